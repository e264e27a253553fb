// Stand-in for the maker's JSON exception: org.json's JSONException.
package sdk.core.json;

import org.json.JSONException;

public class JsonException extends JSONException {
    public JsonException(String message) {
        super(message);
    }
}
