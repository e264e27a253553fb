/*
 * Routes ad impression data two ways: sendImpressionLog writes a debug log and hands the fields to
 * EventLogger, while onImpression fills an AdImpression that sendLog passes to a new
 * LogSendThread, which posts it through LogRequest off the calling thread. Both paths read
 * MyApplication.instance, so it must be set before either is called.
 */
package com.misaza.ball.bricks.crush.bounce.ads;

import android.content.Context;
import android.util.Log;

import base.lib.ads.model.AdImpression;
import base.lib.stats.log.EventLogger;

import com.misaza.ball.bricks.crush.bounce.MyApplication;

public class AdLogUtils {

    public static void sendImpressionLog(String logData, String location, int reason){
        Log.d("imp", logData+","+location+","+reason);
        EventLogger.log(MyApplication.instance, logData, "imp", location, reason, "");
    }

    public static void onImpression(String placement, int adType, int useCache) {
        AdImpression eventLog = new AdImpression();
        eventLog.placement = placement;
        eventLog.adType = adType;
        // slotGroup reuses adType and slotIndex carries useCache, so LogSendThread builds a slotId
        // starting "3-1" for adType 3 with useCache 1.
        eventLog.slotGroup = adType;
        eventLog.slotIndex = useCache;
        sendLog(MyApplication.instance, eventLog);
    }


    public static void sendLog(final Context context, AdImpression eventLog) {
        new LogSendThread(context, eventLog).start();
    }

}
