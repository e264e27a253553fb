/*
 * Fetches "cfg/tve" on every call, decrypts it, stores the "config" object as a string under
 * key_rv_cfg together with the fetch time and the expiry, and returns the full JSON. Unlike
 * ExpiringConfigFetcher, buildRequest has no expiry check; rv_last_time and rv_expire_time are
 * only written here.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.MyApplication;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import core.base.request.BaseRequest;
import core.base.request.RequestFactory;
import core.base.util.codec.PayloadCipher;
import vendor.common.cache.CacheEntry;
import vendor.common.json.JsonNode;
import vendor.common.network.http.HttpCall;
import vendor.common.network.http.HttpCallBuilder;
import vendor.common.network.http.StringConverter;

public class RewardVideoConfigFetcher extends BaseRequest<JsonNode> {
    public RewardVideoConfigFetcher(Context context) {
        super(context, "cfg/tve");
    }

    @Override
    protected JsonNode parseCache(CacheEntry cacheEntry, String commId, String... params) {
        return null;
    }

    @Override
    protected HttpCall buildRequest(String commId, String path, String... params) {
        HttpCallBuilder request = RequestFactory.createRequest(context, true, "");
        request.setConverter(new StringConverter());
        request.setPath(path);
        return request.build();
    }

    @Override
    protected JsonNode parseResponse(HttpCall response, String commId, String... params) {
        try {
            // A missing response or result, an empty body, or any exception from decryption,
            // parsing or the writes returns null.
            if (response == null || response.getResult() == null) { return null; }
            String rst = (String) response.getResult();
            if (!TextUtils.isEmpty(rst)) {
                String realData = PayloadCipher.decrypt(rst, -15);
                JsonNode root = new JsonNode(realData);
                long expiredInSeconds = root.getLong("expired");
                JsonNode cfg = root.getNode("config");
                // The config object is serialized back to text with toString before it is stored.
                SharedPrefs.putString(MyApplication.instance, "key_rv_cfg", cfg.toString());
                SharedPrefs.putLong(MyApplication.instance, "rv_last_time", System.currentTimeMillis());
                // The expiry is stored as raw seconds, while rv_last_time is in milliseconds, so
                // comparing the two needs a factor of 1000.
                SharedPrefs.putLong(MyApplication.instance, "rv_expire_time", expiredInSeconds);

                return new JsonNode(realData);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
