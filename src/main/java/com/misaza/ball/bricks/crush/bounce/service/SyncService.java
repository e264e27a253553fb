/*
 * Background sync work. performSync reports online status at most once every 10 minutes, sends the
 * referrer report and reach analytics, then activates and fetches remote config. It runs either on
 * this IntentService's worker thread or from SyncServiceJbS.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.analytics.ReportSender;
import com.misaza.ball.bricks.crush.bounce.config.RemoteConfigHelper;

import core.base.util.report.OnlineReporter;

public class SyncService extends IntentService {
    public SyncService() {
        super("SyncService");
    }

    public static void syncIfDue(Context context) {
        SharedPreferences pref = context.getSharedPreferences("block", Context.MODE_PRIVATE);
        // The timestamp lives in the "block" preferences and defaults to 0, so the first call
        // always reports.
        long lastTime = pref.getLong("ONLINE_LOG_LAST_TIME", 0);
        if (System.currentTimeMillis() - lastTime > DateUtils.MINUTE_IN_MILLIS * 10) {
            // The time is written before the report is sent, so a failed report still waits the
            // full 10 minutes before another try.
            pref.edit().putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis()).apply();
            OnlineReporter.report(context, new CompleteListener(context));
        }
        // Runs on every call, outside the 10-minute throttle.
        ReportSender.sendReferrer(context, null);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        performSync(this);
    }

    public static void performSync(Context context) {
        syncIfDue(context);
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();
        RemoteConfigHelper.activate();
        RemoteConfigHelper.fetchConfig();
    }
}
