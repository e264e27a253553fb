// Stand-in for the ads library's impression model: the fields of one impression log entry.
package base.lib.ads.model;

public class AdImpression {
    public String placement;
    public int adType;
    public String callToAction;
    public String cacheUsage;
    public int slotGroup;
    public int slotIndex;
    public int slotSubIndex = -1;
}
