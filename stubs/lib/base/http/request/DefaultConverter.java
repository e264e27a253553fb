// Stand-in for the maker's default reply converter: the body as text.
package lib.base.http.request;

import sdk.core.net.NetCore;

public class DefaultConverter implements NetCore.Converter {
    @Override
    public Object convert(String text) {
        return text;
    }
}
