// Stand-in for the maker's JSON object: org.json's JSONObject with its own exception and typed puts.
package sdk.core.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject extends JSONObject {
    public JsonObject() {
    }

    public JsonObject(String json) throws JSONException {
        super(json);
    }

    public JsonObject getJsonObject(String name) throws JSONException {
        return new JsonObject(getJSONObject(name).toString());
    }

    public JsonObject putInt(String name, int value) throws JsonException {
        return put(name, (Object) value);
    }

    @Override
    public JsonObject put(String name, Object value) throws JsonException {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
        return this;
    }
}
