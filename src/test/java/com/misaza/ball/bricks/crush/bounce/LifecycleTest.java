/*
 * Checks what the activity lifecycle and the instant-wakeup scheduler do with alarms and the Unity
 * player. Pausing saves last_play_time and sets one alarm aimed at InstantWakeupReceiver. Resuming
 * cancels that alarm, and each lifecycle step is forwarded to mUnityPlayer in order.
 * scheduleInstantWakeup is then exercised over the stored max passed level and coin count, and
 * over the shown mark.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.misaza.ball.bricks.crush.bounce.notification.InstantWakeupReceiver;
import com.misaza.ball.bricks.crush.bounce.notification.NotificationUtil;
import com.misaza.ball.bricks.crush.bounce.notification.WakeupNotificationManager;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

public class LifecycleTest extends AppHarness {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) MyApplication.instance.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void lifecycleReachesTheGameSavesPlayTimeAndArmsTheWakeup() {
        // setup() already runs create, start and resume, so the player swapped in afterwards
        // records only the later calls.
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        final List<String> calls = new ArrayList<>();
        // The anonymous subclass replaces the activity's player and records each forwarded call
        // instead of running it.
        controller.get().mUnityPlayer = new UnityPlayer(controller.get()) {
            @Override public void pause() { calls.add("pause"); }
            @Override public void resume() { calls.add("resume"); }
            @Override public void stop() { calls.add("stop"); }
            @Override public void quit() { calls.add("quit"); }
        };
        // Level 5 is stored so that pausing does arm the wakeup; the next test shows that level 4
        // does not.
        SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 5);
        long before = System.currentTimeMillis();

        controller.pause();
        assertTrue(MyApplication.instance.getPlayerPrefs().getLong("last_play_time", 0) >= before);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(InstantWakeupReceiver.class.getName(),
                shadowOf(alarms().getScheduledAlarms().get(0).operation).getSavedIntent().getComponent().getClassName());
        controller.resume();
        assertEquals(0, alarms().getScheduledAlarms().size());
        controller.pause().stop().destroy();
        // The first pause and resume come from the explicit calls; the second pause, the stop and
        // the quit come from the teardown chain, and quit is reached through destroy.
        assertEquals("[pause, resume, pause, stop, quit]", calls.toString());
    }

    @Test
    public void wakeupIsArmedOnlyFromLevelFiveWithoutCoinsOrWhenBoredOrOnceShown() {
        Context app = MyApplication.instance;
        // Level 4, with no other case met, arms nothing.
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 4);
        WakeupNotificationManager.scheduleInstantWakeup(app);
        assertEquals(0, alarms().getScheduledAlarms().size());
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 30);
        // At level 30 with 100 coins nothing is armed, while level 31 with the same coins does
        // arm.
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_COINS, 100);
        WakeupNotificationManager.scheduleInstantWakeup(app);
        assertEquals(0, alarms().getScheduledAlarms().size());
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 31);
        WakeupNotificationManager.scheduleInstantWakeup(app);
        assertEquals(1, alarms().getScheduledAlarms().size());
        WakeupNotificationManager.resetWakeupAlarm(app);
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
        WakeupNotificationManager.markInstantWakeupShown(app);
        // Once the wakeup is marked shown, even level 0 arms it, and scheduling twice still leaves
        // a single alarm.
        WakeupNotificationManager.scheduleInstantWakeup(app);
        WakeupNotificationManager.scheduleInstantWakeup(app);
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}
