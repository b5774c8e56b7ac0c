/*
 * Binds a slot number to the host canvas; drawSlot forwards drawing of the given index to the
 * host's paintSlot.
 */
import javax.microedition.lcdui.Graphics;

final class SlotDrawer {
   private byte slot;
   private MainCanvas host;

   public SlotDrawer(MainCanvas host, int slot) {
      this.host = host;
      this.slot = (byte)slot;
   }

   static void drawSlot(SlotDrawer drawer, Graphics graphics, int x, int y, byte index) {
      drawer.host.paintSlot(graphics, x, y, index);
   }
}
