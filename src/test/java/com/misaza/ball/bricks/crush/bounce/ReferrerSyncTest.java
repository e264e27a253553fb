/*
 * Robolectric tests for the install-referrer path. A broadcast of the Play install-referrer action
 * reaches RftReceiver, which keeps the referrer under INSTALL_REFERRER_BACKUP in the default
 * shared preferences, reports it to ReportSender.REFERRER_PATH and hands it to the game as a
 * BridgeChecker.OnReferKeyword message. The static RftReceiver.referrerHandled flag lets only the
 * first referrer through, so each test that sends one clears it first. The last two tests cover
 * the periodic sync: job 8888 runs SyncServiceJbS, and SyncService.syncIfDue spaces online reports
 * ten minutes apart using ONLINE_LOG_LAST_TIME in the "block" preferences.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.misaza.ball.bricks.crush.bounce.analytics.ReportSender;
import com.misaza.ball.bricks.crush.bounce.receiver.RftReceiver;
import com.misaza.ball.bricks.crush.bounce.service.SyncService;
import com.misaza.ball.bricks.crush.bounce.service.SyncServiceJbS;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReferrerSyncTest extends AppHarness {
    /**
     * Action of the Play Store install-referrer broadcast; the receiver ignores intents with any
     * other action, as the once-per-process test checks.
     */
    private static final String ACTION = "com.android.vending.INSTALL_REFERRER";
    private static final String BACKUP = "INSTALL_REFERRER_BACKUP";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    @Test
    public void installReferrerIsKeptReportedAndHandedToTheGame() throws Exception {
        // The flag is static and outlives a test, so without this reset the broadcast would be
        // dropped as already handled.
        RftReceiver.referrerHandled = false;
        launch();
        app().sendBroadcast(new Intent(ACTION).putExtra("referrer", "utm_source=ads"));
        // Waits for the game message before checking the kept value, the keyword and the report,
        // all of which come from the same handling.
        await(() -> sent().contains("BridgeChecker.OnReferKeyword utm_source=ads"));
        assertEquals("utm_source=ads", prefs().getString(BACKUP, null));
        assertEquals("utm_source=ads", UnityPlayerActivity.getUserKeyword());
        // The report body begins with the referrer as refer=<value>, and more fields follow the
        // ampersand.
        assertTrue(body(request(ReportSender.REFERRER_PATH)).startsWith("refer=utm_source=ads&"));
    }

    @Test
    public void requeryHandsTheGameAReferrerThatCameBeforeItRan() {
        RftReceiver.referrerHandled = false;
        // The referrer arrives before launch, so the keyword event is posted while the game is not
        // yet subscribed.
        app().sendBroadcast(new Intent(ACTION).putExtra("referrer", "kw_late"));
        // EventBus logs a post that no one heard
        await(() -> logged("Event", "ReferrerKeywordEvent"));
        launch();
        // requeryRf asks again once the game is up; the asserts right after it, with no await,
        // show the missed referrer is delivered by the time it returns.
        UnityPlayerActivity.requeryRf();
        assertTrue(sent().contains("BridgeChecker.OnReferKeyword kw_late"));
        assertEquals("kw_late", UnityPlayerActivity.getUserKeyword());
    }

    @Test
    public void referrerIsHandledOncePerProcessEvenWhenEmpty() throws Exception {
        RftReceiver.referrerHandled = false;
        RftReceiver receiver = new RftReceiver();
        receiver.onReceive(app(), new Intent("other").putExtra("referrer", "a"));
        // An intent with another action must leave the flag unset even though it carries a
        // referrer.
        assertFalse(RftReceiver.referrerHandled);
        receiver.onReceive(app(), new Intent(ACTION).putExtra("referrer", ""));
        receiver.onReceive(app(), new Intent(ACTION).putExtra("referrer", "b"));
        // The empty referrer still sets the flag, so "b" after it is ignored and nothing is kept.
        assertNull(prefs().getString(BACKUP, null));
        // Only clearing the flag by hand lets another referrer through: "c" is kept and reported,
        // while "d" is dropped.
        RftReceiver.referrerHandled = false;
        receiver.onReceive(app(), new Intent(ACTION).putExtra("referrer", "c"));
        receiver.onReceive(app(), new Intent(ACTION).putExtra("referrer", "d"));
        assertEquals("c", prefs().getString(BACKUP, null));
        assertNotNull(request(ReportSender.REFERRER_PATH));
        // No second referrer request may arrive within 300 ms, which shows "d" was not reported.
        assertNull(server.takeRequest(300, java.util.concurrent.TimeUnit.MILLISECONDS));
    }

    @Test
    public void syncJobReportsOnlineAndActiveResendsTheReferrerAndRefreshesConfig() throws Exception {
        // A referrer still kept under INSTALL_REFERRER must be resent by the job, and the key
        // removed afterwards.
        prefs().edit().putString("INSTALL_REFERRER", "utm_source=late").apply();
        replies.put(ReportSender.REFERRER_PATH, "{}");
        // Job 8888 must already be pending without any launch, and it must be bound to
        // SyncServiceJbS.
        JobInfo job = ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(8888);
        assertEquals(SyncServiceJbS.class.getName(), job.getService().getClassName());
        // Returning false tells JobScheduler the work is already done and no jobFinished call will
        // follow; the job parameters are not needed, so null is passed.
        assertFalse(Robolectric.buildService(SyncServiceJbS.class).create().get().onStartJob(null));
        // One job run sends three reports, online, primary and referrer, collected here by path.
        Map<String, RecordedRequest> got = requests("stat/online", ReportSender.PRIMARY_PATH, ReportSender.REFERRER_PATH);
        assertTrue(body(got.get(ReportSender.PRIMARY_PATH)).contains("agf="));
        assertTrue(body(got.get(ReportSender.REFERRER_PATH)).startsWith("refer=utm_source=late&"));
        assertNotNull(got.get("stat/online"));
        // The kept referrer goes only once the resend is done, so this waits for the key to
        // disappear.
        await(() -> !prefs().contains("INSTALL_REFERRER"));
        assertTrue(logged("SelfAnalytics", "basic reach"));
        assertTrue(logged("zf_bug", "UpdateLevelConfig"));
    }

    @Test
    public void onlineReportWaitsTenMinutesBetweenRuns() throws Exception {
        SharedPreferences block = app().getSharedPreferences("block", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Nine minutes ago is inside the ten-minute gap, so syncIfDue must leave the stored time
        // alone. Eleven minutes ago is past the gap, so the time moves to the current time and the
        // online and primary reports go out.
        long recent = now - 9 * DateUtils.MINUTE_IN_MILLIS;
        block.edit().putLong("ONLINE_LOG_LAST_TIME", recent).apply();
        SyncService.syncIfDue(app());
        assertEquals(recent, block.getLong("ONLINE_LOG_LAST_TIME", 0));
        block.edit().putLong("ONLINE_LOG_LAST_TIME", now - 11 * DateUtils.MINUTE_IN_MILLIS).apply();
        SyncService.syncIfDue(app());
        // Compared with >= because the new time is read during syncIfDue, after now was taken.
        assertTrue(block.getLong("ONLINE_LOG_LAST_TIME", 0) >= now);
        assertNotNull(request("stat/online"));
        assertNotNull(request(ReportSender.PRIMARY_PATH));
    }
}
