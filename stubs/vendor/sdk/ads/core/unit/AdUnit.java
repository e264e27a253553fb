// Stand-in for the ads SDK's ad unit: loads an ad into the ad cache and plays it, reporting to its listener,
// or without one through the SDK's events on EventBus.
package vendor.sdk.ads.core.unit;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;
import sdk.core.ads.events.AdClosedEvent;
import sdk.core.ads.events.AdLoadedEvent;
import vendor.sdk.ads.core.AdCache;
import vendor.sdk.ads.core.listener.AdListener;
import vendor.sdk.ads.core.model.AdSource;
import vendor.sdk.ads.core.model.CachedAd;

public class AdUnit {
    protected final int type;
    protected final int space;
    protected AdListener listener;

    protected AdUnit(int type) {
        this.type = type;
        space = spaceOf(type);
    }

    // type 2 has a space of its own; every other type shares space 1001
    protected static int spaceOf(int type) {
        return type == 2 ? 2 : 1001;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            CachedAd ad = new CachedAd(new AdSource("am"), 1.0, listener);
            AdCache.getInstance().put(space, ad);
            if (listener != null) {
                reportLoaded(listener, ad);
            } else {
                EventBus.getDefault().post(new AdLoadedEvent(type));
            }
        });
    }

    protected void reportLoaded(AdListener listener, CachedAd ad) {
        listener.onAdLoaded(ad.source);
    }

    protected boolean play(int space, boolean rewarded) {
        CachedAd ad = AdCache.getInstance().remove(space);
        if (ad == null) {
            return false;
        }
        AdListener shown = ad.listener;
        if (shown != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                shown.onAdOpened();
                if (rewarded) {
                    shown.onRewarded();
                }
                shown.onAdClosed();
            });
        } else {
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new AdClosedEvent(type)));
        }
        return true;
    }
}
