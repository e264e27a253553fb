/*
 * Forwards ad lifecycle callbacks for one ad type to the Unity side through UnityAdBridge, and
 * records clicks with the analytics helper. The ready, loaded and failed callbacks also drop the
 * type from AdManager.pendingAdTypes, which lets AdManager.loadNewAd start another load for that
 * type. The shown, opened, event and error callbacks do nothing.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import com.misaza.ball.bricks.crush.bounce.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

import vendor.sdk.ads.core.listener.AdListener;
import vendor.sdk.ads.core.model.AdSource;
import vendor.sdk.ads.core.unit.AdUnit;

final class AdEventListener implements AdListener {
    final int adType;

    AdEventListener(int adType) {
        this.adType = adType;
    }

    @Override
    public void onAdClicked(AdUnit ad) {
        UnityAdBridge.onAdClicked(adType);

        // The value returned by getInstance is discarded, and the static send runs after it.
        FirebaseAnalyticsHelper.getInstance(AdManager.getActivity());
        FirebaseAnalyticsHelper.sendAdClickEvent(adType);
    }

    @Override
    public void onAdShown(AdUnit ad) {
    }

    @Override
    public void onAdReady(AdUnit ad) {
        UnityAdBridge.onAdLoaded(adType);
        // Both onAdReady and onAdLoaded report the type to Unity as loaded, so Unity may get two
        // loaded messages for one load if the SDK fires both.
        AdManager.pendingAdTypes.remove(adType);
    }

    @Override
    public void onAdEvent(AdUnit ad, int errorCode, JSONObject clientData) {
    }

    @Override
    public void onRewarded() {
        UnityAdBridge.onAdRewarded(adType);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onError(int errorCode, String errorMsg, String errorMsgEn) {
    }

    @Override
    public void onAdLoaded(AdSource ad) {
        UnityAdBridge.onAdLoaded(adType);
        AdManager.pendingAdTypes.remove(adType);
    }

    @Override
    public void onAdFailed(int errorCode) {
        UnityAdBridge.onAdFailure(adType);
        // Clearing the type on failure as well means a failed load does not block later loads of
        // the same type.
        AdManager.pendingAdTypes.remove(adType);
    }

    @Override
    public void onAdClosed() {
        UnityAdBridge.onAdClosed(adType);
    }
}
