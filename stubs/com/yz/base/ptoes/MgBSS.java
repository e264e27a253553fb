// Stand-in for the maker's referrer SDK: posts the kept referrer as a ReferrerKeywordEvent, delivered once heard.
package com.yz.base.ptoes;

import android.content.Context;
import android.text.TextUtils;

import base.sdk.referrer.event.ReferrerKeywordEvent;
import com.yz.common.re.ReStore;
import de.greenrobot.event.EventBus;

public class MgBSS {
    public static final String KEY_DELIVERED = "referrer_keyword_delivered";

    public static void onReferrerReceived(Context context) {
        String referrer = ReStore.load(context);
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        boolean heard = EventBus.getDefault().hasSubscriberForEvent(ReferrerKeywordEvent.class);
        EventBus.getDefault().post(new ReferrerKeywordEvent(referrer));
        if (heard) {
            context.getSharedPreferences("sdk_referrer", Context.MODE_PRIVATE).edit().putBoolean(KEY_DELIVERED, true).apply();
        }
    }

    public static void refresh(Context context, boolean force) {
        onReferrerReceived(context);
    }
}
