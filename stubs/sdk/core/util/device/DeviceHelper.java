// Stand-in for the maker's device helper: advertising ids (none without Play services), debuggable flag, packing.
package sdk.core.util.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DeviceHelper {
    public static String[] getAdvertisingIds(Context context) {
        return new String[] {"", ""};
    }

    public static boolean hasHfFlag(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String pack(String text) {
        return text;
    }
}
