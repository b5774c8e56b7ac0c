/*
 * Represents one song line in a list. The constructor parses the star rating and count from
 * strings and measures the title. paint draws the title, a state icon and a three-star rating,
 * then either the signal indicator with the count or a status label. advanceScroll slides titles
 * too wide for their column, and paint draws with that offset. The host canvas supplies the font,
 * sprite sheets, digit sprites and signal indicator.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class SongRow {
   private String title;
   private byte stars;
   private int count;
   private int textWidth;
   private boolean scrolling;
   private int scrollOffset;
   public String artist;
   public String album;
   private MainCanvas host;

   SongRow(MainCanvas host, String title, String stars, String count, String extra, String artist, String album) {
      this.host = host;
      this.textWidth = 0;
      this.title = title;
      // Each numeric argument must be decimal text, or parseInt throws NumberFormatException; this
      // includes extra, whose value is discarded. Stars is narrowed to a byte.
      this.stars = (byte)Integer.parseInt(stars);
      this.count = Integer.parseInt(count);
      Integer.parseInt(extra);
      this.artist = artist;
      this.album = album;

      // Width is the sum of glyph widths plus GameUtils.charSpacing per character, the same measure the
      // scrolling code wraps on.
      for(byte index = 0; index < this.title.length(); ++index) {
         this.textWidth += host.font.charWidth(this.title.charAt(index)) + GameUtils.charSpacing;
      }

      Font.getFont(0, 1, 8).getHeight();
      // titles wider than the 63px column scroll horizontally
      if (this.textWidth > 63) {
         this.scrolling = true;
      } else {
         this.scrolling = false;
      }

   }

   public final void paint(Graphics graphics, int x, int y, int state, boolean focused) {
      graphics.setColor(8158332);
      // State 0 uses one color and states 1 and 2 the other; any other state keeps the first.
      if (state == 0) {
         graphics.setColor(8158332);
      } else if (state == 1) {
         graphics.setColor(57087);
      } else if (state == 2) {
         graphics.setColor(57087);
      }

      if (this.scrolling) {
         // Anchor 36 is BOTTOM | LEFT. A scrolling title is drawn twice, one title width apart,
         // inside a 63-pixel clip starting at x 25; the clip is then set back to the list area,
         // 240 by 171 from y 115.
         graphics.setClip(25, y, 63, 25);
         graphics.drawString(this.title, 25 - this.scrollOffset, y + 20, 36);
         graphics.drawString(this.title, 25 + this.textWidth - this.scrollOffset, y + 20, 36);
         graphics.setClip(0, 115, 240, 171);
      } else {
         graphics.drawString(this.title, 25, y + 20, 36);
      }

      if (state == 0) {
         // The icon is a 21-pixel cell taken from x 21 for state 0 and from x 0 for states 1 and
         // 2.
         graphics.drawRegion(this.host.spriteSheet, 21, 0, 21, 21, 0, 3, y, 0);
      } else if (state == 1) {
         graphics.drawRegion(this.host.spriteSheet, 0, 0, 21, 21, 0, 3, y, 0);
      } else if (state == 2) {
         graphics.drawRegion(this.host.spriteSheet, 0, 0, 21, 21, 0, 3, y, 0);
      }

      // Three empty star cells are drawn first, then filled cells from x 12 cover the first one,
      // two or three; ratings outside 1 to 3 show only empty stars.
      graphics.drawRegion(this.host.iconSheet, 0, 0, 12, 12, 0, 113, y + 5, 0);
      graphics.drawRegion(this.host.iconSheet, 0, 0, 12, 12, 0, 130, y + 5, 0);
      graphics.drawRegion(this.host.iconSheet, 0, 0, 12, 12, 0, 147, y + 5, 0);
      if (this.stars == 1) {
         graphics.drawRegion(this.host.iconSheet, 12, 0, 12, 12, 0, 113, y + 5, 0);
      } else if (this.stars == 2) {
         graphics.drawRegion(this.host.iconSheet, 12, 0, 12, 12, 0, 113, y + 5, 0);
         graphics.drawRegion(this.host.iconSheet, 12, 0, 12, 12, 0, 130, y + 5, 0);
      } else if (this.stars == 3) {
         graphics.drawRegion(this.host.iconSheet, 12, 0, 12, 12, 0, 113, y + 5, 0);
         graphics.drawRegion(this.host.iconSheet, 12, 0, 12, 12, 0, 130, y + 5, 0);
         graphics.drawRegion(this.host.iconSheet, 12, 0, 12, 12, 0, 147, y + 5, 0);
      }

      if (state == 0) {
         this.host.signalBars.draw(graphics, 188, y + 3 + 3);
         if (this.count < 10) {
            this.host.drawNumber(graphics, this.host.digitSprites, this.count, 202, y + 3 + 6, 5, true);
         } else if (this.count < 100) {
            this.host.drawNumber(graphics, this.host.digitSprites, this.count, 202, y + 3 + 6, 5, true);
         } else {
            this.host.drawNumber(graphics, this.host.digitSprites, this.count, 202, y + 3 + 6, 5, true);
         }
      } else if (state == 1) {
         graphics.drawString("已购买", 186, y + 3, 0);
      } else if (state == 2) {
         graphics.drawString("已下载", 188, y + 3, 0);
      }

      // Each paint toggles the shared indicator: an active one is reset with setActive(0),
      // otherwise it advances, so consecutive rows make alternating calls.
      if (this.host.signalBars.isActive()) {
         this.host.signalBars.setActive(0);
      } else {
         this.host.signalBars.advance();
      }

   }

   static void advanceScroll(SongRow row, boolean active) {
      if (active) {
         if (row.scrolling) {
            // The offset counts up to textWidth - 1 and restarts; turning active off snaps the
            // title back to its start.
            if (row.scrollOffset < row.textWidth - 1) {
               ++row.scrollOffset;
            } else {
               row.scrollOffset = 0;
            }
         }
      } else {
         row.scrollOffset = 0;
      }

   }

   static int getCount(SongRow row) {
      return row.count;
   }
}
