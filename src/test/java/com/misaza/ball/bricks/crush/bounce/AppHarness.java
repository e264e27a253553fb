package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sdk.core.util.codec.Shifter;

/**
 * Base of the tests: the app as Robolectric starts it from the manifest, a MockWebServer at the
 * server setting's origin answering each path with the test's own reply (shifted as the protocol
 * wants), the messages the game was sent, and a way to let the looper and background work finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** Plain JSON replies by request path (no leading slash); other paths get a 404. */
    protected final Map<String, String> replies = new ConcurrentHashMap<>();
    protected final MockWebServer server = new MockWebServer();
    protected final List<ActivityController<UnityPlayerActivity>> launched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        // the login report goes once per process: each test is a new one
        Field loginSent = BaseActivity.class.getDeclaredField("isSentLogin");
        loginSent.setAccessible(true);
        loginSent.set(null, false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String reply = replies.get(request.getRequestUrl().encodedPath().substring(1));
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(Shifter.shift(reply, 15));
            }
        });
        URI origin = URI.create(System.getProperty("game.server"));
        server.start(InetAddress.getByName(origin.getHost()), origin.getPort());
        settle();
        ShadowLog.clear();
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<UnityPlayerActivity> controller : launched) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
        settle();
        server.shutdown();
    }

    protected UnityPlayerActivity launch() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        launched.add(controller);
        settle();
        return controller.get();
    }

    /** Runs the main looper until the AsyncTask pool has nothing left to do. */
    protected static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            sleep(10);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The messages the game was sent, as "object.method text". */
    protected static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The next request the server got for this path, waiting up to five seconds. */
    protected RecordedRequest request(String path) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getRequestUrl().encodedPath().equals("/" + path)) {
                return r;
            }
        }
        return null;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The first request for each of these paths, in whatever order they come. */
    protected Map<String, RecordedRequest> requests(String... paths) throws InterruptedException {
        Map<String, RecordedRequest> got = new HashMap<>();
        for (RecordedRequest r; got.size() < paths.length && (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            String path = r.getRequestUrl().encodedPath().substring(1);
            if (Arrays.asList(paths).contains(path)) {
                got.putIfAbsent(path, r);
            }
        }
        return got;
    }

    /** The request body with its form encoding undone. */
    protected static String body(RecordedRequest r) throws Exception {
        return URLDecoder.decode(r.getBody().readUtf8(), "UTF-8");
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
