// Stand-in for the maker's async task base: android.os.AsyncTask.
package vendor.sdk.base.util;

import android.os.AsyncTask;

public abstract class SafeAsyncTask<P, G, R> extends AsyncTask<P, G, R> {
}
