/*
 * Requests "cont/ulct" under the current session and returns the decrypted JSON reply. It has no
 * query parameters and no caching, because parseCache always returns null. It follows the same
 * build, decrypt and parse flow as CdKeyVerifier but sends no cdkey.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;
import android.text.TextUtils;

import core.base.request.BaseRequest;
import core.base.request.RequestFactory;
import core.base.request.ServerConfig;
import core.base.util.codec.PayloadCipher;
import core.base.util.codec.TextDecoder;
import vendor.common.cache.CacheEntry;
import vendor.common.json.JsonNode;
import vendor.common.network.http.HttpCall;
import vendor.common.network.http.HttpCallBuilder;
import vendor.common.network.http.StringConverter;

public class UnlockContentFetcher extends BaseRequest<JsonNode> {
    public UnlockContentFetcher(Context context) {
        super(context, "cont/ulct");
    }

    @Override
    protected JsonNode parseCache(CacheEntry cacheEntry, String commId, String... params) {
        return null;
    }

    @Override
    protected HttpCall buildRequest(String commId, String path, String... params) {
        // The session id is read each time a request is built, so a renewed session applies to the
        // next request.
        String sessionId = ServerConfig.getSessionId();
        HttpCallBuilder request = RequestFactory.createSessionRequest(context, sessionId, ServerConfig.Endpoint.BASE_IF);
        request.setConverter(new StringConverter());
        String tag = TextDecoder.decode("WC1Qb3dlci1CeQ==", "utf8");
        request.putField(tag, DeviceInfo.buildDeviceInfo(context));
        request.setPath(path);
        return request.build();
    }

    @Override
    protected JsonNode parseResponse(HttpCall response, String commId, String... params) {
        try {
            // A missing response or result, an empty body, or a decryption or JSON failure caught
            // below all give null.
            if (response == null || response.getResult() == null) { return null; }
            String rst = (String) response.getResult();
            if (!TextUtils.isEmpty(rst)) {
                // Decrypts with the same -15 argument as the other fetchers, so the server must
                // encode all of these replies the same way.
                String realData = PayloadCipher.decrypt(rst, -15);
                return new JsonNode(realData);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
