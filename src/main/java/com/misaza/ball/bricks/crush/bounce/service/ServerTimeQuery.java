/*
 * Asks the host for its current time and returns the ts value as a Long. BaseQuery calls
 * buildRequest, which sets only the path and adds no device header or params, and then calls
 * parseResponse. The value -1 marks any failure to read the time, while parseCache returns null.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;

import lib.base.cache.CacheEntry;
import lib.base.http.request.DefaultConverter;
import lib.base.http.request.HttpResponse;
import lib.base.http.request.RequestBuilder;
import sdk.core.net.BaseQuery;
import sdk.core.net.NetConfig;
import sdk.core.net.RequestFactory;
import sdk.core.util.codec.Shifter;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeQuery extends  BaseQuery<Long> {

    public ServerTimeQuery(Context context) {
        super(context, NetConfig.getServerTimePath());
    }

    @Override
    protected HttpResponse buildRequest(String tag, String url, String... params) {
        RequestBuilder requestBuilder = RequestFactory.create(context, NetConfig.getHost(), NetConfig.ApiType.BASE_IF);
        requestBuilder.setConverter(new DefaultConverter());
        requestBuilder.setPath(url);
        return requestBuilder.build();
    }

    @Override
    protected Long parseResponse(HttpResponse response, String tag, String... params) {
        if (response != null) {
            final Object dataObj = response.getBody();
            if (dataObj != null) {
                // The body is turned into text with toString rather than cast, so a body that is
                // not a String is still parsed.
                final String dataStr = dataObj.toString();
                try {
                    final String result = Shifter.shift(dataStr, -15);
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing ts key yields -1. This is the same value returned for a null
                    // response, a null body or invalid JSON.
                    return jsonObject.optLong("ts", -1L);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1L;
    }

    @Override
    protected Long parseCache(CacheEntry cacheEntry, String tag, String... params) {
        return null;
    }
}
