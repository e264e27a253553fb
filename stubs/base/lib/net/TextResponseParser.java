// Stand-in for the maker's text reply parser: the body as text.
package base.lib.net;

import sdk.core.net.NetCore;

public class TextResponseParser implements NetCore.Converter {
    @Override
    public Object convert(String text) {
        return text;
    }
}
