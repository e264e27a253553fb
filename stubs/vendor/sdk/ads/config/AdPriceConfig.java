// Stand-in for the ads SDK's price configuration: the minimum price of an ad type (no floor is configured).
package vendor.sdk.ads.config;

public class AdPriceConfig {
    public static double getMinPrice(int type) {
        return 0;
    }
}
