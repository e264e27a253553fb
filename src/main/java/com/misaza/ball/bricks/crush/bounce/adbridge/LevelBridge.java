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

    /**
     * Returns "" rather than null when no local level matches.
     */
    public static String getLevelData(int i) {
        LevelInfo lvl = new LevelInfoQuery(getContext()).getLevel(String.valueOf(i));
        if (lvl != null) {
            return lvl.getContent();
        }

        return "";
    }

    public static String getLevelInfo(int i, int i2, int i3) {
        return "";
    }

    /**
     * True only if enable > 0, interval > 0, level >= start_level and level % interval ==
     * remainder. For example, start 10, interval 5, remainder 0 matches 10, 15 and 20. A missing
     * activity, config or parse failure gives false.
     */
    public static boolean isReplaceLevel(int i) {
        try {
            String config = UnityPlayerActivity.sPlayerActivity.mConfigString;
            JSONObject jso = new JSONObject(config);
            jso = jso.optJSONObject("level_replace");
            if (jso == null) {
                return false;
            }

            final String constant = "enable";

            int e = jso.optInt(constant);
            final String constant1 = "start_level";

            int s = jso.optInt(constant1, 0);
            final String constant2 = "interval";

            int interval = jso.optInt(constant2, 0);
            final String constant3 = "remainder";

            int remainder = jso.optInt(constant3, 0);
            if (e <= 0 || interval <= 0 || i < s || i % interval != remainder) {
                return false;
            }

            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isTestLevel() {
        final String constant = "lvl_version_id";

        String s = SharedPrefs.getString(getContext(), constant + MyApplication.instance.getPlayerPrefs().getInt("notif_cur_level", 0));
        // Any lvl_version_id containing "t", in either case, marks a test level.
        return !TextUtils.isEmpty(s) && s.toLowerCase().contains("t");
    }

    public static void reqLevelCf() {
        final String constant = "notif_cur_level";
        // Rounds the saved level down to its block of 200 and requests that block's first level:
        // 0–199 gives 1, and 450 gives 401.
        int c = 200 * (MyApplication.instance.getPlayerPrefs().getInt(constant, 0) / 200) + 1;

        new LoadLevelConfigTask(c).execute();
    }

    public static void requestLevelData(int i, int i2) {
        new LoadLevelDataTask(i, i2).execute();
    }
}
