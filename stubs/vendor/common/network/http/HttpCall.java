// Stand-in for the maker's HTTP call object: one request that, once sent, carries the reply.
package vendor.common.network.http;

import sdk.core.net.NetCore;

public class HttpCall extends NetCore {
    HttpCall(String base) {
        super(base);
    }
}
