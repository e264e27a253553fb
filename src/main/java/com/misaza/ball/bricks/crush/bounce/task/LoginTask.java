/*
 * Runs a RewardVideoConfigFetcher request in the background, with callback.onStart called before
 * the work and callback.onComplete after it. The request's result is discarded, so onComplete
 * fires the same way whether the request succeeded or not.
 */
package com.misaza.ball.bricks.crush.bounce.task;

import android.content.Context;

import com.misaza.ball.bricks.crush.bounce.service.RewardVideoConfigFetcher;

import sdk.core.util.async.AsyncJob;

public class LoginTask extends AsyncJob<Void, Void, Void> {
    final Context context;
    final LoginCallback callback;

    public LoginTask(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Void doInBackground(Void... params) {
        new RewardVideoConfigFetcher(context).request();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onComplete();
    }

    public interface LoginCallback {
        void onStart();

        void onComplete();
    }
}
