/*
 * Turns one AdImpression into a single-entry JSON log and sends it through LogRequest on its own
 * thread, so callers such as AdLogUtils.sendLog never block on the device-id lookup or the
 * network. Both fields are final and set in the constructor before start.
 */
package com.misaza.ball.bricks.crush.bounce.ads;

import android.content.Context;
import android.text.TextUtils;

import base.lib.ads.model.AdImpression;
import base.lib.util.device.DeviceManager;

import sdk.core.json.JsonArray;
import sdk.core.json.JsonException;
import sdk.core.json.JsonObject;

/**
 * Use separate thread to send log data.
 */
final class LogSendThread extends Thread {


	final Context context;
	final AdImpression impression;

	LogSendThread(Context context, AdImpression impression) {
		this.context = context;
		this.impression = impression;
	}

	@Override
	public void run() {
		String deviceId = DeviceManager.getInstance(context).getDeviceId();
		
		JsonArray data = new JsonArray();
		
		try {
			JsonObject log = new JsonObject();
			log.putInt("logType", 1);
			log.put("placement", impression.placement);
			log.put("source", deviceId);
			log.putInt("adType", impression.adType);
			log.putInt("count", 1);
			log.put("callToAction", impression.callToAction);
			// cache_usage is written only when non-empty; every other key is always present.
			if (!TextUtils.isEmpty(impression.cacheUsage)) {
				log.put("cache_usage", impression.cacheUsage);
			}

			// For slotGroup 3 and slotIndex 1, a negative slotSubIndex gives "3-1" and a
			// slotSubIndex of 2 gives "3-1-2".
			StringBuilder slotBuilder = new StringBuilder();
			slotBuilder.append(impression.slotGroup).append("-").append(impression.slotIndex);
			if (impression.slotSubIndex < 0) {
				log.put("slotId", slotBuilder.toString());
			} else {
				log.put("slotId", slotBuilder.append("-").append(impression.slotSubIndex).toString());
			}
			data.put(log);
		} catch (JsonException jsonException) {
			jsonException.printStackTrace();
		}
		
		// A JsonException skips data.put, and the request is then sent with an empty array.
		LogRequest logRequest = new LogRequest(context, data);
		logRequest.execute();
	}

}
