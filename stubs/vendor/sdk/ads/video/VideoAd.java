// Stand-in for the ads SDK's rewarded video ad: loads into the ad cache and plays the cached ad with a reward.
package vendor.sdk.ads.video;

import android.content.Context;

import vendor.sdk.ads.core.unit.AdUnit;

public class VideoAd extends AdUnit {
    public VideoAd(Context context, int type) {
        super(type);
    }

    public boolean show() {
        return play(space, true);
    }
}
