/*
 * Builds and posts a notification with a custom layout and a randomly picked image, and supplies
 * the localized titles and bodies for the wakeup and daily texts. showCustomNotification fills the
 * RemoteViews and hands them to the channel path on Android O and later or to the legacy path
 * before that, then reports a "show" event. Both paths post under notification id 211, so a new
 * notification replaces the one before it. Both also attach an open intent from
 * UnityPlayerActivity.createIntentFromNtf and a delete intent from NotificationBroadcastReceiver.
 */
package com.misaza.ball.bricks.crush.bounce.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.misaza.ball.bricks.crush.bounce.R;
import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomNotificationHelper {

    /**
     * Index 0 to 2 picks one of three wakeup titles; any other index, including a negative one,
     * falls back to the first title.
     */
    public static String getWakeupTitle(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.notify_wakeup_title1);
            case 1:
                return context.getString(R.string.notify_wakeup_title2);
            case 2:
                return context.getString(R.string.notify_wakeup_title3);
            default:
                return context.getString(R.string.notify_wakeup_title1);
        }
    }

    /**
     * Counterpart of getWakeupTitle for the body text, with the same fallback to the first entry.
     */
    public static String getWakeupContent(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.notify_wakeup_content1);
            case 1:
                return context.getString(R.string.notify_wakeup_content2);
            case 2:
                return context.getString(R.string.notify_wakeup_content3);
            default:
                return context.getString(R.string.notify_wakeup_content1);
        }
    }

    /**
     * Daily-challenge title for index 0 to 2, and the first title otherwise;
     * WakeupNotificationManager passes the index from NotificationUtil.getRandomIndex(3) here and
     * to getDailyContent, so the title and body stay paired.
     */
    public static String getDailyTitle(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.nt_dc_title1);
            case 1:
                return context.getString(R.string.nt_dc_title2);
            case 2:
                return context.getString(R.string.nt_dc_title3);
            default:
                return context.getString(R.string.nt_dc_title1);
        }
    }

    public static String getDailyContent(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.nt_dc_content1);
            case 1:
                return context.getString(R.string.nt_dc_content2);
            case 2:
                return context.getString(R.string.nt_dc_content3);
            default:
                return context.getString(R.string.nt_dc_content1);
        }
    }

    /**
     * variant becomes the channel id, name and description on O and later, and it leads the
     * analytics label; instant picks which label form is sent.
     */
    public static void showCustomNotification(Context context, int variant, String title, String summary, boolean instant) {
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.drawable.ntf_t1);
        imgList.add(R.drawable.ntf_t2);
        imgList.add(R.drawable.ntf_t3);
        imgList.add(R.drawable.ntf_t4);
        imgList.add(R.drawable.ntf_t5);
        // The compact layout is the default, and from N on the full layout replaces it, in line
        // with the legacy path, which uses setCustomBigContentView from N on.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_custom_low);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_custom);
        }
        // index is 0 to 4 and picks one of the five images; after the +5 below it is 5 to 9. That
        // value goes on as the custom argument and into the label, so ntf_t3 (index 2) yields 7.
        int index = new Random().nextInt(5);
        remoteViews.setImageViewResource(R.id.img, imgList.get(index));
        remoteViews.setTextViewText(R.id.title, title);
        remoteViews.setTextViewText(R.id.summary, summary);
        index += 5;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The single variant string serves as channel id, channel name and channel
            // description.
            showChannelNotification(context, String.valueOf(variant), String.valueOf(variant),String.valueOf(variant), remoteViews,variant,index,instant);
        }else {
            showLegacyNotification(context,remoteViews,variant,index,instant);
        }
        if(instant) {
            // Instant shows are labelled "<variant>_custom_inst_<index>", for example
            // "3_custom_inst_7" for variant 3 with image index 2; other shows drop the "inst_"
            // part.
            AnalyticsHelper.sendRealTimeEvents("ws_ntf", variant + "_custom_inst_" + index, "show");
        }else{
            AnalyticsHelper.sendRealTimeEvents("ws_ntf", variant + "_custom_" + index, "show");
        }
    }

    /**
     * Path for Android below O: no channel exists, so notification.priority sets prominence. The
     * custom view goes through setCustomBigContentView on 24 and later, and through setContent
     * before that.
     */
    private static void showLegacyNotification(Context context, RemoteViews customView, int variant, int custom, boolean instant) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_sbar_daily_challenge);
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomBigContentView(customView);
        } else {
            builder.setContent(customView);
        }
        Intent intent = UnityPlayerActivity.createIntentFromNtf(context, variant, -1, custom, instant);
        // Request code 0 with FLAG_UPDATE_CURRENT means each post refreshes the extras of the same
        // pending intent instead of adding a second one.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDeleteIntent(NotificationBroadcastReceiver.createCancelPendingIntent(context, variant));
        Notification notification = builder.build();
        // priority is a public field on the built Notification, so it is set after build().
        notification.priority = Notification.PRIORITY_MAX;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(211, notification);
    }

    /**
     * Returns at once below O, because NotificationChannel and the two-argument Builder need API
     * 26.
     */
    private static void showChannelNotification(Context context, String channelId, String title, String body, RemoteViews customView, int variant, int custom, boolean instant) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                context.getSystemService(NotificationManager.class);
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId, title, importance);
        channel.setDescription(body);
        // Creating a channel whose id already exists reuses that channel, so running this on every
        // post adds no duplicates.
        notificationManager.createNotificationChannel(channel);
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_sbar_daily_challenge);
        builder.setAutoCancel(true);
        builder.setCustomBigContentView(customView);
        Intent intent = UnityPlayerActivity.createIntentFromNtf(context, variant, -1, custom, instant);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDeleteIntent(NotificationBroadcastReceiver.createCancelPendingIntent(context, variant));
        Notification notification = builder.build();
        // On O and later the channel's IMPORTANCE_DEFAULT decides how prominent the notification
        // is; the lights flag and priority field are set on top of it.
        notification.flags = (notification.flags | Notification.FLAG_SHOW_LIGHTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notificationManager.notify(211, notification);
    }
}
