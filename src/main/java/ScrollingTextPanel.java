/*
 * Keeps a fixed number of rows, each holding a label and a text with their pixel widths and a
 * horizontal scroll offset, and paints them as a list of "label:" followed by text. addLine and
 * addLabel each fill the first empty slot of their own array or, when none is free, shift that
 * array up and append at the bottom. A row's label and text therefore stay paired only when both
 * are added in step. paintLabels and paintContent draw the rows in two fixed layouts and advance
 * the offset of each row too wide to fit, once per paint. The cursor, row limit, visibility flag
 * and selected text are static and shared by every instance.
 */
import javax.microedition.lcdui.Graphics;

public final class ScrollingTextPanel {
   /**
    * Parallel arrays are indexed by row; an empty string marks a free slot in lines and labels.
    */
   private String[] lines;
   private String[] labels;
   private int[] lineWidths;
   private int[] labelWidths;
   private int[] scrollOffsets;
   private String[] fullLines;
   private static boolean full = true;
   public static boolean visible = false;
   private static int cursor = 0;
   /**
    * Upper bound for the cursor; the constructor sets it to the capacity and paintContent may
    * lower it.
    */
   private static int maxCount = 0;
   public static String selected = "";
   private MainCanvas owner;

   public ScrollingTextPanel(MainCanvas owner, int capacity) {
      this.owner = owner;
      // Because this field is static, the most recently built panel sets the cursor limit for all
      // of them.
      maxCount = capacity;
      this.lines = new String[capacity];
      this.lineWidths = new int[capacity];
      this.labelWidths = new int[capacity];
      this.scrollOffsets = new int[capacity];
      this.labels = new String[capacity];
      this.fullLines = new String[capacity];

      for(int index = 0; index < this.lines.length; ++index) {
         this.lines[index] = "";
         this.labels[index] = "";
         this.lineWidths[index] = 0;
         this.scrollOffsets[index] = 0;
         this.labelWidths[index] = 0;
         this.fullLines[index] = "";
      }

   }

   public final void paintLabels(Graphics graphics, int x, int y, int mode) {
      graphics.setColor(56830);

      for(int row = 0; row < this.lines.length; ++row) {
         // rows too wide for the screen are drawn twice to scroll seamlessly
         if (this.lineWidths[row] + this.labelWidths[row] > 206) {
            if (!this.labels[row].equals("")) {
               graphics.drawString((new StringBuffer(String.valueOf(this.labels[row]))).append(":").toString(), 4, 202 + 12 + (this.owner.font.getHeight() + 2) * row, 20);
               // The clip starts 5 pixels after the label so scrolled text never covers it; rows
               // sit font height plus 2 apart from y 214.
               graphics.setClip(4 + this.labelWidths[row] + 5, 202 + 12 + (this.owner.font.getHeight() + 2) * row, 204, this.owner.font.getHeight() + 2);
               graphics.drawString(this.lines[row], 4 - this.scrollOffsets[row] + this.labelWidths[row] + 5, 202 + 12 + (this.owner.font.getHeight() + 2) * row, 20);
               graphics.drawString(this.lines[row], 4 + this.lineWidths[row] - this.scrollOffsets[row] + this.labelWidths[row] + 5, 202 + 12 + (this.owner.font.getHeight() + 2) * row, 20);
            }

            // The offset runs from 0 up to the line width and then restarts, when the second copy
            // stands where the first began; it advances even when the row's label is empty.
            if (this.scrollOffsets[row] < this.lineWidths[row]) {
               ++this.scrollOffsets[row];
            } else {
               this.scrollOffsets[row] = 0;
            }
         } else if (!this.labels[row].equals("")) {
            graphics.drawString((new StringBuffer(String.valueOf(this.labels[row]))).append(":").toString(), 4, 202 + 12 + (this.owner.font.getHeight() + 2) * row, 20);
            graphics.setClip(4 + this.labelWidths[row] + 5, 202 + 12 + (this.owner.font.getHeight() + 2) * row, 194, this.owner.font.getHeight() + 2);
            graphics.drawString(this.lines[row], 4 + this.labelWidths[row] + 5, 202 + 12 + (this.owner.font.getHeight() + 2) * row, 20);
         }

         graphics.setClip(0, 0, 240, 320);
      }

   }

   public static void moveUp() {
      --cursor;
      if (cursor < 0) {
         cursor = 0;
      }

   }

   public static void moveDown() {
      // The cursor may reach maxCount itself, one past the last usable row.
      ++cursor;
      if (cursor >= maxCount) {
         cursor = maxCount;
      }

   }

   public final void paintFrame(Graphics graphics, int x, int y) {
      GameUtils.drawRegion(graphics, this.owner.panelImage, 0, 0, this.owner.panelImage.getWidth(), this.owner.panelImage.getHeight(), 1, x, y, 20);
      graphics.drawImage(this.owner.panelImage, x, y + this.owner.panelImage.getHeight(), 20);
      GameUtils.drawRegion(graphics, this.owner.panelImage, 0, 0, this.owner.panelImage.getWidth(), this.owner.panelImage.getHeight(), 3, x + this.owner.panelImage.getWidth(), y, 20);
      GameUtils.drawRegion(graphics, this.owner.panelImage, 0, 0, this.owner.panelImage.getWidth(), this.owner.panelImage.getHeight(), 2, x + this.owner.panelImage.getWidth(), y + this.owner.panelImage.getHeight(), 20);
   }

