// Stand-in for the ads SDK's loaded event: the placement whose ad loaded.
package sdk.core.ads.events;

public class AdLoadedEvent {
    public final int placement;

    public AdLoadedEvent(int placement) {
        this.placement = placement;
    }
}
