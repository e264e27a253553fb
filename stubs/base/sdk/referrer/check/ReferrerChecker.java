// Stand-in for the maker's referrer check: asks again while no referrer is kept or none was delivered.
package base.sdk.referrer.check;

import android.content.Context;
import android.text.TextUtils;

import com.yz.base.ptoes.MgBSS;
import com.yz.common.re.ReStore;

public class ReferrerChecker {
    public static boolean shouldRequery(Context context, int times, boolean force) {
        return TextUtils.isEmpty(ReStore.load(context))
                || !context.getSharedPreferences("sdk_referrer", Context.MODE_PRIVATE).getBoolean(MgBSS.KEY_DELIVERED, false);
    }
}
