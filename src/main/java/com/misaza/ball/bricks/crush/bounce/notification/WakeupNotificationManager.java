/*
 * Decides when the instant wakeup notification fires and shows it. scheduleInstantWakeup arms a
 * two-minute alarm through AlarmScheduler. shouldShowInstantWakeup gates display on whether the
 * game activity is running, a six-hour gap since the last show and a probability roll held to once
 * per day. showInstantWakeup picks the plain or daily-challenge text, posts it through
 * CustomNotificationHelper, records the shown flag and show time, and logs an analytics event. The
 * shown flag under SHOWN_PREF_KEY and the last-show time are the state these methods share.
 */
package com.misaza.ball.bricks.crush.bounce.notification;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;

import com.misaza.ball.bricks.crush.bounce.MyApplication;
import com.misaza.ball.bricks.crush.bounce.R;
import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.misaza.ball.bricks.crush.bounce.analytics.FirebaseAnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.util.Utility;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import java.util.Random;

public class WakeupNotificationManager {

    /**
     * 120000 ms is two minutes, the alarm delay used by scheduleInstantWakeup.
     */
    public static long REMINDER_INTERVAL_MS = 120000L;
    public static String SHOWN_PREF_KEY = "instwk_nty_show";


    /**
     * Cancels the pending wakeup alarm; the shown flag does not change the outcome.
     */
    public static void resetWakeupAlarm(Context context) {
        if (isInstantWakeupShown(context)) {
            AlarmScheduler.cancelAlarm(context);
        } else {
            AlarmScheduler.cancelAlarm(context);
        }
    }

    /**
     * Returns true with probability sNextNotificationChance, so a chance of 0.3 passes about three
     * calls in ten. Each call that reaches the roll records the roll time, which later calls in
     * the same process check.
     */
    public static boolean shouldShowInstantWakeup(Context context) {
        long alarmTime = SharedPrefs.getLong(MyApplication.instance, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);

        // INTERVAL_HOUR * 6 is 21600000 ms, so a notification shown five hours ago still blocks
        // another.
        if (UnityPlayerActivity.mIsRunning || System.currentTimeMillis() - alarmTime <= AlarmManager.INTERVAL_HOUR * 6) {
            return false;
        } else if (UserNotificationManager.sCalculatedProbility) {
            long lastCalcTime = SharedPrefs.getLong(context, "last_calc_probability");
            if (Utility.isSameDay(lastCalcTime, System.currentTimeMillis())) {
                return false;
            }
        }
        // Marking the roll before returning means a second call on the same day in this process
        // returns false, whatever the first roll gave.
        UserNotificationManager.sCalculatedProbility = true;
        SharedPrefs.putLong(context, "last_calc_probability", System.currentTimeMillis());
        return new Random().nextFloat() < UserNotificationManager.sNextNotificationChance;
    }

    public static boolean isInstantWakeupShown(Context context) {
        return SharedPrefs.getBoolean(context, SHOWN_PREF_KEY, false);
    }

    public static void markInstantWakeupShown(final Context context) {
        SharedPrefs.putBoolean(context, SHOWN_PREF_KEY, true);
    }

    public static void showInstantWakeup(Context context) {

        // 11 selects the plain wakeup and 12 the daily challenge; 12 is chosen only when the
        // no-coins check fails and the boring check passes.
        int nto = 11;
        boolean noCoinsStat = UserNotificationManager.shouldShowNoCoinsWakeNotifycation();
        if (!noCoinsStat && UserNotificationManager.shouldShowBoringWakeNotifycation()) {
            nto = 12;
        }
        String title = context.getString(R.string.nt_instant_wakeup_title);
        String summary = context.getString(R.string.nt_instant_wakeup_content);
        int dailyEnableLevel = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 0);
        // The stored win time is in seconds, hence the * 1000 in the day comparison below.
        long lastWinTime = MyApplication.instance.getPlayerPrefs().getLong("notif_challenge_win_time", System.currentTimeMillis());
        // Daily-challenge text replaces the plain text only when no win is recorded for today and
        // the max passed level has reached the enable level, which defaults to 0.
        if (nto == 12 && (!Utility.isSameDay(System.currentTimeMillis(), lastWinTime * 1000)) && NotificationUtil.getMaxPassedLevel() >= dailyEnableLevel) {
            int lastIndex = NotificationUtil.getRandomIndex(3);
            title = CustomNotificationHelper.getDailyTitle(MyApplication.instance, lastIndex);
            summary = CustomNotificationHelper.getDailyContent(MyApplication.instance, lastIndex);
        }
        // instant is true here, so CustomNotificationHelper sends the "_custom_inst_" label.
        CustomNotificationHelper.showCustomNotification(context, nto == 11 ? UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP : UserNotificationManager.NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE, title, summary, true);
        Bundle bundle = new Bundle();
        bundle.putInt("coin", SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0));
        bundle.putInt("level", UserNotificationManager.getCurrentLevel());
        String actionName = "Instant_wakeup_notify_show";
        if (nto == 12) {
            actionName = "Instant_daily_challange_notify_show";
        }
        // The show time written next is the value the six-hour check in shouldShowInstantWakeup
        // reads.
        markInstantWakeupShown(context);
        SharedPrefs.putLong(MyApplication.instance, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
        FirebaseAnalyticsHelper.getInstance(context).sendEvent(actionName, bundle);
    }

    /**
     * After a first show, the alarm is re-armed unconditionally. Before that, it is re-armed only
     * for a max passed level of 5 or more and when the no-coins or the boring condition holds.
     * Cancelling first leaves a single alarm two minutes out.
     */
    public static void scheduleInstantWakeup(Context context) {
        if (isInstantWakeupShown(context)) {
            AlarmScheduler.cancelAlarm(context);
            AlarmScheduler.scheduleAlarm(context, REMINDER_INTERVAL_MS);
        } else {
            int maxPassedLevel = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
            if (maxPassedLevel < 5) {
                return;
            }
            if (UserNotificationManager.shouldShowNoCoinsWakeNotifycation()
                    || UserNotificationManager.shouldShowBoringWakeNotifycation()) {
                AlarmScheduler.cancelAlarm(context);
                AlarmScheduler.scheduleAlarm(context, REMINDER_INTERVAL_MS);
            }
        }
    }
}
