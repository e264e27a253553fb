// Stand-in for the ads SDK's ad listener: the callbacks an ad reports while it loads and plays.
package vendor.sdk.ads.core.listener;

import org.json.JSONObject;

import vendor.sdk.ads.core.model.AdSource;
import vendor.sdk.ads.core.unit.AdUnit;

public interface AdListener {
    void onAdClicked(AdUnit ad);

    void onAdShown(AdUnit ad);

    void onAdReady(AdUnit ad);

    void onAdEvent(AdUnit ad, int errorCode, JSONObject clientData);

    void onRewarded();

    void onAdOpened();

    void onError(int errorCode, String errorMsg, String errorMsgEn);

    void onAdLoaded(AdSource ad);

    void onAdFailed(int errorCode);

    void onAdClosed();
}
