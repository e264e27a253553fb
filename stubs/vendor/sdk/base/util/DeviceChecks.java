// Stand-in for the maker's device checks; hands on to sdk.core.util.device.DeviceHelper.
package vendor.sdk.base.util;

import android.content.Context;

import sdk.core.util.device.DeviceHelper;

public class DeviceChecks {
    public static String[] getIds(Context context) {
        return DeviceHelper.getAdvertisingIds(context);
    }

    public static boolean isFlagged(Context context) {
        return DeviceHelper.hasHfFlag(context);
    }

    public static String pack(String text) {
        return DeviceHelper.pack(text);
    }
}