   /**
    * Uses the same scheme as paintLabels with a 160-pixel limit, starting at 19,108 with rows font
    * height plus 1 apart, inside a frame at 9,98. Nothing is drawn while visible is false.
    */
   public final void paintContent(Graphics graphics, int x, int y) {
      if (visible) {
         this.paintFrame(graphics, 9, 98);
         int maxWidth = 160;
         int top = 108;
         int left = 19;
         Graphics target = graphics;
         ScrollingTextPanel panel = this;
         int row = 0;

         while(true) {
            if (row >= panel.lines.length) {
               return;
            }

            target.setColor(56830);
            // The cursor row is drawn in white and its full text is copied to selected, so
            // selected follows the cursor only while the panel is painted.
            if (row == cursor) {
               target.setColor(16777215);
               selected = panel.fullLines[row];
            }

            if (panel.lineWidths[row] + panel.labelWidths[row] > maxWidth) {
               // A wide row without a label lowers maxCount to its own index, so moveDown stops
               // there on later presses.
               if (panel.labels[row].equals("")) {
                  maxCount = row;
               } else {
                  target.drawString((new StringBuffer(String.valueOf(panel.labels[row]))).append(":").toString(), left, top + (panel.owner.font.getHeight() + 1) * row, 20);
                  target.setClip(left + panel.labelWidths[row] + 5, top + (panel.owner.font.getHeight() + 1) * row, maxWidth - 2, panel.owner.font.getHeight() + 1);
                  target.drawString(panel.lines[row], left - panel.scrollOffsets[row] + panel.labelWidths[row] + 5, top + (panel.owner.font.getHeight() + 1) * row, 20);
                  target.drawString(panel.lines[row], left + panel.lineWidths[row] - panel.scrollOffsets[row] + panel.labelWidths[row] + 5, top + (panel.owner.font.getHeight() + 1) * row, 20);
               }

               if (panel.scrollOffsets[row] < panel.lineWidths[row]) {
                  ++panel.scrollOffsets[row];
               } else {
                  panel.scrollOffsets[row] = 0;
               }
            } else if (!panel.labels[row].equals("")) {
               target.drawString((new StringBuffer(String.valueOf(panel.labels[row]))).append(":").toString(), left, top + (panel.owner.font.getHeight() + 1) * row, 20);
               target.setClip(left + panel.labelWidths[row] + 5, top + (panel.owner.font.getHeight() + 1) * row, 194, panel.owner.font.getHeight() + 1);
               target.drawString(panel.lines[row], left + panel.labelWidths[row] + 5, top + (panel.owner.font.getHeight() + 1) * row, 20);
            }

            // The clip is reset after each row so the next label is not cut by the previous text
            // clip.
            target.setClip(0, 0, 240, 320);
            ++row;
         }
      }
   }

   public final void addLine(String line) {
      full = true;

      // Passing an empty string leaves the slot counted as free. The new width is added to the
      // slot's stored width, which is 0 for a slot never used.
      for(int index = 0; index < this.lines.length; ++index) {
         if (this.lines[index].equals("")) {
            this.lines[index] = line;

            for(byte charIndex = 0; charIndex < this.lines[index].length(); ++charIndex) {
               this.lineWidths[index] += this.owner.font.charWidth(this.lines[index].charAt(charIndex)) + GameUtils.charSpacing;
            }

            full = false;
            break;
         }
      }

      // no free slot: shift every line up and append at the bottom
      if (full) {
         // Example with three rows A, B, C: adding D gives B, C, D, and every width is recomputed
         // from 0; scroll offsets stay with their row numbers.
         for(int index = 0; index < this.lines.length; ++index) {
            this.lineWidths[index] = 0;
            if (index == this.lines.length - 1) {
               this.lines[index] = line;
            } else {
               this.lines[index] = this.lines[index + 1];
            }

            for(byte charIndex = 0; charIndex < this.lines[index].length(); ++charIndex) {
               this.lineWidths[index] += this.owner.font.charWidth(this.lines[index].charAt(charIndex)) + GameUtils.charSpacing;
            }
         }
      }

   }

   public static void setSelected(String value) {
      // The value lasts until paintContent next runs while visible.
      selected = value;
   }

   public final void addLabel(String label) {
      full = true;

      for(int index = 0; index < this.labels.length; ++index) {
         if (this.labels[index].equals("")) {
            this.labels[index] = label;

            for(byte charIndex = 0; charIndex < this.labels[index].length(); ++charIndex) {
               this.labelWidths[index] += this.owner.font.charWidth(this.labels[index].charAt(charIndex)) + GameUtils.charSpacing;
            }

            full = false;
            break;
         }
      }

      if (full) {
         // The shift loop is bounded by lines.length, the same capacity as labels.
         for(int index = 0; index < this.lines.length; ++index) {
            this.labelWidths[index] = 0;
            if (index == this.labels.length - 1) {
               this.labels[index] = label;
            } else {
               this.labels[index] = this.labels[index + 1];
            }

            for(byte charIndex = 0; charIndex < this.labels[index].length(); ++charIndex) {
               this.labelWidths[index] += this.owner.font.charWidth(this.labels[index].charAt(charIndex)) + GameUtils.charSpacing;
            }
         }
      }

   }
}
