/*
 * Wraps one MIDP Player built from a bundled resource: load creates it, play realizes, prefetches
 * and starts it, stop pauses it, setVolume changes its level and release closes it. Every method
 * except load checks for a null player first, so calling them before a successful load or after
 * release does nothing.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer {
   Player player;
   private String locator;
   private String mimeType;
   private byte[] data = null;
   private int[] trackStarts = new int[50];
   private int[] trackEnds = new int[50];

   public AudioPlayer(String locator, String mimeType) {
      this.locator = locator;
      this.mimeType = mimeType;

      for(int index = 0; index < this.trackStarts.length; ++index) {
         this.trackStarts[index] = 0;
         this.trackEnds[index] = 0;
      }

   }

   public final void load(boolean flag) {
      try {
         // The resource path is resolved against this class; on IOException or MediaException the
         // player field keeps its previous value and the error is only printed.
         this.player = Manager.createPlayer(this.getClass().getResourceAsStream(this.locator), this.mimeType);
      } catch (IOException e) {
         System.out.println((new StringBuffer("can't load")).append(this.locator).toString());
         System.out.println(e);
      } catch (MediaException e) {
         System.out.println("can't create audio");
         System.out.println(e);
      }

   }

   public final void setVolume(int level) {
      if (this.player != null) {
         VolumeControl volumeControl = (VolumeControl)this.player.getControl("VolumeControl");
         // Negative levels are raised to 0, and VolumeControl itself limits values above 100.
         volumeControl.setLevel(Math.max(level, 0));
      }

   }

   public final void stop() {
      if (this.player != null) {
         try {
            this.player.stop();
         } catch (MediaException e) {
            System.out.println("can't stop audio");
            System.out.println(e);
         }
      }

   }

   public final void play() {
      if (this.player != null) {
         try {
            // Realize and prefetch run before start so a player fresh from load passes through the
            // states start needs; on a player already in those states they return at once.
            this.player.realize();
            this.player.prefetch();
            this.player.start();
         } catch (MediaException e) {
            System.out.println("can't play audio");
            System.out.println(e);
         }
      }

   }

   public final void release() {
      if (this.player != null) {
         this.player.close();
         // Clearing the field lets load build a new player and turns the other methods into no-ops
         // until then.
         this.player = null;
      }

   }
}
