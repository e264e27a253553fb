/*
 * Sends a cdkey to the "cdkey/verify" endpoint under the current session and returns the decrypted
 * JSON reply. buildRequest makes a session request to BASE_IF with a device-info field and the key
 * as the "cdkey" parameter. parseResponse decrypts the body and parses it. Nothing is served from
 * the cache, because parseCache always returns null.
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

public class CdKeyVerifier extends BaseRequest<JsonNode> {
    public CdKeyVerifier(Context context) {
        super(context, "cdkey/verify");
    }

    @Override
    protected JsonNode parseCache(CacheEntry cacheEntry, String commId, String... params) {
        return null;
    }

    @Override
    protected HttpCall buildRequest(String commId, String path, String... params) {
        // The session id is read when the request is built, so each request uses whatever session
        // is current at that moment.
        String sessionId = ServerConfig.getSessionId();
        HttpCallBuilder request = RequestFactory.createSessionRequest(context, sessionId, ServerConfig.Endpoint.BASE_IF);
        request.setConverter(new StringConverter());
        String tag = TextDecoder.decode("WC1Qb3dlci1CeQ==", "utf8");
        request.putField(tag, DeviceInfo.buildDeviceInfo(context));
        request.setPath(path);
        // The key must be in params[0]. Called with no arguments, this throws
        // ArrayIndexOutOfBoundsException.
        request.addParam("cdkey",params[0]);
        return request.build();
    }

    @Override
    protected JsonNode parseResponse(HttpCall response, String commId, String... params) {
        try {
            // A missing response, an empty body or a failure in decryption or parsing all end in
            // null, so a caller cannot tell a network failure from a malformed reply.
            if (response == null || response.getResult() == null) { return null; }
            String rst = (String) response.getResult();
            if (!TextUtils.isEmpty(rst)) {
                String realData = PayloadCipher.decrypt(rst, -15);
                // A malformed payload makes the JsonNode constructor throw, and the catch below
                // turns that into null.
                return new JsonNode(realData);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
