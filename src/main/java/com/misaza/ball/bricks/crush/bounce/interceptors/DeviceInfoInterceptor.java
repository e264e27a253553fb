/*
 * OkHttp interceptor that adds one header describing the device and install to every request.
 * buildRequestParams gathers values such as SDK level, model, user id, channel, client version,
 * advertising id, network type, install and update times, locale and referrer into a JSON object.
 * It then packs, enciphers and encodes that object. intercept copies the original headers and sets
 * the extra header, rebuilt on each call, before proceeding.
 */
package com.misaza.ball.bricks.crush.bounce.interceptors;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.yz.common.re.ReferrerHelper;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import vendor.sdk.base.channel.ChannelReader;
import vendor.sdk.base.crypto.CipherUtils;
import vendor.sdk.base.crypto.EncodingUtils;
import vendor.sdk.base.util.AppInstallInfo;
import vendor.sdk.base.util.DeviceChecks;
import vendor.sdk.base.util.DeviceUtils;

public class DeviceInfoInterceptor implements Interceptor {
    Context context;

    public DeviceInfoInterceptor(Context context) {
        this.context = context;
    }

    public static long getFirstInstallTime(Context context) {
        return AppInstallInfo.get(context).getFirstInstallTime();
    }

    public static long getLastUpdateTime(Context context) {
        return AppInstallInfo.get(context).getLastUpdateTime();
    }

    public static String getDeviceId(Context context) {
        return AppInstallInfo.get(context).getDeviceId();
    }

    private static String buildRequestParams(Context context) {
        try {
            String[] ad = DeviceChecks.getIds(context);
            // When the first id from getIds is non-empty, gd and ss come from index 0 and 1 of
            // that array. Otherwise gd falls back to the advertising id and ss falls back to the
            // install info's device id.
            boolean ok = !TextUtils.isEmpty(ad[0]);
            JSONObject root = new JSONObject();
            String ud = DeviceUtils.getUserId(context);
            root.put("sv", Build.VERSION.SDK_INT);
            root.put("de", Build.MODEL);
            root.put("ud", ud);
            root.put("cn", ChannelReader.getChannel(context));
            root.put("cv", DeviceUtils.getClientVersion(context));

            // The ad key is always sent as an empty string.
            root.put("ad", "");
            String gd = (!ok ? DeviceUtils.getAdvertisingId(context) : ad[0]);
            root.put("gd", gd);
            root.put("nt", DeviceUtils.getNetworkType(context));

            root.put("it", getFirstInstallTime(context));
            root.put("li", getLastUpdateTime(context));
            root.put("hf", DeviceChecks.isFlagged(context) ? 1 : 0);
            root.put("iv", AppInstallInfo.get(context).getInstallVersion());
            root.put("hl", Locale.getDefault().toString());

            String r = ReferrerHelper.getReferrer(context);
            // A missing referrer or ss value is sent as an empty string, so both keys are always
            // present in the JSON.
            if (!TextUtils.isEmpty(r)) {
                root.put("rs", r);
            } else {
                root.put("rs", "");
            }

            String ss = !ok ? getDeviceId(context) : ad[1];
            if (!TextUtils.isEmpty(ss)) {
                root.put("ss", ss);
            } else {
                root.put("ss", "");
            }

            String raw = root.toString();
            // the JSON is packed, enciphered and encoded before it goes into the header
            return EncodingUtils.encode(CipherUtils.encrypt(DeviceChecks.pack(raw), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On any exception the header carries the literal text null instead of being left out.
        return "null";
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // The headers are copied and set back unchanged, so the extra header is the only
        // difference from the original request.
        Headers.Builder headersBuilder = original.headers().newBuilder();

        Request.Builder request = original.newBuilder();
        request.headers(headersBuilder.build());
        // The value is rebuilt on every request, so the network type and referrer are current. The
        // header name is decoded each time.
        request.header(EncodingUtils.decode("WC1Qb3dlci1CeQ==", "utf8"), buildRequestParams(context));
        Request req = request.build();

        return chain.proceed(req);
    }
}
