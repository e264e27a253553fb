// Stand-in for the ads SDK's impression event: the bid and the revenue of an impression.
package sdk.core.ads.events;

public class AdImpressionEvent {
    public final double bid;
    public final double revenue;

    public AdImpressionEvent(double bid, double revenue) {
        this.bid = bid;
        this.revenue = revenue;
    }
}
