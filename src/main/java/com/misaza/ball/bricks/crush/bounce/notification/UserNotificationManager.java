/*
 * Decides whether to show a local notification and which one, and keeps the player state those
 * decisions use. In-memory statics mirror values in the player preferences: Init loads the show
 * chance and current level, and recordCurrentStatus and the probability methods write them back.
 * shouldShowNotification rolls the stored chance at most once per day after a period of
 * inactivity, and getNtfType chooses between the wakeup and daily challenge types. showNtfOfType
 * builds the text through CustomNotificationHelper and stamps the show time via NotificationUtil,
 * while the launch-from-notification flag ties a later player action back to a notification so the
 * chance can be restored.
 */
package com.misaza.ball.bricks.crush.bounce.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.misaza.ball.bricks.crush.bounce.MyApplication;
import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;
import com.misaza.ball.bricks.crush.bounce.util.Utility;

import java.util.Random;

public class UserNotificationManager {
    /**
     * Type codes passed to CustomNotificationHelper and to analytics; getNtfType only ever returns
     * 1 or 9.
     */
    public static final int NTF_CATEGORY_WAKEUP = 1;
    public static final int NTF_CATEGORY_LINK_CHEST_OPEN = 2;
    public static final int NTF_CATEGORY_LINK_CHEST_WILL_END = 3;
    public static final int NTF_CATEGORY_STAR_CHEST_OPEN = 4;
    public static final int NTF_CATEGORY_STAR_CHEST_WILL_END = 5;
    public static final int NTF_CATEGORY_MISSION_START = 6;
    public static final int NTF_CATEGORY_MISSION_PROGRESS = 7;
    public static final int NTF_CATEGORY_MISSION_FINISH = 8;
    public static final int NTF_CATEGORY_DAILY_CHALLENGE = 9;
    public static final int NTF_CATEGORY_INSTANT_WAKEUP = 10;
    public static final int NTF_CATEGORY_INSTANT_WAKEUP_DAILY_CHALLENGE = 11;


    /**
     * Loaded from "notif_probability" with a default of 1.0; reduceProbability keeps it at or
     * above 0.3 and recordFirstOperationFromNtf puts it back to 1.0.
     */
    public static float sNextNotificationChance;
    /**
     * Set once the roll has happened in this process, so shouldShowNotification then consults the
     * stored last-roll time.
     */
    public static boolean sCalculatedProbility = false;


    private static boolean sIsFromNotification = false;
    private static int mNotifyType = 0;
    private static int mCurLevel = 0;
    private static boolean mShouldOpenWordPage = false;
    private static boolean sShouldLaunchLuckySpin = false;


    /**
     * Must run after MyApplication.instance exists; it clears the launch flag and the roll state
     * and reloads the chance and level from player preferences.
     */
    public static void Init() {
        SharedPreferences preferences = MyApplication.instance.getPlayerPrefs();
        sIsFromNotification = false;
        sCalculatedProbility = false;
        sNextNotificationChance = preferences.getFloat("notif_probability", 1.0f);
        mCurLevel = preferences.getInt("notif_cur_level", 0);
    }

    public static void RecordOperationInLevel() {
        if (MyApplication.instance == null) {
            return;
        }
        SharedPrefs.putBoolean(MyApplication.instance, NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, true);
        // A level action made after launching from a notification restores the show chance to 1.0.
        recordFirstOperationFromNtf();
    }

    public static int getCurrentLevel() {
        return mCurLevel;
    }

    public static int getNtfType() {
        long lastShowTime = NotificationUtil.getLastNotificationShowTime();
        long currentTime = System.currentTimeMillis();
        // Compares the last show time with now; on a new day the daily challenge and wakeup
        // probability keys return to their starting values.
        if (!Utility.isSameDay(currentTime, lastShowTime)) {
            // reset probability
            NotificationUtil.resetNotificationShowProbility();
        }

        if (!isLevelFinish()) {
            isHasOperation();
        }

        MyApplication.instance.getPlayerPrefs().getString("notif_miss_answer", "");

        // Below TARGET_LEVEL, below the configured challenge level, or a challenge won today all
        // give the wakeup type. Example: max level 40 with enable level 50 gives wakeup; with
        // enable level 35 and a last win yesterday it gives the daily challenge.
        if (NotificationUtil.getMaxPassedLevel() < NotificationUtil.TARGET_LEVEL) {
            return UserNotificationManager.NTF_CATEGORY_WAKEUP;
        }

        int dailyChallengeEnableLevel = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 0);
        if (NotificationUtil.getMaxPassedLevel() < dailyChallengeEnableLevel) {
            return UserNotificationManager.NTF_CATEGORY_WAKEUP;
        }

