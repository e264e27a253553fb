// Stand-in for the ad config SDK's ad unit: its type, whether it is enabled, and its placements.
package base.sdk.ads;

import java.util.List;

public class AdUnit {
    private final int type;
    private final boolean enabled;
    private final List placements;

    public AdUnit(int type, boolean enabled, List placements) {
        this.type = type;
        this.enabled = enabled;
        this.placements = placements;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List getPlacements() {
        return placements;
    }
}
