// Stand-in for the maker's device utilities: ids, version and network read from the platform.
package sdk.core.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {
    public interface CompletionCallback {
        void onComplete();
    }

    public static String getUdid(Context context) {
        return kept(context, "device_id", UUID.randomUUID().toString());
    }

    public static String getFallbackId(Context context) {
        return getUdid(context);
    }

    public static String getClientVersion(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized String kept(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("sdk_device", Context.MODE_PRIVATE);
        String stored = prefs.getString(key, null);
        if (stored != null) {
            return stored;
        }
        prefs.edit().putString(key, value).apply();
        return value;
    }
}
