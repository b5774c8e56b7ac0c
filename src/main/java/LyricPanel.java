/*
 * Lays out text inside a framed panel drawn from the host canvas's panel image. setText measures
 * the text with the host font plus GameUtils.charSpacing per character, breaks it into up to 40
 * lines and counts them. paint draws those lines clipped to the panel and shifted up by
 * scrollOffset rows. advanceScroll steps a separate scroll counter through the measured width
 * while active.
 */
import javax.microedition.lcdui.Graphics;

public final class LyricPanel {
   byte align;
   String text;
   boolean centered;
   String title;
   int textWidth;
   boolean needsScroll;
   int scrollIndex;
   boolean ready;
   private String[] lines;
   private int lineWidth;
   private byte lineCount;
   private int lineStart;
   byte lineTotal;
   public byte scrollOffset;
   final MainCanvas host;

   public final void setText(String title, String text, boolean centered) {
      this.title = title;
      this.text = text;
      this.centered = centered;
      this.ready = true;

      for(int index = 0; index < this.text.length(); ++index) {
         // Text wider than 185 pixels in total is marked for scrolling.
         this.textWidth += this.host.font.charWidth(this.text.charAt(index)) + GameUtils.charSpacing;
      }

      if (this.textWidth > 185) {
         this.needsScroll = true;
      } else {
         this.needsScroll = false;
      }

      // wrap the text into lines of about 192 pixels
      for(int index = 0; index < this.text.length(); ++index) {
         this.lineWidth += this.host.font.charWidth(this.text.charAt(index)) + GameUtils.charSpacing;
         // Example with 12 pixels per character: at index 15 the running width reaches 192,
         // characters 0 to 14 become a line, and character 15 starts the next one with a width of
         // 12.
         if (this.lineWidth >= 192) {
            this.lines[this.lineCount] = this.text.substring(this.lineStart, index);
            ++this.lineCount;
            this.lineWidth = this.host.font.charWidth(this.text.charAt(index)) + GameUtils.charSpacing;
            this.lineStart = index;
         }
      }

      // The remainder after the last break always becomes one more line, so even empty text yields
      // one line.
      this.lines[this.lineCount] = this.text.substring(this.lineStart, this.text.length());

      for(byte index = 0; index < this.lines.length; ++index) {
         if (this.lines[index] != null) {
            // lineTotal counts filled slots and drives the arrow check in paint.
            ++this.lineTotal;
         }
      }

   }

   LyricPanel(MainCanvas host) {
      this.host = host;
      this.centered = false;
      this.needsScroll = false;
      this.scrollIndex = 0;
      this.ready = false;
      this.lines = new String[40];
      this.lineCount = 0;
      this.lineStart = 0;
      this.lineTotal = 0;
      this.scrollOffset = 0;
      this.ready = false;
   }

   public final void paint(Graphics graphics, int x, int y) {
      // The frame and text sit at fixed screen positions; four copies of the panel image, offset
      // by its own width and height, make up the frame.
      GameUtils.drawRegion(graphics, this.host.panelImage, 0, 0, this.host.panelImage.getWidth(), this.host.panelImage.getHeight(), 1, 10, 120, 20);
      graphics.drawImage(this.host.panelImage, 10, 120 + this.host.panelImage.getHeight(), 20);
      GameUtils.drawRegion(graphics, this.host.panelImage, 0, 0, this.host.panelImage.getWidth(), this.host.panelImage.getHeight(), 3, 10 + this.host.panelImage.getWidth(), 120, 20);
      GameUtils.drawRegion(graphics, this.host.panelImage, 0, 0, this.host.panelImage.getWidth(), this.host.panelImage.getHeight(), 2, 10 + this.host.panelImage.getWidth(), 120 + this.host.panelImage.getHeight(), 20);
      // The clip keeps the lines inside the panel; each line sits 21 pixels below the previous
      // one.
      graphics.setClip(10, 129, 202, 150);

      for(byte index = 0; index < this.lines.length; ++index) {
         if (this.lines[index] != null) {
            graphics.drawString(this.lines[index], 22, 129 + index * 21 - this.scrollOffset * 21, 0);
         }
      }

      graphics.setClip(0, 0, 240, 320);
      // show scroll arrows when the text is taller than the visible area
      if (this.lineTotal * 21 > 150) {
         MainCanvas.drawArrow(graphics, 199, 137 - MainCanvas.arrowOffset, 1, 5);
         MainCanvas.drawArrow(graphics, 199, 257 + MainCanvas.arrowOffset, 1, 6);
      }

   }

   static void advanceScroll(LyricPanel panel, boolean active) {
      if (active) {
         if (panel.needsScroll) {
            // The counter wraps to 0 once it reaches textWidth - 1, and turning active off resets
            // it.
            if (panel.scrollIndex < panel.textWidth - 1) {
               ++panel.scrollIndex;
            } else {
               panel.scrollIndex = 0;
            }
         }
      } else {
         panel.scrollIndex = 0;
      }

   }
}
