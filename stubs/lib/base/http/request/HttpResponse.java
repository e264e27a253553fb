// Stand-in for the maker's HTTP request/reply object: one request that, once sent, carries the reply body.
package lib.base.http.request;

import sdk.core.net.NetCore;

public class HttpResponse extends NetCore {
    HttpResponse(String base) {
        super(base);
    }

    public Object getBody() {
        return getResult();
    }
}
