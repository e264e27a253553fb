// Stand-in for the maker's JSON array: org.json's JSONArray.
package sdk.core.json;

import org.json.JSONArray;

public class JsonArray extends JSONArray {
}
