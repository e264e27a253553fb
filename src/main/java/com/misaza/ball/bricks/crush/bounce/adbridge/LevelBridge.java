/*
 * Static helpers the game calls for level content and level-related flags. Level text comes from a
 * LevelInfoQuery on the application context. The replace flag comes from the "level_replace"
 * object in the player activity's config string. The test flag comes from a stored version id
 * keyed by the current level saved in player prefs. Config and page loads run as background tasks
 * whose results are not returned here.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.MyApplication;
import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.misaza.ball.bricks.crush.bounce.model.LevelInfo;
import com.misaza.ball.bricks.crush.bounce.service.LevelInfoQuery;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import org.json.JSONObject;

public class LevelBridge {
    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static String getLevelData(int level) {
        LevelInfo lvl = new LevelInfoQuery(getContext()).getLevel(String.valueOf(level));
        if (lvl != null) {
            return lvl.getContent();
        }

        // A missing level is reported as an empty string, not null.
        return "";
    }

    public static String getLevelInfo(int i, int i2, int i3) {
        return "";
    }

    public static boolean isReplaceLevel(int level) {
        try {
            String config = UnityPlayerActivity.sPlayerActivity.mConfigString;
            JSONObject jso = new JSONObject(config);
            jso = jso.optJSONObject("level_replace");
            if (jso == null) {
                return false;
            }

            int enable = jso.optInt("enable");
            int startLevel = jso.optInt("start_level", 0);
            int interval = jso.optInt("interval", 0);
            int remainder = jso.optInt("remainder", 0);
            // Example: start_level 10, interval 5 and remainder 2 mark levels 12, 17 and 22 as
            // replaced. Level 7 is below the start, and level 15 leaves remainder 0. A zero or
            // missing interval or enable turns replacement off.
            if (enable <= 0 || interval <= 0 || level < startLevel || level % interval != remainder) {
                return false;
            }

            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isTestLevel() {
        String versionId = SharedPrefs.getString(getContext(), "lvl_version_id" + MyApplication.instance.getPlayerPrefs().getInt("notif_cur_level", 0));
        // A version id containing t in either case counts as a test level.
        return !TextUtils.isEmpty(versionId) && versionId.toLowerCase().contains("t");
    }

    public static void reqLevelCf() {
        // Rounds down to the first level of a 200-level block. Levels 0 to 199 give 1, level 200
        // gives 201 and level 450 gives 401.
        int firstLevel = 200 * (MyApplication.instance.getPlayerPrefs().getInt("notif_cur_level", 0) / 200) + 1;

        new LoadLevelConfigTask(firstLevel).execute();
    }

    public static void requestLevelData(int levelId, int pageSize) {
        new LoadLevelDataTask(levelId, pageSize).execute();
    }
}
