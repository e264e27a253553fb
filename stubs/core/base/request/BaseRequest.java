// Stand-in for the maker's request base: builds a call through the subclass, sends it, parses the reply or the cache.
package core.base.request;

import android.content.Context;

import sdk.core.net.NetCore;
import vendor.common.cache.CacheEntry;
import vendor.common.network.http.HttpCall;

public abstract class BaseRequest<T> {
    protected Context context;
    private final String path;

    public BaseRequest(Context context, String path) {
        this.context = context;
        this.path = path;
        NetCore.init(context);
    }

    protected abstract HttpCall buildRequest(String commId, String path, String... params);

    protected abstract T parseResponse(HttpCall response, String commId, String... params);

    protected abstract T parseCache(CacheEntry cacheEntry, String commId, String... params);

    public T request(String... params) {
        HttpCall call = buildRequest(path, path, params);
        if (call == null) {
            return null;
        }
        call.send();
        return parseResponse(call, path, params);
    }

    public T fromCache(String... params) {
        String kept = NetCore.load(path, params.length > 0 ? params[0] : "");
        return kept == null ? null : parseCache(new CacheEntry(kept), path, params);
    }
}
