// Stand-in for the ads SDK's interstitial ad: loads into the ad cache and plays the cached ad of a type.
package vendor.sdk.ads.interstitial;

import android.content.Context;

import vendor.sdk.ads.core.unit.AdUnit;

public class InterstitialAd extends AdUnit {
    public InterstitialAd(Context context, int type) {
        super(type);
    }

    public boolean show(int type) {
        return play(spaceOf(type), false);
    }
}
