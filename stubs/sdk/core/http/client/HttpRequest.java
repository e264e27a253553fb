// Stand-in for the maker's HTTP client request: headers, path, params and parser; execute sends it on the calling thread.
package sdk.core.http.client;

import sdk.core.net.NetCore;

public class HttpRequest extends NetCore {
    protected HttpRequest(String base) {
        super(base);
    }

    public void setParser(NetCore.Converter parser) {
        converter(parser);
    }

    public void setContentType(String contentType) {
        header("Content-Type", contentType);
    }

    public void addHeader(String name, String value) {
        header(name, value);
    }

    public void setPath(String path) {
        path(path);
    }

    public void addUrlParam(String name, Object value) {
        query(name, value);
    }

    public void addParam(String name, Object value) {
        param(name, value);
    }

    public HttpResponse execute() {
        send();
        return new HttpResponse(this);
    }
}
