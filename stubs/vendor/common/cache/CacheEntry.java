// Stand-in for the maker's cache entry: the kept Gson JSON, rebuilt on read.
package vendor.common.cache;

import sdk.core.net.NetCore;

public class CacheEntry {
    private final String json;

    public CacheEntry(String json) {
        this.json = json;
    }

    public <T> T toObject(Class<T> type) {
        return NetCore.GSON.fromJson(json, type);
    }
}
