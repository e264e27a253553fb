/*
 * Gathers device, app and install facts into one JSON object and turns it into the encoded string
 * that the query classes send as a request header. The pair of advertising ids from DeviceHelper
 * decides both the device id and the session value. When the first entry of that pair is empty, a
 * fallback id and the app session id are used instead. The install and update getters read
 * AppInfo, and the object builder reuses them.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;
import com.yz.common.re.ReStore;

import java.util.Locale;

import org.json.JSONObject;

import sdk.core.util.channel.ChannelUtils;
import sdk.core.util.codec.Codec;
import sdk.core.util.codec.Shifter;
import sdk.core.util.device.AppInfo;
import sdk.core.util.device.DeviceHelper;
import sdk.core.util.device.DeviceUtils;

public class DeviceInfo {
    public static long getInstallTime(Context context) {
        return AppInfo.getInstance(context).getInstallTime();
    }

    public static long getUpdateTime(Context context) {
        return AppInfo.getInstance(context).getUpdateTime();
    }

    public static String getSessionId(Context context) {
        return AppInfo.getInstance(context).getSessionId();
    }

    public static String buildDeviceInfo(Context context) {
        try {
            String advertId;
            // without a first id a fallback id is used instead
            String[] googleIds = DeviceHelper.getAdvertisingIds(context);
            if (TextUtils.isEmpty(googleIds[0])) {
                advertId = DeviceUtils.getFallbackId(context);
            } else {
                advertId = googleIds[0];
            }

            JSONObject jsonObject = new JSONObject();
            String udidStr = DeviceUtils.getUdid(context);
            jsonObject.put("sv", Build.VERSION.SDK_INT);
            jsonObject.put("de", Build.MODEL);
            jsonObject.put("ud", udidStr);
            jsonObject.put("cn", ChannelUtils.getChannel(context));
            jsonObject.put("cv", DeviceUtils.getClientVersion(context));
            // The Android id is sent only when neither the advertising id nor the fallback id gave
            // a value. Otherwise this field is an empty string.
            jsonObject.put("ad", TextUtils.isEmpty(advertId) ? DeviceUtils.getAndroidId(context) : "");
            jsonObject.put("gd", advertId);
            jsonObject.put("nt", DeviceUtils.getNetworkType(context));
            jsonObject.put("it", getInstallTime(context));
            jsonObject.put("li", getUpdateTime(context));
            jsonObject.put("hf", DeviceHelper.hasHfFlag(context) ? 1 : 0);
            jsonObject.put("iv", AppInfo.getInstance(context).getInstallVersion());
            jsonObject.put("hl", Locale.getDefault().toString());
            // An empty or missing referrer is sent as an empty string, so the rs key is present
            // either way.
            String referrer = ReStore.load(context);

            if (!TextUtils.isEmpty(referrer)) {
                jsonObject.put("rs", referrer);
            } else {
                jsonObject.put("rs", "");
            }

            String session;
            // The session comes from the second entry of the same id pair only when the first
            // entry is present. With ids {"", "x"}, the app session id is used and "x" is not.
            if (TextUtils.isEmpty(googleIds[0])) {
                session = getSessionId(context);
            } else {
                session = googleIds[1];
            }
            if (!TextUtils.isEmpty(session)) {
                jsonObject.put("ss", session);
            } else {
                jsonObject.put("ss", "");
            }
            // Tags are added only when the shared user group JSON exists and is non-empty, so this
            // key may be absent from the header.
            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0) {
                jsonObject.put("tags", AnalyticsHelper.mUserGroupJson);
            }
            // Encoding order is: JSON text, then DeviceHelper.pack, then a shift by 15, then
            // Codec.encode of the bytes. Any exception returns the four-letter text "null" rather
            // than a null reference, so callers still get a header value.
            return Codec.encode(Shifter.shift(DeviceHelper.pack(jsonObject.toString()), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }
}
