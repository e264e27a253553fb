// Stand-in for the maker's async task base: android.os.AsyncTask with executeTask.
package sdk.core.common.util;

import android.os.AsyncTask;

public abstract class BackgroundTask<P, G, R> extends AsyncTask<P, G, R> {
    @SafeVarargs
    public final void executeTask(P... params) {
        execute(params);
    }
}
