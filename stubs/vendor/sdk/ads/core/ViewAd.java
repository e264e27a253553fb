// Stand-in for the ads SDK's view ad: loads into the ad cache, reports ready, and plays the cached ad.
package vendor.sdk.ads.core;

import android.content.Context;
import android.view.ViewGroup;

import vendor.sdk.ads.core.listener.AdListener;
import vendor.sdk.ads.core.model.CachedAd;
import vendor.sdk.ads.core.unit.AdUnit;

public class ViewAd extends AdUnit {
    private long timeout;

    public ViewAd(Context context, int type) {
        super(type);
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    protected void reportLoaded(AdListener listener, CachedAd ad) {
        listener.onAdReady(this);
    }

    public boolean show(ViewGroup container) {
        return play(space, false);
    }
}
