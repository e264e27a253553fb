/*
 * Completion callback for a Remote Config fetch: on success it activates the fetched values, then
 * in every case logs the current flag values.
 */
package com.misaza.ball.bricks.crush.bounce.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class FetchCompleteListener implements OnCompleteListener<Void> {

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            RemoteConfigHelper.mFirebaseRemoteConfig.activateFetched();
        }
        RemoteConfigHelper.updateLevelConfig();
    }

}
