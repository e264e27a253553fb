/*
 * Fetches a long from ServerTimeQuery in the background and hands it to the callback afterwards.
 */
package com.misaza.ball.bricks.crush.bounce.task;

import android.content.Context;

import com.misaza.ball.bricks.crush.bounce.service.ServerTimeQuery;

import sdk.core.util.async.AsyncJob;

public class UserCountTask extends AsyncJob<Void, Void, Long> {
    final Context context;
    final CountCallback callback;

    public UserCountTask(Context context, CountCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return new ServerTimeQuery(context).fetch();
    }

    @Override
    protected void onPostExecute(Long time) {
        // Both null and -1 count as no answer, so the callback is skipped and never learns of a
        // failure; a value of 0 still goes through.
        if (time != null && time != -1L) {
            callback.onResult(time);
        }
    }

    public interface CountCallback {
        void onResult(long time);
    }
}
