// Stand-in for the maker's request builder: collects headers, path, params and data into an HttpResponse.
package lib.base.http.request;

import sdk.core.net.NetCore;

public class RequestBuilder {
    private final HttpResponse request;

    public RequestBuilder(String base) {
        request = new HttpResponse(base);
    }

    public void setConverter(NetCore.Converter converter) {
        request.converter(converter);
    }

    public void addHeader(String name, String value) {
        request.header(name, value);
    }

    public void setPath(String path) {
        request.path(path);
    }

    public void addParam(String name, Object value) {
        request.param(name, value);
    }

    public void putData(String name, Object value) {
        request.data(name, value);
    }

    public HttpResponse build() {
        return request;
    }

    public HttpResponse buildWithBody() {
        return request;
    }
}
