/*
 * Requests a configuration from a fixed base URL at its own path, passing level, hint and error
 * values from the caller. BaseQuery calls buildRequest and then parseResponse. parseCache returns
 * null, so results are never read from a cache.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;
import android.text.TextUtils;

import lib.base.cache.CacheEntry;
import lib.base.http.request.DefaultConverter;
import lib.base.http.request.HttpResponse;
import lib.base.http.request.RequestBuilder;
import lib.base.json.JsonData;
import sdk.core.net.BaseQuery;
import sdk.core.net.NetConfig;
import sdk.core.net.RequestFactory;
import sdk.core.util.codec.Codec;
import sdk.core.util.codec.Shifter;

public class FixedConfigQuery extends BaseQuery<JsonData> {

    public FixedConfigQuery(Context context) {
        super(context, "config/fixed/query");
    }

    @Override
    protected HttpResponse buildRequest(String tag, String url, String... params) {
        RequestBuilder requestBuilder = RequestFactory.create(context, "https://api.example",  NetConfig.ApiType.BASE_IF);
        requestBuilder.setConverter(new DefaultConverter());
        requestBuilder.addHeader(Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        requestBuilder.setPath(url);
        requestBuilder.addParam("appid", "233");
        // Callers must pass at least three params, in the order level, hint, error. With fewer,
        // indexing throws while the request is being built.
        requestBuilder.addParam("level", params[0]);
        requestBuilder.addParam("hint", params[1]);
        requestBuilder.addParam("error", params[2]);
        return requestBuilder.build();
    }

    @Override
    protected JsonData parseResponse(HttpResponse response, String tag, String... params) {
        final String result;
        try {
            if (response != null && response.getBody() != null) {
                result = (String) response.getBody();
                if (!TextUtils.isEmpty(result)) {
                    // The body is shifted back by 15 and parsed as JSON. A null response, an empty
                    // body or any exception gives null.
                    String decodeString = Shifter.shift(result, -15);
                    return new JsonData(decodeString);
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    protected JsonData parseCache(CacheEntry cacheEntry, String tag, String... params) {
        return null;
    }
}
