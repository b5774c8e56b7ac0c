/*
 * Checks the invite screen's SMS path by capturing standard output, where each text that is sent
 * shows up. It sends once, then retries at once and with the back command to show that neither
 * sends. After the three-second gate has passed, it sends an empty number to get the failure
 * toast. The captured output must hold the invitation exactly once.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class InviteTest {

    @Test
    public void invitationIsTextedOnceInThreeSecondsAndAnEmptyNumberFails() throws Exception {
        MainCanvas canvas = Play.menu();
        Play.keys(Play.DOWN, Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
        assertEquals(13, canvas.screen);
        // The invitation text wraps onto more than one line.
        assertTrue(canvas.invite.lineTotal > 1);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Replaced so sent texts can be read back, and restored in finally even when an assertion
        // fails.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Play.keys(Play.FIRE);
            Play.type("13800138000", "\u786e\u5b9a");
            assertEquals(GameUtils.recommendOk, Play.get(null, GameUtils.class, "toast"));
            // at once again: nothing is sent
            Play.set(null, GameUtils.class, "toast", "");
            Play.keys(Play.FIRE);
            Play.type("13800138000", "\u786e\u5b9a");
            assertEquals("", Play.get(null, GameUtils.class, "toast"));
            // the back command sends nothing either
            Thread.sleep(3100);
            Play.keys(Play.FIRE);
            Play.type("13800138000", "\u8fd4\u56de");
            assertEquals("", Play.get(null, GameUtils.class, "toast"));
            Play.keys(Play.FIRE);
            Play.type("", "\u786e\u5b9a");
            assertEquals(GameUtils.recommendFailed, Play.get(null, GameUtils.class, "toast"));
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString("UTF-8");
        String sms = "SMS to 13800138000: " + GameUtils.toFriendInvite;
        assertTrue(printed, printed.indexOf(sms) >= 0);
        // The first and last matches coincide, so the invitation went out only once.
        assertEquals(printed.indexOf(sms), printed.lastIndexOf(sms));
    }
}
