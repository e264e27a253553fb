/*
 * Fetches "cfg/foo" only when the stored lifetime has run out or forceRefresh is set, stores the
 * "hill" value and the new expiry, and returns the decrypted JSON. buildRequest reads "last_time"
 * and "expire_time" to decide, and parseResponse writes both back, so each successful response
 * sets the window for the next call.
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

public class ExpiringConfigFetcher extends BaseRequest<JsonNode> {

    /**
     * When true, buildRequest skips the expiry check and always builds the call.
     */
    private boolean forceRefresh;

    public ExpiringConfigFetcher(Context context,boolean forceRefresh) {
        super(context, "cfg/foo");
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected JsonNode parseCache(CacheEntry cacheEntry, String commId, String... params) {
        return null;
    }

    @Override
    protected HttpCall buildRequest(String commId, String path, String... params) {
        // expire_time is kept in milliseconds. With last_time at 10:00 and an expiry of 3600000, a
        // call at 10:30 returns null and a call at 11:00 builds the request.
        long expiredTime  = SharedPrefs.getLong(MyApplication.instance,"expire_time");
        boolean isExpired = System.currentTimeMillis() - SharedPrefs.getLong(MyApplication.instance,"last_time")>=expiredTime;
        if(!forceRefresh&&!isExpired){ return null; }
        HttpCallBuilder request = RequestFactory.createRequest(context, true, "");
        request.setConverter(new StringConverter());
        request.setPath(path);
        return request.build();
    }

    @Override
    protected JsonNode parseResponse(HttpCall response, String commId, String... params) {

        try {
            if (response == null || response.getResult() == null) { return null; }
            String rst = (String) response.getResult();
            if (!TextUtils.isEmpty(rst)) {
                String realData = PayloadCipher.decrypt(rst, -15);
                JsonNode root = new JsonNode(realData);
                // "expired" holds seconds; the write below multiplies by 1000, so 3600 becomes
                // 3600000 ms.
                long expiredInSeconds = root.getLong("expired");
                JsonNode cfg = root.getNode("config");
                int userHill = cfg.getInt("hill");

                // An exception before this point skips all three writes, so the previous hill,
                // last_time and expire_time stay in place.
                SharedPrefs.putInt(MyApplication.instance,"key_hill",userHill);

                SharedPrefs.putLong(MyApplication.instance,"last_time",System.currentTimeMillis());
                SharedPrefs.putLong(MyApplication.instance,"expire_time",expiredInSeconds * 1000);

                // A fresh node is parsed from realData for the return value.
                return new JsonNode(realData);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
