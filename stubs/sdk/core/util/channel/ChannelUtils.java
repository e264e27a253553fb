// Stand-in for the maker's channel reader: the installer package name, "" when unknown.
package sdk.core.util.channel;

import android.content.Context;

public class ChannelUtils {
    public static String getChannel(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
