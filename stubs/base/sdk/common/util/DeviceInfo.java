// Stand-in for the maker's device info; hands on to sdk.core.util.device.DeviceUtils.
package base.sdk.common.util;

import android.content.Context;

import sdk.core.util.device.DeviceUtils;

public class DeviceInfo {
    public static String getUserId(Context context) {
        return DeviceUtils.getUdid(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getUdid(context);
    }

    public static String getAndroidUuid(Context context) {
        return DeviceUtils.getUdid(context);
    }
}
