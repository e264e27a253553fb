/*
 * Static wrapper around one shared FirebaseRemoteConfig instance held in a package-visible field.
 * init creates it with developer mode off and XML defaults. fetchConfig calls init when needed,
 * then fetches with a remotely configured cache lifetime and hands completion to
 * FetchCompleteListener, which activates the values and logs them. Each getter reads a typed value
 * by key when the instance exists and otherwise returns a hard-coded fallback, so getters called
 * before init see those fallbacks rather than the XML defaults.
 */
package com.misaza.ball.bricks.crush.bounce.config;

import android.util.Log;

import com.misaza.ball.bricks.crush.bounce.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import core.util.codec.text.StringDecoder;

public class RemoteConfigHelper {

    /**
     * Decodes a fixed encoded string with StringDecoder on every call; the result is not cached.
     */
    public static String getADWDTKN() {
        return StringDecoder.decode("LWE2QTRHMEpqZldSU0lrb0xnVzlRdw==", "utf8");
    }

    public static String getADWLID() {
        return StringDecoder.decode("NjJFMThEMEE0RUQ0NDdGNDZDRTRDQTBDQUM1MEI2NkI=", "utf8");
    }

    /**
     * Can be called before init; the result arrives later through FetchCompleteListener, not
     * through a return value.
     */
    public static void fetchConfig() {

        if (mFirebaseRemoteConfig == null) {
            init();
        }
        // If the field is still null after init, no fetch is started.
        if (mFirebaseRemoteConfig == null) {
            return;
        }

        // The cache lifetime is itself a Remote Config value, so it comes from the currently
        // active or default config; the fetch API reads it as seconds.
        long cacheExpiration = mFirebaseRemoteConfig.getLong("cache_expiration");
        // If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
        // server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings()
                .isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // Activation happens in the listener, so values read right after this call are still the
        // previously active ones.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new FetchCompleteListener());

    }

    /**
     * Initialises if needed, then promotes any already-fetched values to active.
     */
    public static void activate() {
        if (mFirebaseRemoteConfig == null) {
            init();
        }
        mFirebaseRemoteConfig.activateFetched();
    }

    /**
     * Replaces the shared instance's settings and defaults; once this has run, keys with no
     * fetched value fall back to R.xml.remote_config_defaults.
     */
    public static void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * Only logs four flag values at error level under the "zf_bug" tag; it reads the field without
     * a null check, which FetchCompleteListener satisfies because it runs only after fetchConfig
     * has set the field.
     */
    static void updateLevelConfig() {
       Log.e("zf_bug", "Android UpdateLevelConfig isBehaviourLogEnable:" +
                mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable") +
               " isAdClickCntLogEnable:" + mFirebaseRemoteConfig.getBoolean("evt_fb_rvc_on") +
               " fbAdClickCntValue:" + (int)mFirebaseRemoteConfig.getLong("evt_fb_rvc") +
               " adwAdClickCntValue:" +  (int)mFirebaseRemoteConfig.getLong("evt_aw_rvc"));

    }

    public static boolean isUserBehaviorLogEnable() {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean("user_behavior_log_enable");
        }
        return false;
    }

    /**
     * Not backed by Remote Config; always returns true.
     */
    public static boolean isADWCheckLogEnable() {
        return true;
    }

    public static boolean isLvDfItfFucEnable() {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean("lvdfitf");
        }
        return false;
    }

    /**
     * Fallbacks differ per getter: the test-type getters return 1, while the count and time
     * getters return 0 when the instance is null.
     */
    public static int getPurchasedGuideTestType() {
        if (mFirebaseRemoteConfig != null) {
           // The long is narrowed to int by cast, so a remote value outside the int range wraps
           // instead of being clamped.
           return (int) mFirebaseRemoteConfig.getLong("pchd_guide_type");
        }
        return 1;
    }


    /**
     * Example: before init this returns 0.4; after init it returns the fetched or default
     * "avgusprat" value.
     */
    public static double getAvgUsedPropRatio() {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getDouble("avgusprat");
        }
        return 0.4;
    }

    public static int getAdLimitCount() {
        if (mFirebaseRemoteConfig != null) {
            return (int)mFirebaseRemoteConfig.getLong("adv_cnt");
        }
        return 0;
    }

    public static int getAdLimitTime() {
        if (mFirebaseRemoteConfig != null) {
            return (int)mFirebaseRemoteConfig.getLong("adlmt_time");
        }
        return 0;
    }

    public static int getAdTestType() {
        if (mFirebaseRemoteConfig != null) {
            return (int)mFirebaseRemoteConfig.getLong("almt_test_type");
        }
        return 1;
    }

    public static int getAdChestTestType() {
        if (mFirebaseRemoteConfig != null) {
            return (int)mFirebaseRemoteConfig.getLong("adcht_type");
        }
        return 1;
    }

    public static int getIapGuideTestType() {
        if (mFirebaseRemoteConfig != null) {
            return (int)mFirebaseRemoteConfig.getLong("ipso_test_mode");
        }
        return 1;
    }

    /**
     * Generic accessors for callers that supply their own key; with no instance they fall back to
     * false, 0 and an empty string.
     */
    public static boolean isKeyEnable(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getBoolean(key);
        }
        return false;
    }

    public static int getValueByKey(String key) {
        if (mFirebaseRemoteConfig != null) {
            return (int)mFirebaseRemoteConfig.getLong(key);
        }
        return 0;
    }

    public static String getStringByKey(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getString(key);
        }
        return "";
    }

    public static String getLevelConfig() {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getString("lv_cfg");
        }
        return "";
    }

    /**
     * defaultValue applies only while the instance is null; once initialised, a key with no value
     * yields the library's own default instead.
     */
    public static int getValueByKey(String key, int defaultValue) {
        if (mFirebaseRemoteConfig != null) {
            return (int)mFirebaseRemoteConfig.getLong(key);
        }
        return defaultValue;
    }

    /**
     * The double is narrowed to float, so precision beyond float is lost.
     */
    public static float getFloatValueByKey(String key, float defaultValue) {
        if (mFirebaseRemoteConfig != null) {
            return (float)mFirebaseRemoteConfig.getDouble(key);
        }
        return defaultValue;
    }

    /**
     * Shared instance, package-private so FetchCompleteListener can activate it; null until init
     * runs.
     */
    static FirebaseRemoteConfig mFirebaseRemoteConfig;
}
