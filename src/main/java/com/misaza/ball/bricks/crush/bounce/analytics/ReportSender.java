/*
 * Fire-and-forget reporting: the primary, secondary and referrer senders each start a
 * PostReportThread to a path stored Base64-encoded and decoded at class load. Only referrer posts
 * carry form fields and a callback; the other two send just the device-info field. addDeviceInfo
 * is called by PostReportThread and adds one encoded field to every post.
 */
package com.misaza.ball.bricks.crush.bounce.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import android.util.Pair;

import base.lib.net.ApiRequest;
import base.lib.util.codec.Base64Codec;
import base.lib.util.codec.StringCipher;

import com.misaza.ball.bricks.crush.bounce.util.Utility;

import sdk.core.json.JsonException;
import sdk.core.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportSender {

    public static final String SECONDARY_PATH = Base64Codec.decode("c3RhdC9sb2dpbg==", "utf8");
    public static final String PRIMARY_PATH = Base64Codec.decode("c3RhdC9hY3RpdmU=", "utf8");

    public static final String REFERRER_PATH = Base64Codec.decode("c3RhdC9yZWZlcg==", "utf8");

    public static void sendSecondaryReport(Context context) {
        postAsync(context, SECONDARY_PATH, null, null);
    }

    public static void sendPrimaryReport(Context context) {
        postAsync(context, PRIMARY_PATH, null, null);
    }

    /**
     * Builds JSON with gp and fb (1 or 0, from the Utility checks), the fixed v and t in whole
     * seconds (5,999 ms gives 5). It shuffles the key order, passes the text and 7 to
     * StringCipher.encrypt, Base64-encodes the bytes and adds the result as "agf".
     */
    static void addDeviceInfo(Context context, ApiRequest postRequest) {

        String key = "agf";
        int gpValue = Utility.isGooglePlayExist(context) ? 1 : 0;
        int fbValue = Utility.isFacebookExist(context) ? 1 : 0;

        String gpKey = "gp";
        Pair<String, Integer> gp = new Pair<>(gpKey, gpValue);

        String fbKey = "fb";
        Pair<String, Integer> fb = new Pair<>(fbKey, fbValue);

        String vKey = "v";
        Pair<String, String> v = new Pair<>(vKey, "1.0.7.2");

        String tKey = "t";
        Pair<String, Long> t = new Pair<>(tKey, System.currentTimeMillis() / 1000);

        List<Pair> list = new ArrayList<>();
        list.add(gp);
        list.add(fb);
        list.add(v);
        list.add(t);

        // Randomize the order of the fields before encoding
        Collections.shuffle(list);

        JsonObject json = new JsonObject();

        for (Pair pair : list) {
            try {
                json.put((String) pair.first, pair.second);
            } catch (JsonException jsonException) {
                jsonException.printStackTrace();
            }
        }

        String k = Base64Codec.encode(StringCipher.encrypt(json.toString(), 7)
                .getBytes());

        postRequest.addParam(key, k);

    }

    /**
     * An empty argument falls back to the stored referrer, and if that is also empty nothing is
     * sent. The callback gets the referrer actually posted, so failure stores it again and success
     * clears it.
     */
    public static void sendReferrer(final Context context, String referrer) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (TextUtils.isEmpty(referrer)) {
            referrer = prefs.getString("INSTALL_REFERRER", null);
        }
        if (!TextUtils.isEmpty(referrer)) {
            Map<String, String> params = new HashMap<>();
            params.put("refer", referrer);
            postAsync(context, REFERRER_PATH, params, new ReferrerPrefsCallback(prefs, referrer));
        }
    }

    /**
     * Returns at once; the thread reads context, url and params later.
     */
    private static void postAsync(Context context, String url, Map<String, String> params, ReferrerCallback callback) {
        new PostReportThread(context, url, params, callback).start();
    }

    public interface ReferrerCallback {
        void onSuccess();
        void onFailure();
    }
}
