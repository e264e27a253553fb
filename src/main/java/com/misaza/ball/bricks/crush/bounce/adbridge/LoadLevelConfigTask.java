/*
 * Background task that loads the level record for one level id through LevelInfoQuery.loadLevel.
 * The result goes to onPostExecute, which only passes it on to the superclass, so nothing in this
 * class uses the returned record.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import com.misaza.ball.bricks.crush.bounce.model.LevelInfo;
import com.misaza.ball.bricks.crush.bounce.service.LevelInfoQuery;

import vendor.sdk.base.util.SafeAsyncTask;

final class LoadLevelConfigTask extends SafeAsyncTask<Void, Void, LevelInfo> {
    final int levelId;

    LoadLevelConfigTask(int id) {
        levelId = id;
    }

    @Override
    protected LevelInfo doInBackground(Void... voids) {
        return new LevelInfoQuery(LevelBridge.getContext()).loadLevel(String.valueOf(levelId));
    }

    @Override
    protected void onPostExecute(LevelInfo result) {
        super.onPostExecute(result);
    }
}
