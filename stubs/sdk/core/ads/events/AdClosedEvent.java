// Stand-in for the ads SDK's closed event: the placement whose ad closed.
package sdk.core.ads.events;

public class AdClosedEvent {
    public final int placement;

    public AdClosedEvent(int placement) {
        this.placement = placement;
    }
}
