/*
 * Plays background music through MIDP Players kept in a shared Vector, with the current one held
 * in bgm. loadPlayers must run first, because it adds the MP3 resource as entry 0, and playTrack
 * takes its Player by index from that Vector. The files table only sets the allowed index range.
 * playTrack stops or closes the current Player, then realizes, loops, sets the volume of,
 * prefetches and starts the chosen one. stopAll closes the current Player and empties the Vector,
 * so loadPlayers has to run again before more playback.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager {
    
    SoundManager() {}
    private static Player bgm = null;
    private static String[] files = {
        "menu.mid",   // 主菜单
        "game.mid",   // 游戏中
        "lost.mid","win.mid","xiqing.mid"
    };
    
    
	private static  String[] types=new String[]{"audio/mpeg"};
    private static boolean soundOn = true;
    private static Vector players = new Vector();
    /**
     * Negative levels become 0, and bgm must already be set.
     */
    public static void setVolume(int finalVolume) {
	   ((VolumeControl)bgm.getControl("VolumeControl")).setLevel(Math.max(finalVolume,0));
    	
    }
    public static void loadPlayers() {
    	InputStream is = null;

            try {
    			// String.class would look in the JVM's own classes on a desktop host, not in the MIDlet's
    			is=SoundManager.class.getResourceAsStream("/sound/AILALA.mp3");
            	Player p=Manager.createPlayer(is,types[0]);
            	players.addElement(p);
            	
            } catch (IOException e1) {
            	e1.printStackTrace();
			} catch ( MediaException e2) {
            	e2.printStackTrace();
			}
    	
    }
    
    private static int volume=80;
    private static void closePlayer(Player p) throws MediaException {
        // Stopping, deallocating and then closing releases the Player step by step, and a null
        // Player is skipped.
        if (p == null) return;
        p.stop();
        p.deallocate();
        p.close();
    }

	public static void playTrack(int i,boolean bLoop) {
        // Indexes outside the five names in files are ignored, as is any call while sound is off.
        if (i < 0 || i >= files.length) return;
        if (!soundOn) return;
        try {
            // 关闭旧的
            // the same track's player is only stopped, as it is started again below
            if (players.indexOf(bgm) == i)
                bgm.stop();
            else
                closePlayer(bgm);
            bgm = null;
            // An index with no loaded Player makes elementAt throw, which the catch below only
            // prints.
            bgm = (Player)players.elementAt(i);
                bgm.realize();   // 解析
                // A loop count of -1 repeats without end; without bLoop, a reused Player keeps
                // whatever loop count it had before.
                if(bLoop)
                	bgm.setLoopCount(-1);          // 循环

            		 VolumeControl vc = (VolumeControl)bgm.getControl("VolumeControl");
                     vc.setLevel(volume);
                bgm.prefetch();               // 预加载
                bgm.start();                  // 播放

            	// Replaces the level just set; a MenuScreen.maxVolume of 8 gives 80.
            	setVolume(MenuScreen.maxVolume*10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void stopAll() {
            try {
            closePlayer(bgm);
            bgm = null;
        	players.removeAllElements();
    } catch (Exception e) {
        e.printStackTrace();
		}
    }

}
