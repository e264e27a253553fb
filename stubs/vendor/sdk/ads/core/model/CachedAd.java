// Stand-in for the ads SDK's cached ad: a loaded ad with its source, price and the listener it reports to.
package vendor.sdk.ads.core.model;

import vendor.sdk.ads.core.listener.AdListener;

public class CachedAd {
    public AdSource source;
    public double price;
    public AdListener listener;

    public CachedAd(AdSource source, double price, AdListener listener) {
        this.source = source;
        this.price = price;
        this.listener = listener;
    }
}
