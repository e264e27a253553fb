// Stand-in for the ad config SDK's config: the ad units the app ships.
package base.sdk.ads;

import java.util.List;

public class AdConfig {
    private final List<AdUnit> adUnits;

    public AdConfig(List<AdUnit> adUnits) {
        this.adUnits = adUnits;
    }

    public int getCount() {
        return adUnits.size();
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }
}
