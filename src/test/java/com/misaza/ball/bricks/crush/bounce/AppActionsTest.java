/*
 * Calls the static UnityPlayerActivity entry points the game uses and checks the intents, dialogs,
 * views and values they produce under Robolectric. Shares arrive wrapped in chooser intents, so
 * chosen unwraps them; settle runs queued main-thread and background work before the results are
 * checked. The launch test builds its own activity from a notification intent and destroys it
 * itself, because the harness only cleans up activities started through launch().
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.webkit.WebView;

import com.misaza.ball.bricks.crush.bounce.notification.UserNotificationManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AppActionsTest extends AppHarness {

    private static Intent chosen(ShadowActivity activity) {
        // A chooser carries the real share intent as EXTRA_INTENT, and each call takes the next
        // started activity, so every call consumes one intent.
        return activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareRateFeedbackAndFaqOpenWhatTheGameAsksFor() {
        UnityPlayerActivity activity = launch();
        ShadowActivity started = shadowOf(activity);
        UnityPlayerActivity.shareApp();
        assertTrue(chosen(started).getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        UnityPlayerActivity.shareBottle(new int[] {3, 9});
        // The bottle share text ends with the array values joined by slashes: {3, 9} gives "/3/9".
        assertTrue(chosen(started).getStringExtra(Intent.EXTRA_TEXT).endsWith("/3/9"));
        UnityPlayerActivity.sendFeedback();
        Intent mail = started.getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        // The feedback mail subject must include the device model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(Build.MODEL));
        UnityPlayerActivity.rateUs();
        // Clicks the dialog's positive Rate button to fire the store intent checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("market://details?id=" + activity.getPackageName(), started.getNextStartedActivity().getDataString());
        UnityPlayerActivity.showFAQ(1);
        settle();
        assertEquals(View.VISIBLE, activity.mFaqView.getVisibility());
        // This relies on FaqView adding its WebView as the first child.
        WebView page = (WebView) activity.mFaqView.getChildAt(0);
        assertEquals("http://www.faq.example/support/title", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void deviceAndLaunchInfoDescribeThisInstallAndHowTheGameWasOpened() {
        // A daily-challenge notification intent with a deep link attached, so a single launch
        // checks both the link and the notification source.
        Intent open = UnityPlayerActivity.createIntentFromNtf(app(), UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE, -1, 6, false)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("fastone://level/12"));
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class, open).setup();
        try {
            settle();
            assertEquals("fastone://level/12", UnityPlayerActivity.getLaunchURLString());
            assertTrue(UnityPlayerActivity.isFromDailyChallengeNotify());
            assertFalse(UnityPlayerActivity.isFromInstantWakeNotify());
            assertTrue(UserNotificationManager.isFromNotification());
            assertEquals("1.0", UnityPlayerActivity.getVersionName());
            String uuid = UnityPlayerActivity.getAndroidUuid();
            assertNotEquals("null", uuid);
            // A second call must return the same id as the first.
            assertEquals(uuid, UnityPlayerActivity.getAndroidUuid());
            // The data directory reported to the game must be the activity's files directory.
            assertEquals(game.get().getFilesDir().getAbsolutePath(), UnityPlayerActivity.getDataFilesDir());
            UnityPlayerActivity.showToast("Saved");
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
            UnityPlayerActivity.performHapticFeedback();
            // The haptic feedback is expected on hiddenView once 300 ms of main-looper time have
            // passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(game.get().hiddenView).lastHapticFeedbackPerformed());
        } finally {
            // Destroyed here because this controller was not built through launch(), so stopServer
            // would not clean it up.
            game.pause().stop().destroy();
        }
    }

    @Test
    public void dataCodecShiftsThenEncodesAndRoundTripsAnyText() {
        // EUDD shifts the text, then Base64 encodes it, so a one-letter input gives a
        // four-character padded result.
        assertEquals("UA==", UnityPlayerActivity.EUDD("A"));
        String text = "{\"name\":\"Zo\u00eb\",\"msg\":\"\u4f60\u597d \ud83d\udc4b\"}";
        // The round trip covers accented letters, CJK and a surrogate-pair emoji, so the codec
        // must keep full Unicode text intact.
        assertEquals(text, UnityPlayerActivity.EUD(UnityPlayerActivity.EUDD(text)));
        // Input that is not Base64 decodes to an empty string instead of throwing.
        assertEquals("", UnityPlayerActivity.EUD("not base64!"));
    }
}
