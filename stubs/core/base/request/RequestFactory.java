// Stand-in for the maker's call factory: new call builders on the server origin.
package core.base.request;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.net.NetConfig;
import vendor.common.network.http.HttpCallBuilder;

public class RequestFactory {
    public static HttpCallBuilder createBasicRequest(Context context) {
        return new HttpCallBuilder(NetConfig.getHost());
    }

    public static HttpCallBuilder createSessionRequest(Context context, String sessionId, ServerConfig.Endpoint endpoint) {
        HttpCallBuilder builder = new HttpCallBuilder(NetConfig.getHost());
        builder.addParam("session", sessionId);
        return builder;
    }

    public static HttpCallBuilder createRequest(Context context, boolean post, String base) {
        return new HttpCallBuilder(TextUtils.isEmpty(base) ? NetConfig.getHost() : base);
    }
}
