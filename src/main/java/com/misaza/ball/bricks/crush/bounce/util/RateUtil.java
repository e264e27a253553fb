/*
 * Shows a rating prompt whose Rate button opens the app's store page through a market: link built
 * from the package name; "Later" only dismisses it.
 */
package com.misaza.ball.bricks.crush.bounce.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateUtil {

    public static void showRateDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying the game? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If no installed app handles market: links, startActivity throws
                        // ActivityNotFoundException, and nothing here catches it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
