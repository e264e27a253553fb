// Stand-in for the maker's API request: an HTTP client request on a base address.
package base.lib.net;

import android.content.Context;

import sdk.core.http.client.HttpRequest;

public class ApiRequest extends HttpRequest {
    private ApiRequest(String base) {
        super(base);
    }

    public static ApiRequest create(Context context, String base, ApiConfig.Server server) {
        return new ApiRequest(base);
    }

    public static ApiRequest create(Context context, String base) {
        return new ApiRequest(base);
    }
}
