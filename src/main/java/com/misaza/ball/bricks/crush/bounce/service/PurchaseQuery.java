/*
 * Sends one purchase to the purchase server and returns its reply as JsonData. buildProductParams
 * turns the first three params into a nested data object, and buildRequest posts that object
 * together with the app id. parseResponse shifts the reply back and parses it. parseCache returns
 * null, so no result is served from a cache.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.util.AnalyticsConstants;

import lib.base.cache.CacheEntry;
import lib.base.http.request.DefaultConverter;
import lib.base.http.request.HttpResponse;
import lib.base.http.request.RequestBuilder;
import lib.base.json.JsonData;
import lib.base.json.JsonDataException;
import sdk.core.net.BaseQuery;
import sdk.core.net.NetConfig;
import sdk.core.net.RequestFactory;
import sdk.core.util.codec.Shifter;

public class PurchaseQuery extends BaseQuery<JsonData> {
    public final static String queryPath = AnalyticsConstants.PURCHASE_QUERY_PATH;
    public PurchaseQuery(Context context) {
        super(context, queryPath);
    }

    /**
     * Params must be ordered type, id, token. If a JsonDataException occurs, it is printed and the
     * partly filled object is still returned.
     */
    private JsonData buildProductParams(final String... params) {
        JsonData jsonObject = new JsonData();
        try {
            jsonObject.put("productType", params[0]);
            jsonObject.put("productId", params[1]);
            jsonObject.put("productToken", params[2]);
        } catch (JsonDataException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected HttpResponse buildRequest(String tag, String url, String... params) {
        RequestBuilder requestBuilder = RequestFactory.create(context, AnalyticsConstants.PURCHASE_BASE_URL, NetConfig.ApiType.BASE_IF);
        requestBuilder.setConverter(new DefaultConverter());
        requestBuilder.setPath(url);
        requestBuilder.addParam("appId","233");
        requestBuilder.putData("data", buildProductParams(params));
        // This uses buildWithBody rather than build, unlike the other queries, so the nested data
        // object travels in the request body.
        return requestBuilder.buildWithBody();
    }

    @Override
    protected JsonData parseResponse(HttpResponse response, String tag, String... params) {
        final String result;
        try {
            if (response != null && response.getBody() != null) {
                result = (String) response.getBody();
                if (!TextUtils.isEmpty(result)) {
                    // Uses the same -15 shift as the other queries. A null response, an empty body
                    // or a parse error returns null.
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
