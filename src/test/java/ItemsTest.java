import static org.junit.Assert.*;

import org.junit.Test;

public class ItemsTest {

    @Test
    public void castItemsPlayInTurnWithTheirSlotCountingDown() throws Exception {
        MainCanvas canvas = Play.menu();
        Play.keys(Play.DOWN, Play.DOWN, Play.FIRE);
        assertEquals(6, canvas.screen);
        Thread.sleep(200);
        Object[] items = (Object[]) Play.get(canvas, MainCanvas.class, "items");
        // a label wider than 80 px, measured as ItemButton does, scrolls
        int width = 0;
        for (int i = 0; i < HudSlot.titles[0].length(); i++) {
            width += canvas.font.charWidth(HudSlot.titles[0].charAt(i)) + GameUtils.charSpacing;
        }
        int offset = ((Integer) Play.get(items[0], ItemButton.class, "scrollOffset")).intValue();
        assertEquals(width > 80, offset > 0);

        // the frame loop plays the queue
        Play.keys(Play.FIRE);
        waitMagic(canvas, 6);
        Thread.sleep(100);
        assertTrue(canvas.slots[0].showBadge);
        assertTrue(canvas.slots[0].pixelOffset == 12 || canvas.slots[0].pixelOffset == 11);
        // the second item queues behind the first
        Play.keys(Play.DOWN, Play.FIRE);
        Thread.sleep(200);
        assertEquals(6, canvas.magic.getMagic());
        assertFalse(canvas.slots[1].showBadge);
        assertEquals(0, ((Integer) Play.get(items[0], ItemButton.class, "scrollOffset")).intValue());

        // twelve seconds on, the first ends and the second starts
        Play.set(null, MagicManager.class, "startTime", new Long(MainCanvas.frameTime - 13000));
        waitMagic(canvas, 9);
        Thread.sleep(100);
        assertFalse(canvas.slots[0].showBadge);
        assertTrue(canvas.slots[1].showBadge);
        // the manager stays while the screen is left
        Play.keys(Play.SOFT2);
        assertEquals(9, canvas.magic.getMagic());
    }

    private static void waitMagic(MainCanvas canvas, int id) throws Exception {
        for (int i = 0; i < 100 && canvas.magic.getMagic() != id; i++) {
            Thread.sleep(20);
        }
        assertEquals(id, canvas.magic.getMagic());
    }
}
