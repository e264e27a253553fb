/*
 * Broadcast handler that acts only when the game activity is absent or not running. On the first
 * instant wakeup, it lets WakeupNotificationManager show it and marks an existing but stopped
 * activity as woken in the background. Afterwards, when shouldShowInstantWakeup allows, it picks a
 * notification type, shows it and sends a "ws_ntf" analytics event.
 */
package com.misaza.ball.bricks.crush.bounce.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;

public class InstantWakeupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UnityPlayerActivity.sPlayerActivity == null || !UnityPlayerActivity.mIsRunning) {
            if (WakeupNotificationManager.isInstantWakeupShown(context)) {
                // show notification.
                if (WakeupNotificationManager.shouldShowInstantWakeup(context)) {
                    int type = UserNotificationManager.getNtfType();
                    UserNotificationManager.showNtfOfType(type, true);
                    AnalyticsHelper.sendRealTimeEvents("ws_ntf", String.valueOf(type), "show");
                }
            } else {
                WakeupNotificationManager.showInstantWakeup(context);
                if (UnityPlayerActivity.sPlayerActivity != null && !UnityPlayerActivity.mIsRunning) {
                    UnityPlayerActivity.mWakeUpBackground = true;
                }
            }
        }

    }
}
