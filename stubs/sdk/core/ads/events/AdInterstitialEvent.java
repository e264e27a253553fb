// Stand-in for the ads SDK's interstitial event: the placement and the value of an interstitial.
package sdk.core.ads.events;

public class AdInterstitialEvent {
    public final int placement;
    public final int value;

    public AdInterstitialEvent(int placement, int value) {
        this.placement = placement;
        this.value = value;
    }
}
