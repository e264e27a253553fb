/*
 * Fetches a config payload from CONFIG_PATH, decrypts it and saves it to the cache, so later reads
 * can come from getCachedConfig. These methods override hooks of BaseRequest: buildRequest builds
 * a basic request that carries a device-info field, parseResponse decrypts, checks that the text
 * parses as JSON and saves the result, and parseCache turns a stored entry back into a
 * ConfigResult.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.model.ConfigResult;

import core.base.request.BaseRequest;
import core.base.request.RequestFactory;
import core.base.util.codec.PayloadCipher;
import core.base.util.codec.TextDecoder;
import vendor.common.cache.CacheEntry;
import vendor.common.cache.CacheStore;
import vendor.common.json.JsonNode;
import vendor.common.network.http.HttpCall;
import vendor.common.network.http.HttpCallBuilder;
import vendor.common.network.http.StringConverter;

public class CachedConfigFetcher extends BaseRequest<ConfigResult> {
    /**
     * Decoded once, when the class is loaded.
     */
    public static final String CONFIG_PATH = TextDecoder.decode("Y29uZmlnL2dpcHM=", "utf8");

    public CachedConfigFetcher(Context context) {
        super(context, CONFIG_PATH);
    }

    /**
     * Returns what fromCache yields, which comes through parseCache.
     */
    public ConfigResult getCachedConfig() {
        return fromCache();
    }

    @Override
    protected ConfigResult parseCache(CacheEntry cacheEntry, String commId, String... params) {
        // The only fetcher here that reads from the cache. cacheEntry must be non-null.
        return cacheEntry.toObject(ConfigResult.class);
    }

    @Override
    protected HttpCall buildRequest(String commId, String path, String... params) {
        HttpCallBuilder request = RequestFactory.createBasicRequest(context);
        request.setConverter(new StringConverter());
        // The field name is decoded on each call; CdKeyVerifier and UnlockContentFetcher use the
        // same encoded string.
        String tag = TextDecoder.decode("WC1Qb3dlci1CeQ==", "utf8");
        request.putField(tag, DeviceInfo.buildDeviceInfo(context));
        request.setPath(path);
        return request.build();
    }

    @Override
    protected ConfigResult parseResponse(HttpCall response, String commId, String... params) {
        try {
            // A missing response or result returns null, and any exception from decryption, the
            // JSON check or the save is swallowed and also returns null.
            if (response == null || response.getResult() == null) { return null; }
            String rst = (String) response.getResult();
            if (!TextUtils.isEmpty(rst)) {
                // -15 is the same decrypt argument used by every fetcher here.
                String realData = PayloadCipher.decrypt(rst, -15);
                // parsed only to reject malformed payloads
                new JsonNode(realData);
                ConfigResult cfgRet = new ConfigResult();
                cfgRet.setRawData(realData);
                // 31536000000 ms is 365 days; the entry is saved with commId, so later cache reads
                // can find it.
                CacheStore.save("temp", 31536000000L, cfgRet, commId, "");
                return cfgRet;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
