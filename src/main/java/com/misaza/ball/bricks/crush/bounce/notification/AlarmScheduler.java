/*
 * Schedules and cancels one wakeup alarm that broadcasts to InstantWakeupReceiver. Both methods
 * build the same PendingIntent, with request code 0, the same target component and flags 0, so
 * cancelAlarm matches whatever scheduleAlarm last set, and scheduling again replaces the earlier
 * alarm.
 */
package com.misaza.ball.bricks.crush.bounce.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmScheduler {

    public static void scheduleAlarm(Context context, long delayMillis) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, InstantWakeupReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // The trigger is wall-clock time, to match RTC_WAKEUP; a delay of 120000 fires two minutes
        // from now.
        long triggerTime = System.currentTimeMillis() + delayMillis;
        // From KitKat on, plain set may be batched, so setExact is used there; from M on,
        // setExactAndAllowWhileIdle also fires during Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent);
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, InstantWakeupReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        alarmMgr.cancel(alarmIntent);
    }
}
