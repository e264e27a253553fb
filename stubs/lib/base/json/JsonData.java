// Stand-in for the maker's JSON object: org.json's JSONObject with its own exception and nested reads.
package lib.base.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonData extends JSONObject {
    public JsonData() {
    }

    public JsonData(String json) throws JSONException {
        super(json);
    }

    public JsonData optObject(String name) {
        JSONObject o = optJSONObject(name);
        try {
            return o == null ? null : new JsonData(o.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JsonData put(String name, Object value) throws JsonDataException {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new JsonDataException(e.getMessage());
        }
        return this;
    }
}
