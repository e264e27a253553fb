/*
 * Drives the static config entry points of UnityPlayerActivity against a mock server whose replies
 * map is keyed by request path. Each test then checks what the game was sent, what the prefs and
 * caches hold, and how many requests went out. Most cases follow the same order: put the reply,
 * make the call, settle(), then assert, because the fetches finish asynchronously. reply builds
 * the success envelope the fetchers accept, and paths() drains the recorded requests so a test can
 * count only those that one call caused.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.misaza.ball.bricks.crush.bounce.adbridge.LevelBridge;
import com.misaza.ball.bricks.crush.bounce.service.CachedConfigFetcher;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import sdk.core.common.event.ConfigChangedEvent;
import sdk.core.net.NetConfig;
import sdk.core.notify.event.ReUpdateEvent;
import sdk.core.notify.event.StartupTasksEvent;

public class ConfigTest extends AppHarness {
    /**
     * Path of the game config that CachedConfigFetcher loads and caches.
     */
    private static final String GIPS = CachedConfigFetcher.CONFIG_PATH;

    private static String reply(String group, String config) {
        // Builds a success envelope: result 1, expired 3600, then the group as a string and the
        // config as raw JSON inserted unquoted.
        return "{\"result\":1,\"expired\":3600,\"group\":\"" + group + "\",\"config\":" + config + "}";
    }

    @Before
    public void noTestConfigLoading() {
        // Static flag, reset before each test so that a value set by a previous test does not
        // carry over.
        UnityPlayerActivity.mLoadingTestConfig = false;
    }

    /** The paths the server was asked for since the last call. */
    private List<String> paths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        // Keeps taking requests until none arrives within 50 ms. The leading slash is cut so the
        // paths compare with the keys of replies.
        for (RecordedRequest r; (r = server.takeRequest(50, TimeUnit.MILLISECONDS)) != null; ) {
            paths.add(r.getRequestUrl().encodedPath().substring(1));
        }
        return paths;
    }

    private int asks(Runnable call) throws InterruptedException {
        // The first paths() discards requests left from earlier steps, so only the ones caused by
        // call are counted.
        paths();
        call.run();
        settle();
        return paths().size();
    }

    @Test
    public void testConfigAndUserGroupReachTheGameAndAreSaved() throws Exception {
        replies.put("config/query", reply("g2", "{\"a\":1}"));
        // The first getConfig returns empty because the fetch it starts has not finished yet;
        // after settle() the config and group are filled in.
        assertEquals("", UnityPlayerActivity.getConfig());
        settle();
        assertEquals("[BridgeChecker.OnUserGroupUpdate {\"a\":1}]", sent().toString());
        assertEquals("{\"a\":1}", UnityPlayerActivity.getConfig());
        assertEquals("g2", UnityPlayerActivity.getTestGroup());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("grp_update")));

        ShadowLog.clear();
        replies.put("config/fixed/query", reply("g3", "{\"b\":2}"));
        // The arguments go in the request body, and the first one is sent as level=7.
        UnityPlayerActivity.qureyUserGroup(7, 8, 9);
        settle();
        assertTrue(request("config/fixed/query").getBody().readUtf8().contains("level=7"));
        assertEquals("g3", UnityPlayerActivity.getTestGroup());
        // The config change produces a second OnUserGroupUpdate carrying {"a":1} from
        // config/query, not {"b":2} from the fixed query.
        EventBus.getDefault().post(new ConfigChangedEvent());
        settle();
        assertEquals("[BridgeChecker.OnUserGroupUpdate {\"b\":2}, BridgeChecker.OnUserGroupUpdate {\"a\":1}]", sent().toString());
    }

    @Test
    public void configsAreAskedAgainOnlyOnceTheirTimeIsUp() throws Exception {
        Context app = MyApplication.instance;
        replies.put("config/query", reply("g", "{}"));
        replies.put("cfg/tve", reply("g", "{}"));
        replies.put("cfg/foo", reply("g", "{\"hill\":0}"));
        String[] lastKeys = {UnityPlayerActivity.KEY_LAST_TEST_CONFIG_UPDATE_TIME, "rv_last_time", "last_time"};
        // Each call is paired by index with the pref key that stores its last fetch time.
        Runnable[] calls = {UnityPlayerActivity::getConfig, UnityPlayerActivity::getActCfg, () -> UnityPlayerActivity.CheckHillTask(false)};
        for (int i = 0; i < calls.length; i++) {
            assertEquals(1, asks(calls[i]));
            assertEquals(0, asks(calls[i]));
            // A stamp 3,500,000 ms (about 58 minutes) old is still inside the hour, so no request
            // goes out.
            SharedPrefs.putLong(app, lastKeys[i], System.currentTimeMillis() - 3500000);
            assertEquals(0, asks(calls[i]));
            // A stamp 3,700,000 ms (about 62 minutes) old is past the hour, so exactly one new
            // request goes out.
            SharedPrefs.putLong(app, lastKeys[i], System.currentTimeMillis() - 3700000);
            assertEquals(1, asks(calls[i]));
        }
    }

    @Test
    public void unreadableOrRefusedRepliesReachNeitherTheGameNorThePrefs() {
        for (String path : new String[] {"config/query", GIPS, "cont/ulct", NetConfig.getServerTimePath(), "cfg/foo", "cfg/tve"}) {
            // An HTML body cannot be parsed as JSON, which covers the unreadable case for every
            // config path.
            replies.put(path, "<html>");
        }
        UnityPlayerActivity activity = launch();
        UnityPlayerActivity.queryConfig(true);
        assertNull(UnityPlayerActivity.getConfigString("false"));
        assertNull(UnityPlayerActivity.getHomeConfig());
        UnityPlayerActivity.syncTimestamp();
        UnityPlayerActivity.CheckHillTask(true);
        settle();
        // This body parses, but result 0 is refused, which covers the refused case.
        replies.put("config/query", "{\"result\":0,\"expired\":3600,\"group\":\"g\",\"config\":{}}");
        UnityPlayerActivity.queryConfig(true);
        settle();
        // Neither failure reaches the game, and every stored value stays at its empty default.
        assertEquals("[]", sent().toString());
        Context app = MyApplication.instance;
        assertEquals("", SharedPrefs.getString(app, UnityPlayerActivity.KEY_TEST_CONFIG));
        assertEquals("", SharedPrefs.getString(app, "key_rv_cfg"));
        assertEquals(0, SharedPrefs.getLong(app, "last_time"));
        assertNull(activity.mConfigString);
        assertNull(new CachedConfigFetcher(app).getCachedConfig());
    }

    @Test
    public void gameConfigLoadsOnceFallsBackToTheCacheAndReloads() {
        replies.put(GIPS, reply("g", rule(1, 1, 2, 1)));
        launch();
        // Right after launch the config is still loading, so the read returns null; the later
        // "true" call makes a new fetch, as the changed {"v":2} reply shows.
        assertNull(UnityPlayerActivity.getConfigString("false"));
        settle();
        assertTrue(UnityPlayerActivity.getConfigString("false").startsWith("{\"level_replace\""));
        // rule(1, 1, 2, 1) has start 1, interval 2 and remainder 1, and level 3 qualifies: 3 is at
        // least 1 and 3 % 2 = 1.
        assertTrue(LevelBridge.isReplaceLevel(3));
        replies.put(GIPS, reply("g", "{\"v\":2}"));
        UnityPlayerActivity.getConfigString("true");
        settle();
        assertEquals("{\"v\":2}", UnityPlayerActivity.getConfigString("false"));
        // With the replies map emptied, the second launch still reads {"v":2}, the value kept from
        // the reload.
        replies.clear();
        launch();
        assertEquals("{\"v\":2}", UnityPlayerActivity.getConfigString("false"));
    }

    private static String replaced(UnityPlayerActivity activity, String config, int... levels) {
        // Writes the config straight into the activity field, bypassing the network, so
        // isReplaceLevel is judged on exactly this string.
        activity.mConfigString = config;
        StringBuilder replaced = new StringBuilder();
        for (int level : levels) {
            // Collects the qualifying levels separated by spaces and trims the end, so no match
            // gives an empty string.
            replaced.append(LevelBridge.isReplaceLevel(level) ? level + " " : "");
        }
        return replaced.toString().trim();
    }

    private static String rule(int enable, int start, int interval, int remainder) {
        return String.format("{\"level_replace\":{\"enable\":%d,\"start_level\":%d,\"interval\":%d,\"remainder\":%d}}",
                enable, start, interval, remainder);
    }

    @Test
    public void replaceLevelNeedsEnableIntervalStartAndRemainder() {
        UnityPlayerActivity activity = launch();
        // The expected results follow level >= start_level and level % interval == remainder. With
        // (10, 5, 0), levels 10 and 15 pass, 12 fails because 12 % 5 = 2, and 5 and 9 are below
        // the start.
        assertEquals("10 15", replaced(activity, rule(1, 10, 5, 0), 5, 9, 10, 12, 15));
        assertEquals("12", replaced(activity, rule(1, 10, 5, 2), 7, 10, 12));
        // enable 0, interval 0, a config without level_replace and a null config all replace
        // nothing.
        assertEquals("", replaced(activity, rule(0, 10, 5, 0), 10));
        assertEquals("", replaced(activity, rule(1, 10, 0, 0), 10));
        assertEquals("", replaced(activity, "{}", 10));
        assertEquals("", replaced(activity, null, 10));
    }

    @Test
    public void homeConfigReachesTheGame() {
        replies.put("cont/ulct", "{\"data\":{\"h\":1}}");
        launch();
        // Right after launch the home config is not yet there; once the request completes it
        // arrives only as an OnHomeConfigRefresh message.
        assertNull(UnityPlayerActivity.getHomeConfig());
        settle();
        assertEquals("[BridgeChecker.OnHomeConfigRefresh {\"h\":1}]", sent().toString());
    }

    @Test
    public void rewardVideoConfigAndHillFlagAreFetchedAndKept() {
        replies.put("cfg/tve", reply("g", "{\"r\":1}"));
        replies.put("cfg/foo", reply("g", "{\"hill\":1}"));
        assertEquals("", UnityPlayerActivity.getActCfg());
        settle();
        assertEquals("{\"r\":1}", UnityPlayerActivity.getActCfg());
        // getActCfg only fetched cfg/tve, so isHill stays false until CheckHillTask fetches
        // cfg/foo, whose hill 1 turns it on.
        assertFalse(UnityPlayerActivity.isHill());
        UnityPlayerActivity.CheckHillTask(false);
        settle();
        assertTrue(UnityPlayerActivity.isHill());
    }

    @Test
    public void startupEventRefreshesTheConfigsAndReUpdateReachesTheGame() throws Exception {
        launch();
        paths();
        EventBus.getDefault().post(new StartupTasksEvent());
        settle();
        // The two startup fetches go out together in no fixed order, hence the sort.
        assertEquals("[cfg/foo, cfg/tve]", paths().stream().sorted().toList().toString());
        // The game config request is due 500 ms later, so this idle step releases exactly that
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        assertEquals("[" + GIPS + "]", paths().toString());
        // config/query follows a further 4500 ms on, five seconds after the event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        settle();
        assertEquals("[config/query]", paths().toString());
        EventBus.getDefault().post(new ReUpdateEvent());
        // ReUpdateEvent reaches the game without settle(), so that dispatch happens synchronously
        // on posting.
        assertEquals("[GameMaster(Clone)/BridgeChecker.OnReUpdate ]", sent().toString());
    }

    @Test
    public void serverTimeReachesTheGame() {
        replies.put(NetConfig.getServerTimePath(), "{\"ts\":1700000000}");
        launch();
        UnityPlayerActivity.syncTimestamp();
        settle();
        assertEquals("[SyncData.OnTimestampSynced 1700000000]", sent().toString());
        // The ts seconds value is both sent to the game and kept in serverTimestampInSec.
        assertEquals(1700000000L, UnityPlayerActivity.serverTimestampInSec);
    }
}
