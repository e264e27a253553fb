/*
 * Posts one form-encoded report on its own thread to the report URL from ApiConfig, using the
 * given path, each params entry as a form field and the device-info field from
 * ReportSender.addDeviceInfo. The outcome goes to the optional callback: a 2xx status calls
 * onSuccess, and any other status or any exception calls onFailure. ReportSender.postAsync creates
 * and starts it.
 */
package com.misaza.ball.bricks.crush.bounce.analytics;

import android.content.Context;

import base.lib.net.ApiConfig;
import base.lib.net.ApiRequest;
import base.lib.net.TextResponseParser;

import sdk.core.http.client.HttpResponse;

import java.util.Map;

final class PostReportThread extends Thread {

    final Context context;
    final String url;
    final Map params;
    final ReportSender.ReferrerCallback callback;

    PostReportThread(Context context, String url, Map params, ReportSender.ReferrerCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ApiRequest postRequest = ApiRequest.create(context, ApiConfig.getReportUrl());
            postRequest.setContentType("application/x-www-form-urlencoded");
            postRequest.setParser(new TextResponseParser());
            postRequest.setPath(url);
            if (params != null && params.size() > 0) {
                // params is a raw Map, so keys are cast to String; a non-String key throws
                // ClassCastException, which the catch below turns into onFailure.
                for (Object o : params.keySet()) {
                    String key = (String) o;
                    postRequest.addParam(key, params.get(key));
                }
            }

            ReportSender.addDeviceInfo(context, postRequest);

            // A null response would throw on getStatusCode and also end in onFailure.
            HttpResponse response = postRequest.execute();
            if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
