// Stand-in for the maker's JSON reply parser: the body as a JsonObject.
package base.lib.net;

import sdk.core.json.JsonObject;
import sdk.core.net.NetCore;

public class JsonResponseParser implements NetCore.Converter {
    @Override
    public Object convert(String text) throws Exception {
        return new JsonObject(text);
    }
}
