// Stand-in for the maker's install info: install/update times and install version from the package manager.
package sdk.core.util.device;

import android.content.Context;

import java.util.UUID;

public class AppInfo {
    private final Context context;

    private AppInfo(Context context) {
        this.context = context;
    }

    public static AppInfo getInstance(Context context) {
        return new AppInfo(context);
    }

    public long getInstallTime() {
        return DeviceUtils.packageInfo(context).firstInstallTime;
    }

    public long getUpdateTime() {
        return DeviceUtils.packageInfo(context).lastUpdateTime;
    }

    public String getSessionId() {
        return DeviceUtils.kept(context, "session_id", UUID.randomUUID().toString());
    }

    public String getInstallVersion() {
        return DeviceUtils.kept(context, "install_version", DeviceUtils.getClientVersion(context));
    }
}
