// Stand-in for the maker's string reply converter: the body as text.
package vendor.common.network.http;

import sdk.core.net.NetCore;

public class StringConverter implements NetCore.Converter {
    @Override
    public Object convert(String text) {
        return text;
    }
}
