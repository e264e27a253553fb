// Stand-in for the maker's event log: logs what it is given.
package base.lib.stats.log;

import android.content.Context;
import android.util.Log;

public class EventLogger {
    public static void log(Context context, String data, String type, String location, int reason, String extra) {
        Log.i("EventLogger", type + " " + data + " " + location + " " + reason + " " + extra);
    }
}
