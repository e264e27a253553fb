// Stand-in for the ads SDK's reward event: the placement whose ad rewarded.
package sdk.core.ads.events;

public class AdRewardEvent {
    public final int placement;

    public AdRewardEvent(int placement) {
        this.placement = placement;
    }
}
