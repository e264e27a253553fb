/*
 * Builds a broadcast PendingIntent that targets this receiver with a "notification_cancelled"
 * action and the notification id, and receives that broadcast.
 */
package com.misaza.ball.bricks.crush.bounce.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static PendingIntent createCancelPendingIntent(Context context, int notificationId){
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_id",notificationId);
        // With request code 0 and FLAG_CANCEL_CURRENT, each call cancels the previous pending
        // intent, so only the latest notification id is delivered.
        return PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("notification_cancelled")) {
            intent.getIntExtra("notification_id",-1);
        }
    }
}
