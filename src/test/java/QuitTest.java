/*
 * Picks the sixth main menu entry and checks that quitting clears the background track and the
 * player list, prints the portal address and ends the Midlet. Output is captured while the keys
 * run because the address only shows up as printed text.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

    @Test
    public void quitStopsTheMusicAsksForThePortalAndEndsTheMidlet() throws Exception {
        MainCanvas canvas = Play.menu();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        // Both streams go to one buffer, so the address is found whichever stream prints it.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(out, true));
        try {
            Play.keys(Play.DOWN, Play.DOWN, Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
            // A fixed half second is allowed for quit steps that finish after the key events are
            // handled.
            Thread.sleep(500);
        } finally {
            // Restored in finally so later output is not swallowed even if a key step fails.
            System.setOut(stdout);
            System.setErr(stderr);
        }
        assertNull(Play.get(null, SoundManager.class, "bgm"));
        assertEquals(0, ((Vector) Play.get(null, SoundManager.class, "players")).size());
        String printed = out.toString();
        // Echoes the captured text to the real output so it appears in the test log.
        System.out.println(printed);
        assertTrue(printed, printed.indexOf("http://portal.example/gamecms/go/jpgd") >= 0);
        // MicroEmulator no longer reports this Midlet as current once it has ended.
        assertNotSame(Midlet.instance, MIDletBridge.getCurrentMIDlet());
    }
}
