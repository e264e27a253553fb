/*
 * Runs an ExpiringConfigFetcher request in the background with the given force flag. Nothing is
 * reported back, so whatever the request yields stays inside the fetcher.
 */
package com.misaza.ball.bricks.crush.bounce.task;

import android.content.Context;

import com.misaza.ball.bricks.crush.bounce.service.ExpiringConfigFetcher;

import sdk.core.util.async.AsyncJob;

public class ServerSyncTask extends AsyncJob<Void, Void, Void> {
    final Context context;
    /**
     * Passed unchanged to ExpiringConfigFetcher.
     */
    final boolean force;

    public ServerSyncTask(Context context, boolean force) {
        this.context = context;
        this.force = force;
    }

    @Override
    protected Void doInBackground(Void... params) {
        new ExpiringConfigFetcher(context, force).request();
        return null;
    }
}
