// Stand-in for the ad config SDK's placement: the placement id of an ad unit.
package base.sdk.ads;

public class AdPlacement {
    private final String placementId;

    public AdPlacement(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
