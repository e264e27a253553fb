/*
 * Checks one activity launch from end to end. The Unity player view sits inside its layout, three
 * startup requests reach the mock server, and remote config answers a lookup. Job 8888 is pending,
 * and the splash view is hidden once the main looper has idled 21 seconds. The remote-config field
 * is cleared first through reflection because it is static and would otherwise keep what an
 * earlier test in the same run loaded.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.misaza.ball.bricks.crush.bounce.analytics.ReportSender;
import com.misaza.ball.bricks.crush.bounce.config.RemoteConfigHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppHarness {

    @Test
    public void launchHostsTheGameShowsTheSplashAndStartsTheServices() throws Exception {
        // remote config as an earlier test in the same run may have left it
        Field remoteConfig = RemoteConfigHelper.class.getDeclaredField("mFirebaseRemoteConfig");
        remoteConfig.setAccessible(true);
        // On a static field, Field.set ignores its target argument, so the first null only
        // satisfies the signature.
        remoteConfig.set(null, null);
        UnityPlayerActivity activity = launch();

        assertSame(activity.findViewById(R.id.unity_player_layout), activity.mUnityPlayer.getParent());
        // Three paths are given and three requests are expected, so launch asks the secondary
        // report path and both cfg endpoints.
        assertEquals(3, requests(ReportSender.SECONDARY_PATH, "cfg/foo", "cfg/tve").size());
        // An absent key is expected to yield 0 here, not the 5 passed as its default.
        assertEquals(0, RemoteConfigHelper.getValueByKey("absent", 5));
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(8888));

        View splash = activity.findViewById(R.id.splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Idling moves the main looper's clock 21 seconds ahead and runs every delayed task due by
        // then, including the one that hides the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.GONE, splash.getVisibility());
    }
}
