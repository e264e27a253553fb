// Stand-in for the ads SDK's ad pool: the loaded ad of a space, as the ad cache holds it.
package vendor.sdk.ads.config;

import vendor.sdk.ads.core.AdCache;
import vendor.sdk.ads.core.model.CachedAd;

public class AdPool {
    public static CachedAd get(int space) {
        return AdCache.getInstance().get(space);
    }
}
