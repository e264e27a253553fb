// Stand-in for the maker's JSON node: org.json's JSONObject with nested node reads.
package vendor.common.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonNode extends JSONObject {
    public JsonNode(String json) throws JSONException {
        super(json);
    }

    public JsonNode getNode(String name) throws JSONException {
        return new JsonNode(getJSONObject(name).toString());
    }
}
