/*
 * Downloads level content, keeps the last version id for each level in SharedPrefs, and caches
 * each result. getLevel reads from the cache, while loadLevel and getLevelPage go through fetch,
 * which runs buildRequest and then parseResponse. The level field is set in buildRequest and read
 * in parseResponse, so the two work as a pair for one level at a time. When the caller asks for
 * it, a newly received version also notifies the Unity scene.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.model.LevelInfo;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;
import com.unity3d.player.UnityPlayer;

import lib.base.cache.CacheEntry;
import lib.base.cache.CacheStore;
import lib.base.http.request.DefaultConverter;
import lib.base.http.request.HttpResponse;
import lib.base.http.request.RequestBuilder;
import lib.base.json.JsonData;
import sdk.core.net.BaseQuery;
import sdk.core.net.NetConfig;
import sdk.core.net.RequestFactory;
import sdk.core.util.codec.Codec;
import sdk.core.util.codec.Shifter;

public class LevelInfoQuery extends BaseQuery<LevelInfo> {
    public static final String path = Codec.decode("Y29udC9sZXZjb250", "utf8");
    /**
     * Holds the level number parsed in the last request. parseResponse uses it for its event and
     * preference keys.
     */
    private int level = 1;

    public LevelInfoQuery(Context context) {
        super(context, path);
    }

    @Override
    protected LevelInfo parseCache(CacheEntry cacheEntry, String tag, String... params) {
        // Cache entries are read back as LevelInfo objects, the same type that parseResponse
        // saves.
        return cacheEntry.read(LevelInfo.class);
    }

    public LevelInfo getLevel(String id) {
        return fromCache(id);
    }

    public LevelInfo loadLevel(String id) {
        return fetch(id);
    }

    public LevelInfo getLevelPage(String id, String flag) {
        // The flag becomes params[1]. parseResponse compares it with "1" to decide whether to
        // notify Unity.
        return fetch(id, flag);
    }

    @Override
    protected HttpResponse buildRequest(final String tag, final String path, final String... params) {
        try {
            // A non-numeric or missing id falls back to level 1. For example, "abc" gives 1 and
            // "7" gives 7.
            level = Integer.parseInt(params[0]);
        } catch (Exception ignore) {
            level = 1;
        }
        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_query_data");
        RequestBuilder requestBuilder = RequestFactory.createDefault(context, NetConfig.getHost());
        requestBuilder.setConverter(new DefaultConverter());
        requestBuilder.addHeader(Codec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfo.buildDeviceInfo(context));
        // Preference keys carry the level number, so level 7 reads lvl_version_id7 and
        // lvl_version_time7.
        final String pref_key = "lvl_version_id" + level;
        String version = SharedPrefs.getString(context, pref_key);
        final long current = System.currentTimeMillis();
        final String howKey = "lvl_version_time" + level;
        final long befTime = SharedPrefs.getLong(context, howKey);
        // a stored version older than 365 days is requested again from scratch
        if (current - befTime > 31536000000L) {
            version = "0";
        }
        requestBuilder.setPath(path);
        // The stored version id is sent with the request. "0" replaces it once the saved time is
        // more than a year old.
        requestBuilder.addParam("vid", version);
        requestBuilder.addParam("lev", level);
        return requestBuilder.build();
    }

    @Override
    protected LevelInfo parseResponse(HttpResponse response, String tag, String... params) {
        try {
            if (response != null && response.getBody() != null) {
                String result = (String) response.getBody();
                if (!TextUtils.isEmpty(result)) {
                    String decodeString = Shifter.shift(result, -15);
                    JsonData levelInfoJson = new JsonData(decodeString).optObject("data");
                    if (levelInfoJson != null) {
                        String versionId = levelInfoJson.optString("vid");
                        // Only a response with a non-empty vid is stored. Otherwise nothing is
                        // saved and null is returned.
                        if (!TextUtils.isEmpty(versionId)) {
                            AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_received_data");
                            final String pref_key = "lvl_version_id" + level;
                            // The version id and its save time are written together, so later
                            // requests send this vid until it is a year old.
                            SharedPrefs.putString(context, pref_key, versionId);
                            final String save_time = "lvl_version_time" + level;
                            SharedPrefs.putLong(context, save_time, System.currentTimeMillis());
                            LevelInfo data = new LevelInfo();
                            data.setContent(levelInfoJson.toString());
                            // The cache entry is keyed by the tag and the level id string, and
                            // kept for the same 365 days as the version check.
                            CacheStore.save("temp", 31536000000L, data, tag, params[0]);
                            if (params[1].equalsIgnoreCase("1")) {
                                // The Unity game object receives the level number as a string.
                                UnityPlayer.UnitySendMessage("GameMaster(Clone)", "OnLevelInfoUpdate", String.valueOf(level));
                            }
                            return data;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }


}
