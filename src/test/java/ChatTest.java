/*
 * Exercises the chat screen from end to end. It opens the screen from the fourth menu entry,
 * enters messages through the text form, and checks the panel's line and label arrays and its
 * cursor. It then confirms that a ninth message drops the oldest of eight, and that the right soft
 * key hides the panel.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ChatTest {

    @Test
    public void messagesShowUnderTheAccountNameAndTheOldestGivesWay() throws Exception {
        MainCanvas canvas = Play.menu();
        Play.keys(Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
        assertEquals(1, canvas.screen);
        assertTrue(ScrollingTextPanel.visible);
        for (int i = 1; i <= 3; i++) {
            Play.keys(Play.FIRE);
            Play.type("msg" + i, "\u786e\u5b9a");
        }
        String[] lines = (String[]) Play.get(canvas.chat, ScrollingTextPanel.class, "lines");
        String[] labels = (String[]) Play.get(canvas.chat, ScrollingTextPanel.class, "labels");
        assertEquals("msg3", lines[2]);
        assertEquals("123456", labels[2]);
        // Rows that are not yet filled read as empty strings.
        assertEquals("", lines[3]);
        Play.keys(Play.DOWN, Play.DOWN);
        // cursor is static in ScrollingTextPanel, hence the null target.
        assertEquals(new Integer(2), Play.get(null, ScrollingTextPanel.class, "cursor"));
        Play.keys(Play.UP);
        assertEquals(new Integer(1), Play.get(null, ScrollingTextPanel.class, "cursor"));

        // the panel holds eight; the ninth pushes the first out
        for (int i = 4; i <= 9; i++) {
            Play.keys(Play.FIRE);
            Play.type("msg" + i, "\u786e\u5b9a");
        }
        lines = (String[]) Play.get(canvas.chat, ScrollingTextPanel.class, "lines");
        // Nine messages fill eight rows, so msg1 is gone and msg2 has moved up to row 0.
        assertEquals("msg2", lines[0]);
        assertEquals("msg9", lines[7]);
        Play.keys(Play.SOFT2);
        assertFalse(ScrollingTextPanel.visible);
    }
}
