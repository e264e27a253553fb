// Stand-in for the ads SDK's ad cache: the loaded ads, keyed by space id.
package vendor.sdk.ads.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import vendor.sdk.ads.core.model.CachedAd;

public class AdCache {
    private static final AdCache INSTANCE = new AdCache();
    private static final Map<Integer, CachedAd> ADS = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public CachedAd get(int space) {
        return ADS.get(space);
    }

    public void put(int space, CachedAd ad) {
        ADS.put(space, ad);
    }

    public CachedAd remove(int space) {
        return ADS.remove(space);
    }
}
