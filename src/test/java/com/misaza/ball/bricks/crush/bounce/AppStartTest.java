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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppHarness {

    /** Static state an earlier test in the same run may have left. */
    private static void reset(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void launchHostsTheGameShowsTheSplashAndStartsTheServices() throws Exception {
        reset(BaseActivity.class, "isSentLogin", false);
        reset(RemoteConfigHelper.class, "mFirebaseRemoteConfig", null);
        UnityPlayerActivity activity = launch();

        assertSame(activity.findViewById(R.id.unity_player_layout), activity.mUnityPlayer.getParent());
        Set<String> asked = new HashSet<>();
        for (RecordedRequest r; asked.size() < 3 && (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            asked.add(r.getRequestUrl().encodedPath().substring(1));
            asked.retainAll(Arrays.asList(ReportSender.SECONDARY_PATH, "cfg/foo", "cfg/tve"));
        }
        assertEquals(3, asked.size());
        assertEquals(0, RemoteConfigHelper.getValueByKey("absent", 5));
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(8888));

        View splash = activity.findViewById(R.id.splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(View.GONE, splash.getVisibility());
    }
}
