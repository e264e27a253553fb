/*
 * Covers two server round trips started from the game. Gift-code checks send the code to
 * cdkey/verify and return the reply to the game as a verification callback or an error. Level data
 * requests through LevelBridge store the level's data, tell the game, and remember the returned
 * version id, which goes out with the next request. The same version id also decides whether the
 * current level counts as a test level.
 */
package com.misaza.ball.bricks.crush.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.misaza.ball.bricks.crush.bounce.adbridge.LevelBridge;
import com.misaza.ball.bricks.crush.bounce.notification.UserNotificationManager;
import com.misaza.ball.bricks.crush.bounce.service.LevelInfoQuery;

import java.util.Collections;

import org.junit.Test;

public class GiftCodeLevelTest extends AppHarness {
    private static final String VERIFIED = "ApplicationStart.OnGiftCodeVerificationCallback ";
    /**
     * An error is sent with nothing after the space, and Collections.frequency counts only exact
     * matches of that string.
     */
    private static final String FAILED = "ApplicationStart.OnGiftCodeVerificationError ";

    @Test
    public void giftCodeIsCheckedByTheServerAndTheGameGetsTheReply() throws Exception {
        replies.put("cdkey/verify", "{\"result\":1,\"coins\":50}");
        launch();
        UnityPlayerActivity.verifyGiftCode("GIFT42");
        settle();
        assertTrue(body(request("cdkey/verify")).contains("cdkey=GIFT42"));
        assertTrue(sent().contains(VERIFIED + "{\"result\":1,\"coins\":50}"));
    }

    @Test
    public void giftCodeWithoutAReadableReplyIsAnError() {
        launch();
        // No reply is registered for cdkey/verify yet, so this covers the server giving nothing
        // usable; the next call covers a body that is not JSON.
        UnityPlayerActivity.verifyGiftCode("NONE");
        settle();
        replies.put("cdkey/verify", "not json");
        UnityPlayerActivity.verifyGiftCode("BAD");
        settle();
        assertEquals(2, Collections.frequency(sent(), FAILED));
        assertFalse(sent().toString().contains(VERIFIED));
    }

    @Test
    public void requestedLevelIsSavedTheGameToldAndTheHeldVersionSentNextTime() throws Exception {
        replies.put(LevelInfoQuery.path, "{\"data\":{\"vid\":\"v3\",\"rows\":[1,2]}}");
        LevelBridge.requestLevelData(7, 1);
        settle();
        // vid=0 is sent while no version is held for level 7.
        assertEquals("vid=0&lev=7", body(request(LevelInfoQuery.path)));
        assertEquals(Collections.singletonList("GameMaster(Clone).OnLevelInfoUpdate 7"), sent());
        assertEquals("{\"vid\":\"v3\",\"rows\":[1,2]}", LevelBridge.getLevelData(7));
        assertEquals("", LevelBridge.getLevelData(8));

        // This request carries the held version v3, and the size check shows the game gets no
        // second OnLevelInfoUpdate.
        LevelBridge.requestLevelData(7, 0);
        settle();
        assertEquals("vid=v3&lev=7", body(request(LevelInfoQuery.path)));
        assertEquals(1, sent().size());

        UserNotificationManager.recordCurrentStatus(450, 0, "");
        LevelBridge.reqLevelCf();
        settle();
        // For a recorded current level of 450, the request is expected to end with lev=401.
        assertTrue(body(request(LevelInfoQuery.path)).endsWith("lev=401"));
    }

    @Test
    public void aLevelVersionWithATMarksTheCurrentLevelAsATestLevel() {
        UserNotificationManager.recordCurrentStatus(5, 0, "");
        assertFalse(LevelBridge.isTestLevel());
        // A vid such as t5-beta makes isTestLevel true for the recorded level 5, and a later v6 at
        // level 6 clears it again.
        replies.put(LevelInfoQuery.path, "{\"data\":{\"vid\":\"t5-beta\"}}");
        LevelBridge.requestLevelData(5, 1);
        settle();
        assertTrue(LevelBridge.isTestLevel());
        replies.put(LevelInfoQuery.path, "{\"data\":{\"vid\":\"v6\"}}");
        UserNotificationManager.recordCurrentStatus(6, 0, "");
        LevelBridge.requestLevelData(6, 1);
        settle();
        assertFalse(LevelBridge.isTestLevel());
    }
}
