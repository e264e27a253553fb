/*
 * Background task that fetches one page of level data, passing the level id and page size to
 * LevelInfoQuery.getLevelPage as strings. It has no post-execute step, so this class does not use
 * the returned LevelInfo.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import com.misaza.ball.bricks.crush.bounce.model.LevelInfo;
import com.misaza.ball.bricks.crush.bounce.service.LevelInfoQuery;

import vendor.sdk.base.util.SafeAsyncTask;

final class LoadLevelDataTask extends SafeAsyncTask<Void, Void, LevelInfo> {
    final int levelId;
    final int pageSize;

    LoadLevelDataTask(int id, int perPage) {
        levelId = id;
        pageSize = perPage;
    }

    @Override
    protected LevelInfo doInBackground(Void... voids) {
        return new LevelInfoQuery(LevelBridge.getContext()).getLevelPage(String.valueOf(levelId), String.valueOf(pageSize));
    }
}
