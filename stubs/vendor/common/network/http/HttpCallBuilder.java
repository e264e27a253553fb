// Stand-in for the maker's HTTP call builder: collects fields, path and params into an HttpCall.
package vendor.common.network.http;

import sdk.core.net.NetCore;

public class HttpCallBuilder {
    private final HttpCall call;

    public HttpCallBuilder(String base) {
        call = new HttpCall(base);
    }

    public void setConverter(NetCore.Converter converter) {
        call.converter(converter);
    }

    public void putField(String name, String value) {
        call.header(name, value);
    }

    public void setPath(String path) {
        call.path(path);
    }

    public void addParam(String name, Object value) {
        call.param(name, value);
    }

    public HttpCall build() {
        return call;
    }
}
