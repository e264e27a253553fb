// Stand-in for the ads SDK's ad source: the platform a loaded ad came from.
package vendor.sdk.ads.core.model;

public class AdSource {
    public String platform;

    public AdSource(String platform) {
        this.platform = platform;
    }
}
