/*
 * Exercises the reminder and wakeup notification logic in UserNotificationManager and
 * WakeupNotificationManager, with the game marked as in the background before each test. Reminders
 * arrive as a ReminderEvent on the EventBus and end up shown, dismissed or left alone. The
 * notification type depends on level gates and today's challenge result. The decision to show
 * depends on rest time, the running flag and a roll made at most once a day. The last tests follow
 * a wakeup alarm from firing to the posted notification, its tap reopening the activity, and its
 * delete intent.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.misaza.ball.bricks.crush.bounce.notification.InstantWakeupReceiver;
import com.misaza.ball.bricks.crush.bounce.notification.NotificationBroadcastReceiver;
import com.misaza.ball.bricks.crush.bounce.notification.NotificationUtil;
import com.misaza.ball.bricks.crush.bounce.notification.UserNotificationManager;
import com.misaza.ball.bricks.crush.bounce.notification.WakeupNotificationManager;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import sdk.core.common.util.TimeUtils;
import sdk.core.notify.event.ReminderEvent;
import sdk.core.notify.model.Reminder;

public class NotificationJobsTest extends AppHarness {
    /**
     * 3,600,000 ms, used to place stored times a whole number of hours back.
     */
    private static final long HOUR = AlarmManager.INTERVAL_HOUR;

    @Before
    public void gameIsInTheBackground() {
        // Both flags are static and carry over between tests, so they are reset here;
        // shouldShowNotification and shouldShowInstantWakeup refuse while mIsRunning is true.
        UnityPlayerActivity.mIsRunning = false;
        UnityPlayerActivity.mWakeUpBackground = false;
        // Init runs after the flags so that each test starts from the notification state held in
        // storage.
        UserNotificationManager.Init();
    }

    private static Notification shown() {
        // Reminder and wakeup notifications are both looked up under id 211, and null means none
        // was posted.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(211);
    }

    private static Reminder remind(int quietStart, int quietEnd) {
        // Only the quiet window varies; it is given in minutes of the day, the unit
        // TimeUtils.getMinuteOfDay returns at the call site.
        Reminder r = new Reminder(0, 0, 0, quietStart, quietEnd);
        EventBus.getDefault().post(new ReminderEvent(r));
        settle();
        return r;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Whether the wakeup alarm is set; takes it off for the next case. */
    private static boolean wakeupArmed() {
        return alarms().getNextScheduledAlarm() != null;
    }

    @Test
    public void reminderShowsTheNotificationTheGameStateCallsFor() {
        // Max level 40 is past the daily-challenge gate of 35, so the daily challenge channel is
        // picked.
        UserNotificationManager.recordMaxPassedLevel(40);
        UserNotificationManager.setDailyChallengeEnableLevel(35);
        UserNotificationManager.recordCurrentStatus(41, 0, "");
        Reminder r = remind(0, 0);
        assertTrue(r.shown);
        assertEquals(String.valueOf(UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE), shown().getChannelId());
    }

    @Test
    public void reminderIsDismissedInQuietHoursAndIgnoredWhenNotificationsAreOff() {
        // A window from 0 to 1440 minutes covers the whole day, so the reminder is dismissed and
        // nothing is posted.
        Reminder quiet = remind(0, 24 * 60);
        assertTrue(quiet.dismissed);
        assertNull(shown());
        UserNotificationManager.setIsNotificationOn(0);
        Reminder off = remind(0, 0);
        // With notifications off, the reminder is left untouched: neither shown nor dismissed.
        assertFalse(off.shown || off.dismissed);
        UserNotificationManager.setIsNotificationOn(1);
        int now = TimeUtils.getMinuteOfDay(System.currentTimeMillis());
        // A window starting two minutes from now does not contain the present, so the reminder
        // shows.
        assertTrue(remind(now + 2, now + 3).shown);
        EventBus.getDefault().post(new ReminderEvent(null));
        // A null reminder must not make the bus log a failed dispatch.
        assertFalse(logged("Event", "Could not dispatch event: class sdk.core.notify.event.ReminderEvent"));
    }

    @Test
    public void notificationTypeFollowsLevelGatesAndTodaysChallengeWin() {
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType());
        // The first type query leaves 50 stored; after it, the read with -1 as default shows that
        // 0 was actually written.
        assertEquals(50, SharedPrefs.getInt(app(), NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, 0));
        NotificationUtil.recordLastNotificationShowTime(NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY);
        UserNotificationManager.recordMaxPassedLevel(30);
        assertEquals(UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE, UserNotificationManager.getNtfType());
        assertEquals(0, SharedPrefs.getInt(app(), NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, -1));
        // A gate of 31 is above the max level of 30, so the type falls back to wakeup.
        UserNotificationManager.setDailyChallengeEnableLevel(31);
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType());
        UserNotificationManager.setDailyChallengeEnableLevel(30);
        long nowSec = System.currentTimeMillis() / 1000;
        // A challenge stamped now counts as today's win, so the type is wakeup; one stamped
        // 172,800 s (two days) back does not count.
        UserNotificationManager.recordCurrentStatus(31, nowSec, "");
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType());
        UserNotificationManager.recordCurrentStatus(31, nowSec - 2 * 86400, "");
        assertEquals(UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE, UserNotificationManager.getNtfType());
    }

    @Test
    public void notificationNeedsTheRestTimeOfTheLevelAndRollsOnceADay() {
        Context c = app();
        long now = System.currentTimeMillis();
        // last_play_time is set five hours back; with the same arguments, recorded level 12 fails
        // and level 9 passes.
        MyApplication.instance.getPlayerPrefs().edit().putLong("last_play_time", now - 5 * HOUR).apply();
        UserNotificationManager.recordCurrentStatus(12, 0, "");
        assertFalse(UserNotificationManager.shouldShowNotification(c, 10, 4, 8));
        assertFalse(UserNotificationManager.shouldShowNotification(c, 0, 4, 8));
        UserNotificationManager.recordCurrentStatus(9, 0, "");
        UnityPlayerActivity.mIsRunning = true;
        assertFalse(UserNotificationManager.shouldShowNotification(c, 10, 4, 8));
        UnityPlayerActivity.mIsRunning = false;
        assertTrue(UserNotificationManager.shouldShowNotification(c, 10, 4, 8));
        // A call right after a true one returns false because the roll is made once a day and
        // stamped in last_calc_probability; moving that stamp 48 hours back allows a new roll.
        assertFalse(UserNotificationManager.shouldShowNotification(c, 10, 4, 8));
        SharedPrefs.putLong(c, "last_calc_probability", now - 48 * HOUR);
        assertTrue(UserNotificationManager.shouldShowNotification(c, 10, 4, 8));
    }

    @Test
    public void ignoredNotificationsLowerTheChanceToAFloorAndPlayFromOneRestoresIt() {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        // Each ignore multiplies the chance by 0.7: 1 becomes 0.7, then 0.49, then 0.343. The next
        // step, 0.2401, would fall below the 0.3 floor, so the chance stays at 0.3.
        for (float expected : new float[] {0.7f, 0.49f, 0.343f, 0.3f, 0.3f}) {
            UserNotificationManager.ignoreNotification();
            assertEquals(expected, UserNotificationManager.sNextNotificationChance, 1e-4f);
        }
        // Init keeps the lowered 0.3, so the chance survives a reload.
        UserNotificationManager.Init();
        assertEquals(0.3f, UserNotificationManager.sNextNotificationChance, 1e-4f);
        // Launching from a notification and then acting in a level restores the stored
        // notif_probability to 1.
        UserNotificationManager.launchFromNotification(UserNotificationManager.NTF_CATEGORY_WAKEUP);
        UserNotificationManager.RecordOperationInLevel();
        assertEquals(1f, prefs.getFloat("notif_probability", 0), 0);
    }

    @Test
    public void wakeupAlarmPostsTheNotificationWhoseTapReopensTheGame() throws Exception {
        UserNotificationManager.recordMaxPassedLevel(8);
        UserNotificationManager.updateCoinValue(20);
        // Level 8 with 20 coins qualifies, so the pause below arms the wakeup alarm.
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        try {
            settle();
            game.pause();
            // Sending the alarm's PendingIntent delivers its broadcast as if the alarm had fired.
            alarms().getNextScheduledAlarm().operation.send();
            settle();
            Notification n = shown();
            assertEquals("10", n.getChannelId());
            n.contentIntent.send();
            // The tap starts UnityPlayerActivity; feeding that intent back through newIntent and
            // resume lets the game see the wakeup tap.
            Intent tap = shadowOf(app()).getNextStartedActivity();
            assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
            game.newIntent(tap).resume();
            settle();
            assertTrue(sent().contains("AdBridge.OnInstantWakeInvoke "));
            assertTrue(logged("FirebaseAnalytics", "Instant_wakeup_notify_click"));
            Intent dismissal = shadowOf(n.deleteIntent).getSavedIntent();
            assertEquals(NotificationBroadcastReceiver.class.getName(), dismissal.getComponent().getClassName());
            // The wakeup uses channel "10", and its delete intent carries notification_id 10 to
            // NotificationBroadcastReceiver.
            assertEquals(10, dismissal.getIntExtra("notification_id", -1));
        } finally {
            // The teardown runs even when an assert fails, so no resumed activity is left over for
            // the next test.
            game.pause().stop().destroy();
        }
    }

    @Test
    public void wakeupAlarmNeedsLevelFiveAndANoCoinsOrBoringCaseUntilShown() {
        Context c = app();
        UserNotificationManager.recordMaxPassedLevel(4);
        UserNotificationManager.updateCoinValue(10);
        WakeupNotificationManager.scheduleInstantWakeup(c);
        assertFalse(wakeupArmed());
        UserNotificationManager.recordMaxPassedLevel(5);
        // At level 5 with 10 coins, recordLevelFinish(1) keeps the alarm off and 0 lets it arm.
        UserNotificationManager.recordLevelFinish(1);
        WakeupNotificationManager.scheduleInstantWakeup(c);
        assertFalse(wakeupArmed());
        UserNotificationManager.recordLevelFinish(0);
        WakeupNotificationManager.scheduleInstantWakeup(c);
        // peekNextScheduledAlarm reads the alarm without removing it, so wakeupArmed still finds
        // it afterwards. The trigger is expected within 1000 ms of now plus REMINDER_INTERVAL_MS.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + WakeupNotificationManager.REMINDER_INTERVAL_MS, alarm.triggerAtTime, 1000);
        assertEquals(InstantWakeupReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(wakeupArmed());
        // 500 coins stops arming again, while max level 31 arms regardless of coins.
        UserNotificationManager.updateCoinValue(500);
        WakeupNotificationManager.scheduleInstantWakeup(c);
        assertFalse(wakeupArmed());
        UserNotificationManager.recordMaxPassedLevel(31);
        WakeupNotificationManager.scheduleInstantWakeup(c);
        assertTrue(wakeupArmed());
        UserNotificationManager.recordMaxPassedLevel(0);
        // Once the wakeup is marked shown, even level 0 arms it.
        WakeupNotificationManager.markInstantWakeupShown(c);
        WakeupNotificationManager.scheduleInstantWakeup(c);
        assertTrue(wakeupArmed());
    }

    @Test
    public void instantWakeupWaitsSixHoursAfterTheLastNotificationAndRollsOnceADay() {
        Context c = app();
        long now = System.currentTimeMillis();
        // Five hours since the last notification is too soon and seven is enough, so the limit
        // lies between them.
        SharedPrefs.putLong(c, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, now - 5 * HOUR);
        assertFalse(WakeupNotificationManager.shouldShowInstantWakeup(c));
        SharedPrefs.putLong(c, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, now - 7 * HOUR);
        UnityPlayerActivity.mIsRunning = true;
        assertFalse(WakeupNotificationManager.shouldShowInstantWakeup(c));
        UnityPlayerActivity.mIsRunning = false;
        assertTrue(WakeupNotificationManager.shouldShowInstantWakeup(c));
        // The same once-a-day roll as before: the second call fails until last_calc_probability is
        // 48 hours old.
        assertFalse(WakeupNotificationManager.shouldShowInstantWakeup(c));
        SharedPrefs.putLong(c, "last_calc_probability", now - 48 * HOUR);
        assertTrue(WakeupNotificationManager.shouldShowInstantWakeup(c));
    }
}
