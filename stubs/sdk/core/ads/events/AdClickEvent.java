// Stand-in for the ads SDK's click event: the kind of click.
package sdk.core.ads.events;

public class AdClickEvent {
    public final int clickType;

    public AdClickEvent(int clickType) {
        this.clickType = clickType;
    }
}
