// Stand-in for the maker's device utilities; hands on to sdk.core.util.device.DeviceUtils.
package vendor.sdk.base.util;

import android.content.Context;

public class DeviceUtils {
    public static boolean isNetworkAvailable(Context context) {
        return sdk.core.util.device.DeviceUtils.isNetworkAvailable(context);
    }

    public static String getUserId(Context context) {
        return sdk.core.util.device.DeviceUtils.getUdid(context);
    }

    public static String getClientVersion(Context context) {
        return sdk.core.util.device.DeviceUtils.getClientVersion(context);
    }

    public static String getAdvertisingId(Context context) {
        return sdk.core.util.device.DeviceUtils.getFallbackId(context);
    }

    public static String getNetworkType(Context context) {
        return sdk.core.util.device.DeviceUtils.getNetworkType(context);
    }
}
