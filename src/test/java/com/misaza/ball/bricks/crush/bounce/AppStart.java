/*
 * Starts GameServerStub once for the class, then launches the activity and calls getConfigString,
 * syncTimestamp and hideAndroidSplash in that order. It then lets about four seconds of real and
 * looper time pass so network replies and their callbacks finish. After that it prints each
 * UnityPlayer log line and draws the laid-out decor view into a PNG under target.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import sdk.core.net.GameServerStub;

/**
 * The start (not part of the test run): Android, as Robolectric, launches the app from its manifest
 * against the game-server stand-in, plays the game's first calls, prints what the game was sent and
 * saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        // The port comes from the game.server system property, the same one AppHarness uses for
        // its mock server, so the app reaches the stub.
        System.out.println("Game server stand-in at " + GameServerStub.start(URI.create(System.getProperty("game.server")).getPort()));
    }

    @Test
    public void start() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayerActivity.getConfigString("false");
        UnityPlayerActivity.syncTimestamp();
        UnityPlayerActivity.hideAndroidSplash();
        // Each of the 40 rounds sleeps 100 ms of wall time for background threads and advances 100
        // ms of looper time for posted callbacks, about four seconds in all.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Messages the app sent to the game:");
        // The game's messages show up as log lines under the UnityPlayer tag, the same source
        // AppHarness.sent reads.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("  " + item.msg);
        }
        View decor = activity.getWindow().getDecorView();
        // Size comes from the laid-out decor view; the w360dp-h640dp mdpi qualifier makes one dp
        // one pixel, and a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and if target does not exist
        // the stream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
