// Stand-in for the maker's JSON exception: org.json's JSONException.
package lib.base.json;

import org.json.JSONException;

public class JsonDataException extends JSONException {
    public JsonDataException(String message) {
        super(message);
    }
}
