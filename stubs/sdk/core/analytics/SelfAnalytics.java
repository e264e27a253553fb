// Stand-in for the maker's analytics SDK: logs what it is given.
package sdk.core.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

public class SelfAnalytics {
    static final String TAG = "SelfAnalytics";

    private final EventRecorder recorder = new EventRecorder();

    public static SelfAnalytics create(Context context, String appId, String url, String channel) {
        Log.i(TAG, "create " + appId + " " + url + " " + channel);
        return new SelfAnalytics();
    }

    public EventRecorder getRecorder() {
        return recorder;
    }

    public void setDebugMode(boolean debug) {
        Log.i(TAG, "debug " + debug);
    }

    public void setUserGroups(JSONArray groups) {
        Log.i(TAG, "groups " + groups);
    }

    public void start() {
        Log.i(TAG, "start");
    }
}
