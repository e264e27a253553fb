/*
 * Fetches a JSON configuration from a fixed base URL at the path given to the BaseQuery
 * constructor. The BaseQuery superclass drives the call: it uses buildRequest to form the request,
 * then parseResponse to turn the reply body into JsonData. parseCache returns null, so no cached
 * result is offered.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.util.Utility;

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

public class ConfigQuery extends BaseQuery<JsonData> {

    public ConfigQuery(Context context) {
        super(context, "config/query");
    }

    @Override
    protected HttpResponse buildRequest(String tag, String url, String... params) {
        RequestBuilder requestBuilder = RequestFactory.create(context, "https://api.example",  NetConfig.ApiType.BASE_IF);
        requestBuilder.setConverter(new DefaultConverter());
        // The header value is the encoded device description from DeviceInfo, built again for each
        // request.
        requestBuilder.addHeader(Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        requestBuilder.setPath(url);
        requestBuilder.addParam("appid", "233");
        requestBuilder.addParam("inst", getInstallSeconds());
        return requestBuilder.build();
    }

    private long getInstallSeconds() {
        // Utility gives the install time in milliseconds, and integer division turns it into whole
        // seconds, so 5999 ms is sent as 5.
        return Utility.getInstallTime() / 1000;
    }

    @Override
    protected JsonData parseResponse(HttpResponse response, String tag, String... params) {
        final String result;
        try {
            if (response != null && response.getBody() != null) {
                result = (String) response.getBody();
                if (!TextUtils.isEmpty(result)) {
                    // The body is passed through Shifter with -15, the opposite amount to the 15
                    // that DeviceInfo uses on outgoing data, and then parsed. A null response, an
                    // empty body, a body that is not a String or invalid JSON all end in null.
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
