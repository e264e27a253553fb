/*
 * Static entry points between the Unity game and the Android ad code. Queries such as isAdLoaded
 * run on the calling thread and return AdManager's answer directly. loadAd, showAd and logMsg are
 * wrapped in SafeRunnable and posted to the player activity's UI thread, and do nothing when there
 * is no activity. The on* methods go the other way: each sends a message named after the event to
 * the Unity object AdBridge, with the ad type as a decimal string.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import android.app.Activity;

import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {
    public static boolean isAdLoaded(int adType) {
        return AdManager.isAdLoaded(adType);
    }

    public static boolean isLoadAdOnVideoClose(int adType) {
        return AdManager.shouldLoadAdOnClose(adType);
    }

    public static void loadAd(int adType) {
        runSafelyOnUiThread(new LoadAdRunnable(adType));
    }

    public static boolean isShowLoading(int adType) {
        return AdManager.isAdReadyToShow(adType);
    }

    public static void logMsg(String str) {
        runSafelyOnUiThread(new LogRunnable(str));
    }

    public static void onAdClicked(int adType) {
        // Unity receives the type as text; for example, type 2 arrives as "2".
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(adType));
    }

    public static void onAdClosed(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(adType));
    }

    public static void onAdFailure(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(adType));
    }

    public static void onAdLoaded(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(adType));
    }

    public static void onAdRewarded(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(adType));
    }

    public static void onBannerImpression(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerImpression", String.valueOf(adType));
    }

    public static void onBannerLoaded(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerLoaded", String.valueOf(adType));
    }

    private static void runSafelyOnUiThread(Runnable runnable) {
        Activity act = UnityPlayerActivity.sPlayerActivity;
        if (act == null) {
            return;
        }
        // The call is posted rather than run, so loadAd and showAd return before the ad call
        // happens, and Unity learns the outcome only through the on* messages.
        act.runOnUiThread(new SafeRunnable(runnable));
    }

    public static void showAd(int adType) {
        runSafelyOnUiThread(new ShowAdRunnable(adType));
    }

    public static boolean isAdLoadedWhenShow(int adType) {
        return AdManager.isAdAvailableForShow(adType);
    }
}
