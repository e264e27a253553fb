/*
 * Forwards ad callbacks for one ad type to Unity much like AdEventListener, and is the listener
 * AdManager attaches to VideoAd loads. It differs in two places. Click analytics are sent only
 * when an activity is present. onAdReady clears the pending type without telling Unity, which
 * leaves the loaded report to onAdLoaded.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import com.misaza.ball.bricks.crush.bounce.analytics.FirebaseAnalyticsHelper;

import org.json.JSONObject;

import vendor.sdk.ads.core.listener.AdListener;
import vendor.sdk.ads.core.model.AdSource;
import vendor.sdk.ads.core.unit.AdUnit;

final class GuardedAdEventListener implements AdListener {
    final int adType;

    GuardedAdEventListener(int adType) {
        this.adType = adType;
    }

    @Override
    public void onAdClicked(AdUnit ad) {
        UnityAdBridge.onAdClicked(adType);

        if (AdManager.getActivity() != null) {
            FirebaseAnalyticsHelper.getInstance(AdManager.getActivity());
            FirebaseAnalyticsHelper.sendAdClickEvent(adType);
        }
    }

    @Override
    public void onAdShown(AdUnit ad) {
    }

    @Override
    public void onAdReady(AdUnit ad) {
        // No Unity message is sent here, so Unity hears about a load once, from onAdLoaded.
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
        // A failure also clears the pending type, so loadNewAd can try that type again.
        AdManager.pendingAdTypes.remove(adType);
    }

    @Override
    public void onAdClosed() {
        UnityAdBridge.onAdClosed(adType);
    }
}
