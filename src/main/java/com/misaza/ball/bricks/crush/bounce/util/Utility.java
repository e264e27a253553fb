/*
 * Assorted app helpers: the first-launch time kept through SharedPrefs, a calendar-day comparison,
 * a version lookup, a mail intent and installed-package checks. The install-time helpers use
 * MyApplication.instance, so the application must exist before they run.
 */
package com.misaza.ball.bricks.crush.bounce.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.misaza.ball.bricks.crush.bounce.MyApplication;

import java.util.Calendar;

public class Utility {

    private static final String KEY_INSTALL_TIME = "install_time";

    public static void recordInstallTime() {
        // 0 means unset, so only the first call stores a time and later calls keep that first
        // value.
        if (getInstallTime() == 0) {
            SharedPrefs.putLong(MyApplication.instance, KEY_INSTALL_TIME, System.currentTimeMillis());
        }
    }

    public static long getInstallTime() {
        return SharedPrefs.getLong(MyApplication.instance, KEY_INSTALL_TIME);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Compares calendar fields in the default time zone, so 23:59 and 00:01 of the next day
        // give false even though only two minutes apart.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string instead of an exception.
            return "";
        }
    }

    public static void sendEmailToOffical(Activity activity, String subject) {
        // A bare mailto: leaves the recipient to the mail app, and if no app handles it,
        // startActivity throws.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    public static boolean isGooglePlayExist(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    public static boolean isFacebookExist(Context context) {
        return isPackageInstalled(context, "com.facebook.katana");
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests no extra details, because only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
