/*
 * Wraps a JSON array of log entries under a "data" key and posts it in one request to the
 * analytics base URL on the path "log/foobar". ApiTask drives the calls: sendRequest builds and
 * runs the HTTP request, then onResponse or onError handles the outcome. Both return null, so the
 * caller never gets a result back. requestData is built once in the constructor and only read in
 * sendRequest.
 */
package com.misaza.ball.bricks.crush.bounce.ads;

import android.content.Context;

import base.lib.net.ApiConfig;
import base.lib.net.ApiRequest;
import base.lib.net.ApiTask;
import base.lib.net.JsonResponseParser;
import base.lib.util.codec.Base64Codec;

import com.misaza.ball.bricks.crush.bounce.service.DeviceInfo;
import com.misaza.ball.bricks.crush.bounce.util.AnalyticsConstants;

import sdk.core.error.RequestError;
import sdk.core.http.client.HttpRequest;
import sdk.core.http.client.HttpResponse;
import sdk.core.json.JsonArray;
import sdk.core.json.JsonException;
import sdk.core.json.JsonObject;

public class LogRequest extends ApiTask<Void> {
    private JsonObject requestData;
    public static final String BASE_URL = AnalyticsConstants.ANALYTICS_URL;


    public LogRequest(final Context context, JsonArray data) {
        super(context, "log/foobar");

        // requestData is assigned before put runs, so if put throws, an empty object is sent
        // rather than null.
        try {
            requestData = new JsonObject();
            requestData.put("data", data);

        } catch (JsonException jsonException) {
            jsonException.printStackTrace();
        }
    }

    @Override
    protected HttpResponse sendRequest(String tag, String path, String... params) {
        HttpRequest request = ApiRequest.create(context, BASE_URL, ApiConfig.Server.BASE_IF);
        request.setParser(new JsonResponseParser());
        // The header name is stored Base64-encoded and decoded on each request; its value is the
        // device description built by DeviceInfo.
        request.addHeader(Base64Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        request.setPath(path);
        request.addUrlParam("appid", "YOUR_APP_ID");
        request.addParam("data", requestData);

        return request.execute();
    }

    @Override
    protected Void onResponse(HttpResponse response, String tag, String... params) {
        try {
            // Any exception here is swallowed, such as a ClassCastException when the result is not
            // a JsonObject, and null is returned either way.
            if (response != null && response.getResult() != null) {
                JsonObject result = (JsonObject) response.getResult();
                if (result != null) {
                    result.getJsonObject("data");
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected Void onError(RequestError error, String tag, String... params) {
        return null;
    }
}
