/*
 * Shared preference keys, tuning constants and small helpers for the notification code, all
 * reading and writing through SharedPrefs on MyApplication.instance. Each helper returns 0 or
 * false, or does nothing, when that instance is null. Mission state is derived from a stored
 * progress and goal and counts only once the highest passed level reaches TARGET_LEVEL.
 * recordLastNotificationShowTime and resetNotificationShowProbility keep the per-type probability
 * keys in step with the last show time.
 */
package com.misaza.ball.bricks.crush.bounce.notification;

import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.MyApplication;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import java.util.Random;

public class NotificationUtil {
    public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";
    public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";
    public static String PREF_KEY_HAS_OPERATION_IN_LEVEL = "operation_in_level";
    public static String PREF_KEY_IS_LEVEL_FINISH = "lf_finish";
    public static String PREF_KEY_COINS = "coin";

    public static String KEY_NOTIF_CHALLENGE_ENABLE_LEVEL = "ntf_dl_lvl";

    public static String PREF_KEY_MISSION_ENABLE = "ms_enable";
    public static String PREF_KEY_MISSION_ID = "cur_ms_id";
    public static String PREF_KEY_MISSION_PROGRESS = "cur_ms_progress";
    public static String PREF_KEY_MISSION_GOALS = "cur_ms_goal";

    public static String PREF_KEY_NT_HINT_PROBABILITY = "nt_hint_pbl";
    public static String PREF_KEY_NT_CHEST_PROBABILITY = "nt_chest_pbl";
    public static String PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY = "nt_dlcg_pbl";
    public static String PREF_KEY_NT_WAKEUP_PROBABILITY = "nt_wp_pbl";


    /**
     * Level threshold that gates both mission states here and the daily challenge type in
     * UserNotificationManager.
     */
    public static int TARGET_LEVEL = 30;
    /**
     * Daily starting values written back by resetNotificationShowProbility; the hint and chest
     * probability keys are not reset there.
     */
    public static int NT_DAILY_CHALLENGE_PROBABILITY = 50;
    public static int NT_WAKEUP_PROBABILITY = 50;

    public static long getLastNotificationShowTime() {
        if (MyApplication.instance == null) {
            return 0;
        }
        return SharedPrefs.getLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
    }

    public static int getMaxPassedLevel() {
        if (MyApplication.instance == null) {
            return 0;
        }
        return SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
    }

    /**
     * Returns a value from 0 to count-1; count must be positive or Random.nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandomIndex(int count) {
        Random r = new Random();
        return r.nextInt(count);
    }

    public static boolean isMissionFinished() {
        if (MyApplication.instance == null) {
            return false;
        }
        boolean ret = false;
        final int missionProgress = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_PROGRESS, 0);
        final int missionGoal = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_GOALS, 0);
        // Example: max level 35 with progress 5 and goal 5 gives true; with no stored mission both
        // default to 0, so progress equals goal and this also reports finished.
        if (getMaxPassedLevel() >= TARGET_LEVEL
                && missionProgress == missionGoal) {
            ret = true;
        }
        return ret;
    }

    public static boolean isMissionProgress() {
        if (MyApplication.instance == null) {
            return false;
        }
        boolean ret = false;
        final int missionProgress = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_PROGRESS, 0);
        final int missionGoal = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_GOALS, 0);
        // Progress must be strictly between 0 and the goal: 3 of 5 counts, while 0 of 5 and 5 of 5
        // do not.
        if (getMaxPassedLevel() >= TARGET_LEVEL
                && missionProgress > 0 && missionProgress < missionGoal) {
            ret = true;
        }
        return ret;
    }

    public static boolean isMissionStarted() {
        if (MyApplication.instance == null) {
            return false;
        }
        boolean ret = false;
        final int missionProgress = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_PROGRESS, 0);
        // The goal is not read, so any player at TARGET_LEVEL or above with zero progress counts
        // as started, which overlaps isMissionFinished when the goal is also 0.
        if (getMaxPassedLevel() >= TARGET_LEVEL
                && missionProgress == 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * subKey names the probability preference of the type just shown and is zeroed; the show time
     * is stored in milliseconds for the same-day check in UserNotificationManager.getNtfType.
     */
    public static void recordLastNotificationShowTime(String subKey) {
        if (MyApplication.instance == null) {
            return;
        }
        if (!TextUtils.isEmpty(subKey)) {
            // reset probability.
            SharedPrefs.putInt(MyApplication.instance, subKey, 0);
        }
        SharedPrefs.putLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    public static void resetNotificationShowProbility() {
        if (MyApplication.instance == null) {
            return;
        }

        SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NT_DAILY_CHALLENGE_PROBABILITY);
        SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, NT_WAKEUP_PROBABILITY);
    }
}
