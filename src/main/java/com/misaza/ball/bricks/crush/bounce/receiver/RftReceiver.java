/*
 * Handles the install-referrer broadcast once per process. On the first INSTALL_REFERRER intent it
 * sets referrerHandled; if the referrer extra is non-empty it starts a ReferrerThread, saves the
 * value to the default SharedPreferences under INSTALL_REFERRER_BACKUP, and then runs a
 * ReferrerTask on a new cached thread pool. An empty referrer returns before any of these steps.
 */
package com.misaza.ball.bricks.crush.bounce.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RftReceiver extends BroadcastReceiver {

    /**
     * Static, so it stays set only while the process lives; a restarted process will handle the
     * next referrer broadcast again.
     */
    public static boolean referrerHandled;

    private Handler handler = new Handler();

    private void dispatchReferrerTask(Context context) {
        ExecutorService threadExecutor = Executors.newCachedThreadPool();
        threadExecutor.execute(new ReferrerTask(this, context));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
            if (referrerHandled) {
                return;
            }
            // Set before the empty check, so a broadcast with an empty referrer still uses up the
            // single attempt.
            referrerHandled = true;
            String referrer = intent.getStringExtra("referrer");
            if (TextUtils.isEmpty(referrer)) {
                return;
            } else {
                //保存一份到SharedPreferences
                new ReferrerThread(this, context, referrer).start();
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString("INSTALL_REFERRER_BACKUP", referrer)
                        .apply();
            }
            dispatchReferrerTask(context);
        }
    }
}
