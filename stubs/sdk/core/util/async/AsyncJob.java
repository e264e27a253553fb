// Stand-in for the maker's async task base: android.os.AsyncTask with executeTask.
package sdk.core.util.async;

import android.os.AsyncTask;

public abstract class AsyncJob<P, G, R> extends AsyncTask<P, G, R> {
    @SafeVarargs
    public final void executeTask(P... params) {
        execute(params);
    }
}
