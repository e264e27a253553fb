/*
 * Robolectric tests for analytics and remote config, each checked through Robolectric's captured
 * log by tag. Game calls fan out to the app's own analytics (tag SelfAnalytics), to
 * AppEventsLogger and to Firebase Analytics. FirebaseAnalyticsHelper turns an event's JSON text
 * into bundle values. RemoteConfigHelper getters return built-in fallbacks until init, and the
 * values after init must equal those fallbacks.
 */
package com.misaza.ball.bricks.crush.bounce.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.misaza.ball.bricks.crush.bounce.AppHarness;
import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.misaza.ball.bricks.crush.bounce.analytics.AnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.analytics.FirebaseAnalyticsHelper;
import com.misaza.ball.bricks.crush.bounce.analytics.FirstLaunchTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsConfigTest extends AppHarness {

    private static List<String> firebase() {
        // Gathers, in order, the messages logged under the FirebaseAnalytics tag.
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void gameEventsReachTheAnalyticsServices() {
        launch();
        ShadowLog.clear();
        FirstLaunchTracker.sendFirstLaunchEvent(app());
        // Right after launch, sendFirstLaunchEvent must log no Firebase event.
        assertTrue(firebase().isEmpty());
        AnalyticsHelper.sendEvents("shop", "open", "home");
        AnalyticsHelper.sendRealTimeEvents("ws_ntf", "9", "show");
        UnityPlayerActivity.logEvent("tutorial_done");
        UnityPlayerActivity.logEvent("spent", "2.5", "coins");
        UnityPlayerActivity.purchaseSuccess("pack_1", "inapp");
        // The trailing false and true tell a plain sendEvents call from a real-time one.
        assertTrue(logged("SelfAnalytics", "event shop open home false"));
        assertTrue(logged("SelfAnalytics", "event ws_ntf 9 show true"));
        assertTrue(logged("AppEventsLogger", "tutorial_done"));
        // A three-argument logEvent logs the name and the value 2.5, with the third argument in a
        // bundle under value.
        assertTrue(logged("AppEventsLogger", "spent 2.5 Bundle[{value=coins}]"));
        assertTrue(logged("AppEventsLogger", "purchase Bundle[{"));
        assertTrue(logged("AppEventsLogger", "item=pack_1"));
    }

    @Test
    public void eventJsonBecomesABundleOfTextAndBadJsonNone() {
        FirebaseAnalyticsHelper.getInstance(app());
        FirebaseAnalyticsHelper.sendEvent("a", "{\"stage\":{\"id\":3},\"win\":true}");
        FirebaseAnalyticsHelper.sendEvent("b", "{\"level\":");
        FirebaseAnalyticsHelper.sendEvent("c", "");
        FirebaseAnalyticsHelper.sendEvent("", "{}");
        List<String> events = firebase();
        // Four calls give three events. A nested object becomes its JSON text and a boolean
        // becomes true. Malformed or empty JSON still logs the event with a null bundle, and an
        // empty name logs nothing.
        assertEquals(3, events.size());
        assertTrue(events.get(0).contains("stage={\"id\":3}"));
        assertTrue(events.get(0).contains("win=true"));
        assertEquals("b null", events.get(1));
        assertEquals("c null", events.get(2));
    }

    @Test
    public void gettersFallBackBeforeInitAndTheXmlDefaultsMatchThem() {
        // With no remote config object, every getter falls back to its built-in value.
        RemoteConfigHelper.mFirebaseRemoteConfig = null;
        Object[] before = values();
        // cache_expiration shows the switch: 7, the caller's default, before init, and 3600 from
        // the loaded defaults after it.
        assertEquals(7, RemoteConfigHelper.getValueByKey("cache_expiration", 7));
        RemoteConfigHelper.init();
        assertArrayEquals(before, values());
        assertEquals(3600, RemoteConfigHelper.getValueByKey("cache_expiration", 7));
    }

    private static Object[] values() {
        return new Object[] {RemoteConfigHelper.isUserBehaviorLogEnable(), RemoteConfigHelper.isLvDfItfFucEnable(),
                RemoteConfigHelper.getPurchasedGuideTestType(), RemoteConfigHelper.getAvgUsedPropRatio(),
                RemoteConfigHelper.getAdLimitCount(), RemoteConfigHelper.getAdLimitTime(), RemoteConfigHelper.getAdTestType(),
                RemoteConfigHelper.getAdChestTestType(), RemoteConfigHelper.getIapGuideTestType(),
                RemoteConfigHelper.getLevelConfig(), RemoteConfigHelper.isKeyEnable("evt_fb_rvc_on"),
                RemoteConfigHelper.getValueByKey("evt_aw_rvc")};
    }
}
