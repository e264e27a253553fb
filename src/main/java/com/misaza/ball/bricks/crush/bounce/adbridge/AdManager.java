/*
 * Loads, checks and shows ads keyed by an integer ad type, always against the activity held in
 * UnityPlayerActivity.sPlayerActivity. requestAd sends type 2 to loadNewAd, where pendingAdTypes
 * keeps a type from starting a second load until a listener removes it. Every other type goes to
 * preloadAd, which a timestamp in shared preferences limits to one load per 30 seconds. isAdLoaded
 * and showAd map types other than 2 onto space 1001 or an InterstitialAd, while type 2 uses a
 * VideoAd. Most public methods return false or do nothing when there is no activity or no network.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import vendor.sdk.ads.config.AdPool;
import vendor.sdk.ads.config.AdPriceConfig;
import vendor.sdk.ads.core.AdCache;
import vendor.sdk.ads.core.ViewAd;
import vendor.sdk.ads.core.model.CachedAd;
import vendor.sdk.ads.interstitial.InterstitialAd;
import vendor.sdk.ads.video.VideoAd;
import vendor.sdk.base.util.DeviceUtils;

import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdManager {
    /**
     * Reads the timestamp that recordAdLoadTime writes under the same preference key.
     */
    private static long getLastAdLoadTime() {
        return SharedPrefs.getLong(getActivity(), "last_ad_load_time");
    }

    public static void requestAd(int adType) {
        if (getActivity() == null) {
            return;
        }
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            return;
        }

        // Only type 2 takes the pending-set path. Every other type is preloaded under the
        // 30-second throttle.
        final int TYPE_REWARD = 2;
        if (adType != TYPE_REWARD) {
            preloadAd(adType);
        } else {
            loadNewAd(adType);
        }
    }

    private static void recordAdLoadTime() {
        SharedPrefs.putLong(getActivity(), "last_ad_load_time", System.currentTimeMillis());
    }

    private static boolean isLoadIntervalPassed() {
        long lastLoadTime = getLastAdLoadTime();
        // Example: a load stored at 100000 ms allows the next load only once now is past 130000
        // ms. At exactly 130000 ms the check still returns false.
        return System.currentTimeMillis() - lastLoadTime > 30000L;
    }

    private static void preloadAd(int adType) {
        if (!isLoadIntervalPassed()) {
            return;
        }

        InterstitialAd nativeAd = new InterstitialAd(getActivity(), adType);
        nativeAd.load();

        // The time is written only after load() returns, so an exception thrown from load leaves
        // the throttle open.
        recordAdLoadTime();
    }

    /**
     * Ad types with a load in flight. The listeners remove a type on ready, loaded or failed
     * without taking the lock below. A CopyOnWriteArraySet is thread-safe on its own, so those
     * removals need no extra locking.
     */
    static Set<Integer> pendingAdTypes = new CopyOnWriteArraySet<>();

    private static void loadNewAd(int adType) {
        // The lock joins the contains check and the later add into one step, so two concurrent
        // calls for the same type cannot both start a load.
        synchronized (pendingAdTypes) {
            if (pendingAdTypes.contains(adType)) {
                return;
            }
            if (isNativeAdType(adType)) {
                loadPreparedAd(adType);
            } else {
                ViewAd ad = new ViewAd(getActivity(), adType);
                ad.setTimeout(30000L);
                ad.setListener(new AdEventListener(adType));
                ad.load();
                // The type is added only after load() returns, so a load that throws does not
                // leave the type marked as pending.
                pendingAdTypes.add(adType);
            }
        }
    }

    private static void loadPreparedAd(int adType) {
        if (getActivity() == null) {
            return;
        }

        // This runs inside loadNewAd's synchronized block, so the add below belongs to the same
        // guarded step.
        VideoAd nativeAd = new VideoAd(getActivity(), adType);
        nativeAd.setListener(new GuardedAdEventListener(adType));
        nativeAd.load();
        pendingAdTypes.add(adType);
    }

    public static boolean isAdReadyToShow(int adType) {
        if (getActivity() == null) {
            return false;
        }
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            return false;
        }
        // An ad counts as ready only if it is cached, comes from the "am" platform and has a price
        // strictly above the configured minimum. For example, a price equal to the minimum gives
        // false.
        CachedAd rawAd = AdCache.getInstance().get(adType);
        if (rawAd == null) {
            return false;
        }
        if (rawAd.source == null) {
            return false;
        }
        if (!TextUtils.equals(rawAd.source.platform, "am")) {
            return false;
        }
        return rawAd.price > AdPriceConfig.getMinPrice(adType);
    }

    public static boolean isAdAvailableForShow(int adType) {
        return isAdLoaded(adType);
    }

    public static boolean showAd(int adType) {
        if (getActivity() == null) {
            return false;
        }
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            return false;
        }

        if (isNativeAdType(adType)) {
            // isNewAdFormatEnabled always returns true. As a result, types 1, 3 and 4 show through
            // InterstitialAd and type 2 through VideoAd, while types outside 1 to 4 use ViewAd
            // with no container.
            if (isNewAdFormatEnabled() && adType != 2) {
                InterstitialAd nativeAd = new InterstitialAd(getActivity(), adType);
                return nativeAd.show(adType);
            } else {
                VideoAd nativeAd = new VideoAd(getActivity(), adType);
                return nativeAd.show();
            }
        } else {
            ViewAd ad = new ViewAd(getActivity(), adType);
            // The cast picks the ViewGroup overload of show for the null argument.
            return ad.show((ViewGroup) null);
        }
    }

    private static boolean isNewAdFormatEnabled() {
        return true;
    }

    public static boolean isAdLoaded(int adType) {
        if (getActivity() == null) {
            return false;
        }
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            return false;
        }
        int defSpaceID = adType;
        // every type but 2 shares space 1001 in the new format
        if (isNewAdFormatEnabled() && adType != 2) {
            defSpaceID = 1001;
        }
        // Types 1, 3 and 4 check the pool under 1001 and type 2 checks it under 2. If the pool has
        // nothing, or the type is not native, the cache lookup decides. Example: type 7 is not
        // native, so only AdCache.get(1001) matters.
        if (isNativeAdType(adType)) {
            if (AdPool.get(defSpaceID) != null) {
                return true;
            }
        }

        CachedAd rawAd = AdCache.getInstance().get(defSpaceID);
        return rawAd != null;
    }

    public static boolean isNativeAdType(int adType) {
        // Types 1, 2, 3 and 4 are native. Any other value, including 0 and negative numbers, is
        // not.
        if (adType != 1 && adType != 3 && adType != 4 && adType != 2) {
            return false;
        }
        return true;
    }

    public static void setFirstLoadFlag(boolean flag) {
        SharedPrefs.putBoolean(getActivity(), "is_first_load_ad", flag);
    }

    static Activity getActivity() {
        return UnityPlayerActivity.sPlayerActivity;
    }

    /**
     * Returns true for every type, so UnityAdBridge.isLoadAdOnVideoClose reports true for all of
     * them.
     */
    public static boolean shouldLoadAdOnClose(int adType) {
        return true;
    }
}
