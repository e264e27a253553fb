// Stand-in for the maker's install info; hands on to sdk.core.util.device.AppInfo.
package vendor.sdk.base.util;

import android.content.Context;

import sdk.core.util.device.AppInfo;

public class AppInstallInfo {
    private final Context context;

    private AppInstallInfo(Context context) {
        this.context = context;
    }

    public static AppInstallInfo get(Context context) {
        return new AppInstallInfo(context);
    }

    public long getFirstInstallTime() {
        return AppInfo.getInstance(context).getInstallTime();
    }

    public long getLastUpdateTime() {
        return AppInfo.getInstance(context).getUpdateTime();
    }

    public String getDeviceId() {
        return sdk.core.util.device.DeviceUtils.getUdid(context);
    }

    public String getInstallVersion() {
        return AppInfo.getInstance(context).getInstallVersion();
    }
}
