// Stand-in for the maker's device manager; hands on to sdk.core.util.device.DeviceUtils.
package base.lib.util.device;

import android.content.Context;

import sdk.core.util.device.DeviceUtils;

public class DeviceManager {
    private final Context context;

    private DeviceManager(Context context) {
        this.context = context;
    }

    public static DeviceManager getInstance(Context context) {
        return new DeviceManager(context);
    }

    public String getDeviceId() {
        return DeviceUtils.getUdid(context);
    }
}
