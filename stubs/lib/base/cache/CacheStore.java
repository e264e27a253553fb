// Stand-in for the maker's object cache: hands on to the shared cache in sdk.core.net.NetCore.
package lib.base.cache;

import sdk.core.net.NetCore;

public class CacheStore {
    public static void save(String group, long ttlMs, Object value, String tag, String sub) {
        NetCore.save(ttlMs, value, tag, sub);
    }
}
