// Stand-in for the maker's referrer keyword event.
package base.sdk.referrer.event;

public class ReferrerKeywordEvent {
    public String keyword;

    public ReferrerKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
