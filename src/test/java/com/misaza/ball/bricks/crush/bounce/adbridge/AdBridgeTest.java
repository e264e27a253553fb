/*
 * Robolectric tests for the bridge between the game's ad calls and the ad SDK. UnityAdBridge loads
 * and shows ads by type, AdCache holds loaded ads, and AdManager.pendingAdTypes tracks video loads
 * still in flight. Results reach the game as AdBridge or PaymentController messages, read back
 * through sent(). Bridge calls are followed by settle() before their messages are checked, and the
 * ad events test instead runs the main looper forward directly.
 */
package com.misaza.ball.bricks.crush.bounce.adbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.misaza.ball.bricks.crush.bounce.AppHarness;
import com.misaza.ball.bricks.crush.bounce.MyApplication;
import com.misaza.ball.bricks.crush.bounce.UnityPlayerActivity;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import sdk.core.ads.events.AdClickEvent;
import sdk.core.ads.events.AdClosedEvent;
import sdk.core.ads.events.AdImpressionEvent;
import sdk.core.ads.events.AdInterstitialEvent;
import sdk.core.ads.events.AdLoadedEvent;
import sdk.core.ads.events.AdRewardEvent;
import vendor.sdk.ads.core.AdCache;
import vendor.sdk.ads.core.model.AdSource;
import vendor.sdk.ads.core.model.CachedAd;

public class AdBridgeTest extends AppHarness {

    @Before
    public void emptyAdState() {
        // The cache and the pending set are static and shared by every test, so each test starts
        // with cache keys 2 and 1001 and the pending set emptied.
        AdCache.getInstance().remove(2);
        AdCache.getInstance().remove(1001);
        AdManager.pendingAdTypes.clear();
    }

    /** Runs a call on a thread of its own, as the game's scripts do, and lets the app answer. */
    private static void fromGame(Runnable call) throws InterruptedException {
        // join makes sure the call has returned on its own thread before settle runs, so anything
        // it posted to the main thread is already queued.
        Thread game = new Thread(call);
        game.start();
        game.join();
        settle();
    }

    @Test
    public void videoAndInterstitialLoadAndShow() {
        launch();
        UnityAdBridge.loadAd(2);
        settle();
        assertEquals("[AdBridge.OnAdLoaded 2]", sent().toString());
        assertTrue(UnityAdBridge.isAdLoaded(2));
        // After a type 2 load, all three readiness checks must report true.
        assertTrue(UnityAdBridge.isAdLoadedWhenShow(2));
        assertTrue(UnityAdBridge.isShowLoading(2));
        ShadowLog.clear();
        UnityAdBridge.showAd(2);
        settle();
        // Showing a video reports a reward, then a close, and the ad is no longer loaded
        // afterwards; the type 1 show below reports only a close.
        assertEquals("[AdBridge.OnAdRewarded 2, AdBridge.OnAdClosed 2]", sent().toString());
        assertFalse(UnityAdBridge.isAdLoaded(2));

        ShadowLog.clear();
        UnityAdBridge.loadAd(1);
        settle();
        assertEquals("[AdBridge.OnAdLoaded 1]", sent().toString());
        assertTrue(UnityAdBridge.isAdLoaded(1));
        ShadowLog.clear();
        UnityAdBridge.showAd(1);
        settle();
        assertEquals("[AdBridge.OnAdClosed 1]", sent().toString());
        assertFalse(UnityAdBridge.isAdLoaded(1));
    }

