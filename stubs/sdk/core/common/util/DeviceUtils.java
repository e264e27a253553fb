// Stand-in for the maker's device utilities; hands on to sdk.core.util.device.DeviceUtils.
package sdk.core.common.util;

import android.content.Context;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return sdk.core.util.device.DeviceUtils.getUdid(context);
    }
}
