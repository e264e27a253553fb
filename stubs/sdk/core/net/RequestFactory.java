// Stand-in for the maker's request factory: new request builders for a base address.
package sdk.core.net;

import android.content.Context;

import lib.base.http.request.RequestBuilder;

public class RequestFactory {
    public static RequestBuilder create(Context context, String base, NetConfig.ApiType type) {
        return new RequestBuilder(base);
    }

    public static RequestBuilder createDefault(Context context, String base) {
        return new RequestBuilder(base);
    }
}