    @Test
    public void loadsAreThrottledAndAVideoLoadIsNotRepeatedWhilePending() {
        launch();
        UnityAdBridge.loadAd(1);
        settle();
        // Empties key 1001 after the type 1 load, so the type 3 checks start with nothing cached
        // there.
        AdCache.getInstance().remove(1001);
        UnityAdBridge.loadAd(3);
        settle();
        // A load right after the previous one is throttled. Moving last_ad_load_time back 31000
        // ms, that is 31 seconds, lets the next type 3 load run.
        assertFalse(UnityAdBridge.isAdLoaded(3));
        SharedPrefs.putLong(MyApplication.instance, "last_ad_load_time", System.currentTimeMillis() - 31000);
        UnityAdBridge.loadAd(3);
        settle();
        assertTrue(UnityAdBridge.isAdLoaded(3));

        UnityAdBridge.loadAd(2);
        UnityAdBridge.loadAd(2);
        // The second video load is dropped while the first is pending, so type 2 appears once in
        // the set, and it leaves the set once the load settles.
        assertEquals(Collections.singleton(2), AdManager.pendingAdTypes);
        settle();
        assertTrue(AdManager.pendingAdTypes.isEmpty());
        UnityAdBridge.loadAd(2);
        settle();
        // Only two OnAdLoaded 2 messages arrive, from the first and third loads, so the duplicate
        // load sent nothing.
        assertEquals(2, Collections.frequency(sent(), "AdBridge.OnAdLoaded 2"));
    }

    @Test
    public void readyToShowNeedsAnAdFromPlatformAmPricedAboveTheFloor() {
        launch();
        // Only an ad whose source is am and whose price is above zero counts as ready to show. No
        // cached ad, a null source, the fb source and a price of 0 all give false, while 0.01
        // gives true.
        assertFalse(UnityAdBridge.isShowLoading(2));
        AdCache.getInstance().put(2, new CachedAd(null, 1.0, null));
        assertFalse(UnityAdBridge.isShowLoading(2));
        AdCache.getInstance().put(2, new CachedAd(new AdSource("fb"), 1.0, null));
        assertFalse(UnityAdBridge.isShowLoading(2));
        AdCache.getInstance().put(2, new CachedAd(new AdSource("am"), 0, null));
        assertFalse(UnityAdBridge.isShowLoading(2));
        AdCache.getInstance().put(2, new CachedAd(new AdSource("am"), 0.01, null));
        assertTrue(UnityAdBridge.isShowLoading(2));
    }

    @Test
    public void bannerShowsWithTheConfiguredPlacementAndHides() throws Exception {
        UnityPlayerActivity activity = launch();
        // Called off the main thread, as the game's scripts call it; the checks after it show the
        // banner view attached to mBannerContainer and visible.
        fromGame(UnityPlayerActivity::showBanner);
        assertEquals("[AdBridge.OnBannerLoaded 0, AdBridge.OnBannerImpression 0]", sent().toString());
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        assertEquals(activity.mBannerContainer, activity.mAdview.getParent());
        fromGame(UnityPlayerActivity::hideBanner);
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        assertFalse(activity.isShowBanner);
    }

    @Test
    public void adEventsReachTheGame() {
        EventBus bus = EventBus.getDefault();
        // Posted straight on the default EventBus with no launch; two seconds of main looper time
        // let delivery and any delay pass.
        bus.post(new AdClickEvent(1));
        bus.post(new AdClickEvent(2));
        bus.post(new AdInterstitialEvent(5, 1));
        bus.post(new AdInterstitialEvent(6, 0));
        bus.post(new AdClosedEvent(3));
        bus.post(new AdLoadedEvent(4));
        bus.post(new AdRewardEvent(2));
        bus.post(new AdImpressionEvent(0.257, 1.0));
        bus.post(new AdImpressionEvent(0.5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Of the two clicks only one reaches the game, and the interstitial event and the
        // impression whose second value is 0 send nothing. 0.257 comes out as 25, so the value
        // past hundredths is dropped rather than rounded, which would give 26.
        assertEquals("[PaymentController.OnAdClk , PaymentController.OnInterstitialAdClose 5, AdBridge.OnAdClosed 3, "
                + "AdBridge.OnAdLoaded 4, AdBridge.OnAdRewarded 2, PaymentController.OnAdImpressionWithBid 25]", sent().toString());
    }
}
