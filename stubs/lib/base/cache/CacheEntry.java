// Stand-in for the maker's cache entry: the kept Gson JSON, rebuilt on read.
package lib.base.cache;

import sdk.core.net.NetCore;

public class CacheEntry {
    private final String json;

    public CacheEntry(String json) {
        this.json = json;
    }

    public <T> T read(Class<T> type) {
        return NetCore.GSON.fromJson(json, type);
    }
}
