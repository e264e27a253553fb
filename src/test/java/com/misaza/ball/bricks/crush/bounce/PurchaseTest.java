/*
 * Drives in-app purchases through the billing client. BillingClient.deliverPurchase hands a
 * purchase to the app, which may check it with the server at PurchaseQuery.queryPath before
 * telling the game PaymentSuccess or PaymentFailure and crediting packs. pay() sets or removes the
 * server reply, clears the log, delivers the purchase and settles, then returns the game messages.
 * The cases cover flows started without a purchase or before billing is ready, the sVerifyEnabled
 * switch, the consumptionState and paymentState fields, the order id form, a five-second timeout
 * and price lookups.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.misaza.ball.bricks.crush.bounce.service.PurchaseQuery;
import com.misaza.ball.bricks.crush.bounce.util.SharedPrefs;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class PurchaseTest extends AppHarness {

    private static int packs() {
        // Credited packs add up across purchases in the player prefs.
        return MyApplication.instance.getPlayerPrefs().getInt("iap_pack_count", 0);
    }

    /** A purchase comes in from billing while the server answers the check with this reply; what the game got. */
    private String pay(String sku, String token, String order, String reply) {
        if (reply == null) {
            // Removing the reply leaves the check with nothing from the replies map.
            replies.remove(PurchaseQuery.queryPath);
        } else {
            replies.put(PurchaseQuery.queryPath, reply);
        }
        ShadowLog.clear();
        BillingClient.deliverPurchase(new Purchase(sku, token, order));
        settle();
        // A TreeSet drops duplicates and sorts the messages, so the result compares as one string.
        return new TreeSet<>(sent()).toString();
    }

    @Test
    public void unpaidFlowsFailAndACheckedCoinPackIsConsumedAndCreditedOnce() throws Exception {
        launch();
        // Neither flow has a purchase behind it, so each ends in a PaymentFailure, leaving two
        // messages in sent().
        UnityPlayerActivity.startSubscription("vip_weekly", "0");
        settle();
        assertEquals("[PaymentController.PaymentFailure ]", sent().toString());
        UnityPlayerActivity.buyCredits("coin_pack_5", "1");
        settle();
        assertEquals(2, sent().size());

        // consumptionState 0 lets the pack be consumed and credited, giving 5 packs for
        // coin_pack_5, and the purchase token is sent in the check.
        assertEquals("[PaymentController.PaymentSuccess coin_pack_5]", pay("coin_pack_5", "tok-1", "GPA.1", "{\"data\":{\"consumptionState\":0}}"));
        assertTrue(request(PurchaseQuery.queryPath).getBody().readUtf8().contains("tok-1"));
        assertEquals(5, packs());
        ShadowLog.clear();
        // Pausing and resuming the launched activity must neither credit nor announce the same
        // purchase a second time.
        launched.get(0).pause().resume();
        settle();
        assertEquals(5, packs());
        assertFalse(sent().contains("PaymentController.PaymentSuccess coin_pack_5"));
    }

    @Test
    public void purchaseBeforeBillingIsReadyFails() {
        // create() alone leaves billing unready, so the purchase fails at once, without settle().
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        UnityPlayerActivity.buyCredits("coin_pack_1");
        assertEquals("[PaymentController.PaymentFailure ]", sent().toString());
        controller.destroy();
    }

    @Test
    public void verificationOutcomesDecideBetweenCreditAndFailure() {
        launch();
        // With verification off, the unchanged request count shows that no check is sent.
        UnityPlayerActivity.sVerifyEnabled = false;
        int asked = server.getRequestCount();
        assertEquals("[PaymentController.PaymentSuccess no_ads_pack]", pay("no_ads_pack", "t0", "GPA.0", null));
        assertEquals(asked, server.getRequestCount());

        UnityPlayerActivity.sVerifyEnabled = true;
        assertEquals("[PaymentController.PaymentSuccess no_ads_pack]", pay("no_ads_pack", "t1", "GPA.1", null));
        assertEquals("[PaymentController.PaymentFailure ]", pay("no_ads_pack", "t2", "GPA.2", "{\"data\":{\"consumptionState\":1}}"));
        assertEquals("[PaymentController.PaymentFailure ]", pay("no_ads_pack", "t3", "GPA.3", null));
        // Only the t0 and t1 purchases were credited, hence 2 packs.
        assertEquals(2, packs());
        assertTrue(SharedPrefs.getBoolean(MyApplication.instance, "removed_ad", false));
        assertTrue(UnityPlayerActivity.getRemoveAdsUnlocked());

        assertFalse(UnityPlayerActivity.isSubscriptionAvailable());
        // A subscription with paymentState 1, or 0 with a GPA. order id, sends the game nothing.
        // The first of them already makes a subscription available. An R. order id or paymentState
        // 3 ends in failure, and no subscription changes the pack count.
        assertEquals("[]", pay("vip_weekly", "t4", "GPA.4", "{\"data\":{\"paymentState\":1}}"));
        assertTrue(UnityPlayerActivity.isSubscriptionAvailable());
        assertEquals("[]", pay("vip_weekly", "t5", "GPA.5", "{\"data\":{\"paymentState\":0}}"));
        assertEquals("[PaymentController.PaymentFailure ]", pay("vip_weekly", "t6", "R.6", "{\"data\":{\"paymentState\":0}}"));
        assertEquals("[PaymentController.PaymentFailure ]", pay("vip_weekly", "t7", "GPA.7", "{\"data\":{\"paymentState\":3}}"));
        assertEquals(2, packs());
    }

    @Test
    public void aCheckWithoutAnswerInFiveSecondsTimesOut() {
        launch();
        UnityPlayerActivity.sVerifyEnabled = true;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The server is held back a real 1000 ms and then answers 404, while the main
                // looper's clock jumps 5 seconds at once. The timeout therefore fires before any
                // reply, and its expected outcome is PaymentSuccess.
                sleep(1000);
                return new MockResponse().setResponseCode(404);
            }
        });
        ShadowLog.clear();
        BillingClient.deliverPurchase(new Purchase("no_ads_pack", "t8", "GPA.8"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[PaymentController.PaymentSuccess no_ads_pack]", sent().toString());
        // settle() lets the late reply finish before the next test starts.
        settle();
    }

    @Test
    public void pricesComeFromBillingOnceReady() {
        launch();
        // Prices are read from billing once launch has made it ready; vip_weekly has no price, so
        // null.
        assertEquals("$0.99", UnityPlayerActivity.getSkuPrice("coin_pack_10"));
        assertEquals("no_ads_pack", UnityPlayerActivity.getSkuDetails("no_ads_pack").getSku());
        assertNull(UnityPlayerActivity.getSkuPrice("vip_weekly"));
        assertTrue(UnityPlayerActivity.isNoAdsPriceSku("no_ads_pack"));
        assertFalse(UnityPlayerActivity.isNoAdsPriceSku("coin_pack_1"));
    }
}