        // daily challenge
        final long lastChallenge = MyApplication.instance
                .getPlayerPrefs()
                .getLong("notif_challenge_win_time", currentTime);
        // The stored win time is multiplied by 1000 before the same-day test against the
        // millisecond clock.
        long lastChanllengeDate = lastChallenge * 1000;
        if (Utility.isSameDay(currentTime, lastChanllengeDate)) {
            return UserNotificationManager.NTF_CATEGORY_WAKEUP;
        }

        return UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE;
    }

    public static void ignoreNotification() {
        reduceProbability();
    }

    public static boolean isFromNotification() {
        return sIsFromNotification;
    }

    private static boolean isHasOperation() {
        if (MyApplication.instance == null) {
            return false;
        }
        return SharedPrefs.getBoolean(MyApplication.instance, NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, false);
    }

    public static boolean isLevelFinish() {
        return SharedPrefs.getBoolean(MyApplication.instance, NotificationUtil.PREF_KEY_IS_LEVEL_FINISH, false);
    }

    public static boolean isNotificationOn() {
        return MyApplication.instance.getPlayerPrefs().getBoolean("OPEN_NTF", true);
    }

    /**
     * Called on launch from a notification; only Init clears the flag again.
     */
    public static void launchFromNotification(int notifyType) {
        sIsFromNotification = true;
        mNotifyType = notifyType;
    }

    /**
     * Only positive win times and non-empty answers overwrite stored values, so passing 0 or null
     * keeps the previous ones; the level is always written and mirrored in mCurLevel.
     */
    public static void recordCurrentStatus(int level, long lastChallengeWinTime, String missAnswer) {
        SharedPreferences.Editor editor = MyApplication.instance.getPlayerPrefs().edit();
        editor.putInt("notif_cur_level", level);
        if (lastChallengeWinTime > 0) {
            editor.putLong("notif_challenge_win_time", lastChallengeWinTime);
        }
        if (!TextUtils.isEmpty(missAnswer)) {
            editor.putString("notif_miss_answer", missAnswer);
        }
        editor.apply();

        mCurLevel = level;
    }

    public static void recordFirstOperationFromNtf() {
        if (sIsFromNotification) {
            sNextNotificationChance = 1.0f;
            MyApplication.instance
                    .getPlayerPrefs()
                    .edit()
                    .putFloat("notif_probability", sNextNotificationChance)
                    .apply();
        }

    }

    /**
     * A value of 1 means finished; any other value stores false and also clears the in-level
     * operation flag.
     */
    public static void recordLevelFinish(int finish) {
        // record the status of level finish
        if (MyApplication.instance == null) {
            return;
        }
        SharedPrefs.putBoolean(MyApplication.instance, NotificationUtil.PREF_KEY_IS_LEVEL_FINISH, finish == 1);

        if (finish != 1) {
            // if level not finish, reset has operation prefs
            SharedPrefs.putBoolean(MyApplication.instance, NotificationUtil.PREF_KEY_HAS_OPERATION_IN_LEVEL, false);
        }
    }

    public static void recordMaxPassedLevel(int level) {
        if (MyApplication.instance == null) {
            return;
        }
        SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, level);
    }

    /**
     * Each ignored notification multiplies the chance by 0.7 with a floor of 0.3: 1.0 becomes 0.7,
     * then 0.49, then 0.343, then 0.3.
     */
    public static void reduceProbability() {
        sNextNotificationChance *= 0.7f;
        if (sNextNotificationChance < 0.3f) {
            sNextNotificationChance = 0.3f;
        }
        MyApplication.instance
                .getPlayerPrefs()
                .edit()
                .putFloat("notif_probability", sNextNotificationChance)
                .apply();
    }

    public static void setDailyChallengeEnableLevel(int level) {
        if (MyApplication.instance == null) {
            return;
        }
        SharedPrefs.putInt(MyApplication.instance, NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, level);
    }

    public static void setIsNotificationOn(int isNotificationOn) {
        MyApplication.instance
                .getPlayerPrefs()
                .edit()
                .putBoolean("OPEN_NTF", isNotificationOn == 1)
                .apply();
    }

    /**
     * Read-once flag: returns the stored value and clears it.
     */
    public static boolean shouldOpenWordPage() {
        boolean tmp = mShouldOpenWordPage;
        mShouldOpenWordPage = false;
        return tmp;
    }

    public static boolean shouldShowBoringWakeNotifycation() {
        int level = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
        // Literal 30 with a strict comparison, so a max passed level of exactly 30 returns false.
        if (level > 30) {
            return true;
        }
        return false;
    }

    public static boolean shouldShowNoCoinsWakeNotifycation() {
        int coin = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0);
        // True when fewer than 100 coins are stored and the last level is not recorded as
        // finished.
        if (coin < 100 && !isLevelFinish()) {
            return true;
        }
        return false;
    }


    /**
     * The quiet period defaults to 12 hours. Only when all three level parameters are positive
     * does it come from the before or after value, chosen by whether mCurLevel is below
     * inActiveHourLevel. Example: (20, 6, 24) with mCurLevel 15 needs more than 6 hours since the
     * last play.
     */
    public static boolean shouldShowNotification(Context context, int inActiveHourLevel, int inActiveHoursBeforeLevel, int inActiveHoursAfterLevel) {
        long lastPlayTime = MyApplication.instance
                .getPlayerPrefs()
                .getLong("last_play_time", 0);
        long restTime = 12;
        if (inActiveHourLevel > 0 && inActiveHoursBeforeLevel > 0 && inActiveHoursAfterLevel > 0) {
            if (mCurLevel < inActiveHourLevel) {
                restTime = inActiveHoursBeforeLevel;
            } else {
                restTime = inActiveHoursAfterLevel;
            }
        }
        // Converts hours to milliseconds for the comparison with the last play time.
        restTime *= 3600000;
        if (!UnityPlayerActivity.mIsRunning
                && System.currentTimeMillis() - lastPlayTime > restTime) {
            // user inactive for longer than the rest time; roll the chance at most once per day
            boolean resetProbility = false;
            // Once inactivity qualifies, the first check after Init always rolls; later checks
            // roll again only on a new calendar day relative to "last_calc_probability".
            if (sCalculatedProbility) {
                long lastCalcTime = SharedPrefs.getLong(context, "last_calc_probability");
                if (!Utility.isSameDay(lastCalcTime, System.currentTimeMillis())) {
                    resetProbility = true;
                }
            } else {
                resetProbility = true;
            }

            if (resetProbility) {
                sCalculatedProbility = true;

                // The roll time is saved before rolling, so a failed roll still uses up that day's
                // chance.
                SharedPrefs.putLong(context, "last_calc_probability", System.currentTimeMillis());

                Random random = new Random();
                // nextFloat is in [0, 1), so a chance of 1.0 always passes and 0.3 passes about
                // three times in ten.
                float rd = random.nextFloat();
                if (rd < sNextNotificationChance) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void showNtfOfType(int ntfType, boolean fromInstantWakeup) {
        // Wakeup is the default probability key and only the daily challenge type switches it, so
        // every other type, including the instant wakeup codes, zeroes the wakeup key.
        String subKey = NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY;
        if (ntfType == UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE) {
            // One random index from 0 to 2 selects both title and content, so the two texts match.
            int index = NotificationUtil.getRandomIndex(3);

            String title = CustomNotificationHelper.getDailyTitle(MyApplication.instance, index);
            String content = CustomNotificationHelper.getDailyContent(MyApplication.instance, index);
            CustomNotificationHelper.showCustomNotification(MyApplication.instance, ntfType, title, content, fromInstantWakeup);
            subKey = NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY;
        } else {
            int index = NotificationUtil.getRandomIndex(3);

            String title = CustomNotificationHelper.getWakeupTitle(MyApplication.instance, index);
            String content = CustomNotificationHelper.getWakeupContent(MyApplication.instance, index);
            CustomNotificationHelper.showCustomNotification(MyApplication.instance, ntfType, title, content, fromInstantWakeup);
        }

        // record last show time
        NotificationUtil.recordLastNotificationShowTime(subKey);
    }

    public static void updateCoinValue(int coins) {
        if (MyApplication.instance == null) {
            return;
        }
        SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, coins);
    }
}
