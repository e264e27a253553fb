// Stand-in for the maker's analytics event recorder: logs what it is given.
package sdk.core.analytics;

import android.util.Log;

public class EventRecorder {
    public void sendEvent(String category, String action, String label, boolean realTime) {
        Log.i(SelfAnalytics.TAG, "event " + category + " " + action + " " + label + " " + realTime);
    }

    public void sendBasic(String name) {
        Log.i(SelfAnalytics.TAG, "basic " + name);
    }

    public void sendView(String view) {
        Log.i(SelfAnalytics.TAG, "view " + view);
    }
}
