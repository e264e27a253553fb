// Stand-in for the maker's HTTP client reply: status code and the parsed body.
package sdk.core.http.client;

import sdk.core.net.NetCore;

public class HttpResponse {
    private final NetCore call;

    HttpResponse(NetCore call) {
        this.call = call;
    }

    public int getStatusCode() {
        return call.getStatusCode();
    }

    public Object getResult() {
        return call.getResult();
    }
}
