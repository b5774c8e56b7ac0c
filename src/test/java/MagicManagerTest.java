/*
 * Drives MagicManager against a real 240 x 320 offscreen Graphics and rewinds its shared static
 * start clock by reflection instead of waiting. The tests check each item effect's twelve-second
 * countdown, the order in which a queue of casts plays, and the delayed message of effect 8.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MagicManagerTest {
    private static Graphics g;

    @BeforeClass
    public static void start() throws Exception {
        Play.start();
        g = Image.createImage(240, 320).getGraphics();
    }

    /**
     * Moves the static startTime back so that frameTime minus startTime equals ms, and the next
     * paint acts as if ms milliseconds had passed since the current magic began. The target is
     * null because the field is static.
     */
    private static void elapse(long ms) throws Exception {
        Play.set(null, MagicManager.class, "startTime", new Long(MainCanvas.frameTime - ms));
    }

    @Test
    public void eachItemMagicCountsItsTwelveSecondsThenFreesTheQueue() throws Exception {
        byte[] ids = {6, 9, 12, 13};
        for (int i = 0; i < ids.length; i++) {
            MagicManager magic = new MagicManager();
            magic.addMagic(ids[i], "");
            magic.paint(g);
            assertEquals(ids[i], magic.getMagic());
            // Read straight after the first paint, so the value sits just under 12000. The 200 ms
            // of slack covers frameTime moving while the test runs.
            assertTrue(MagicManager.remaining > 11800 && MagicManager.remaining <= 12000);
            elapse(5000);
            magic.paint(g);
            assertTrue(MagicManager.remaining > 6800 && MagicManager.remaining <= 7000);
            // 12100 is past the full 12000, so this paint ends the magic. With nothing queued,
            // getMagic and remaining both fall to -1.
            elapse(12100);
            magic.paint(g);
            assertEquals(-1, magic.getMagic());
            assertEquals(-1L, MagicManager.remaining);
            // A second paint on the empty queue must leave it at -1 rather than start anything.
            magic.paint(g);
            assertEquals(-1, magic.getMagic());
        }
    }

    @Test
    public void queuedMagicsPlayInCastOrderAndARepeatPlaysAgain() throws Exception {
        MagicManager magic = new MagicManager();
        magic.addMagic((byte) 6, "");
        magic.addMagic((byte) 9, "");
        // 6 is cast twice, and the second cast must play again after 9 rather than being dropped
        // as a duplicate.
        magic.addMagic((byte) 6, "");
        byte[] played = new byte[3];
        for (int i = 0; i < played.length; i++) {
            // The first paint starts the head of the queue; elapse and the second paint end it, so
            // each pass sees the next cast.
            magic.paint(g);
            played[i] = (byte) magic.getMagic();
            elapse(12100);
            magic.paint(g);
        }
        assertArrayEquals(new byte[] {6, 9, 6}, played);
    }

    @Test
    public void magicEightShowsItsMessageOnceItsCountdownRunsOut() throws Exception {
        final String[] drawn = new String[1];
        // Keeps only the last string drawn, so a null after the first paint shows that magic 8
        // draws no text before its countdown ends.
        Graphics text = new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                drawn[0] = s;
            }
        };
        MagicManager magic = new MagicManager();
        magic.addMagic((byte) 8, "");
        magic.paint(text);
        assertNull(drawn[0]);
        // The test relies on 200 further paints being enough for the countdown to run out.
        for (int i = 0; i < 200; i++) {
            magic.paint(text);
        }
        assertNotNull(drawn[0]);
    }
}
