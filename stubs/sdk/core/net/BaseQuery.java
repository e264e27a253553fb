// Stand-in for the maker's query base: builds a request through the subclass, sends it, parses the reply or the cache.
package sdk.core.net;

import android.content.Context;

import lib.base.cache.CacheEntry;
import lib.base.http.request.HttpResponse;

public abstract class BaseQuery<T> {
    protected Context context;
    private final String path;

    public BaseQuery(Context context, String path) {
        this.context = context;
        this.path = path;
        NetCore.init(context);
    }

    protected abstract HttpResponse buildRequest(String tag, String url, String... params);

    protected abstract T parseResponse(HttpResponse response, String tag, String... params);

    protected abstract T parseCache(CacheEntry cacheEntry, String tag, String... params);

    public T fetch(String... params) {
        HttpResponse request = buildRequest(path, path, params);
        if (request == null) {
            return null;
        }
        request.send();
        return parseResponse(request, path, params);
    }

    public T request(String... params) {
        return fetch(params);
    }

    public T fromCache(String... params) {
        String kept = NetCore.load(path, params.length > 0 ? params[0] : "");
        return kept == null ? null : parseCache(new CacheEntry(kept), path, params);
    }
}
