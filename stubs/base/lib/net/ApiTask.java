// Stand-in for the maker's API task: sends through the subclass on the calling thread, then hands on the reply or the error.
package base.lib.net;

import android.content.Context;

import sdk.core.error.RequestError;
import sdk.core.http.client.HttpResponse;

public abstract class ApiTask<T> {
    protected Context context;
    private final String path;

    public ApiTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    protected abstract HttpResponse sendRequest(String tag, String path, String... params);

    protected abstract T onResponse(HttpResponse response, String tag, String... params);

    protected abstract T onError(RequestError error, String tag, String... params);

    public T execute() {
        HttpResponse response = sendRequest(path, path);
        if (response == null) {
            return null;
        }
        int code = response.getStatusCode();
        return code >= 200 && code < 300 ? onResponse(response, path) : onError(new RequestError(code), path);
    }
}
