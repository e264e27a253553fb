/*
 * Stores the server time in seconds, delivered by a UserCountTask callback, in
 * UnityPlayerActivity's static field, then sends it as decimal text to the Unity SyncData object.
 */
package com.misaza.ball.bricks.crush.bounce;

import com.misaza.ball.bricks.crush.bounce.task.UserCountTask;
import com.unity3d.player.UnityPlayer;

final class ServerTimeSyncCallback implements UserCountTask.CountCallback
{
    @Override
    public void onResult(final long serverTimestampInSec) {
        UnityPlayerActivity.serverTimestampInSec = serverTimestampInSec;
        UnityPlayer.UnitySendMessage("SyncData", "OnTimestampSynced", String.valueOf(serverTimestampInSec));
    }
}
