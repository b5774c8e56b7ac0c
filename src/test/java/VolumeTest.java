/*
 * Opens the settings page from the menu, lowers the volume step with LEFT, and checks that the
 * player level, the saved resData slot, the lit bars and a freshly built MainCanvas all agree on
 * the new step.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class VolumeTest {

    @Test
    public void volumeStepSetsThePlayerIsSavedAndReadBackAtTheNextStart() throws Exception {
        MainCanvas canvas = Play.menu();
        Play.keys(Play.FIRE, Play.RIGHT, Play.RIGHT, Play.DOWN);
        assertEquals(2, canvas.menuScreen.getPage());
        for (int i = 0; i < 6; i++) {
            // Six LEFT presses take the step from 9 down to 3.
            Play.keys(Play.LEFT);
        }
        assertEquals(3, MenuScreen.maxVolume);
        assertEquals("3", GameUtils.resData[3]);
        Player bgm = (Player) Play.get(null, SoundManager.class, "bgm");
        // The player level is the step times ten, so step 3 gives 30.
        assertEquals(30, ((VolumeControl) bgm.getControl("VolumeControl")).getLevel());
        // three of the ten bars are lit
        Image frame = Play.frame();
        // Bars start at x 59 and are 13 pixels apart: bar 2, the third, shows 57087 (0x00deff) and
        // bar 3 stays white.
        assertEquals(57087, Play.pixel(frame, 59 + 2 * 13 + 5, 193));
        assertEquals(0xffffff, Play.pixel(frame, 59 + 3 * 13 + 5, 193));

        // the next start reads the step back from the record store
        SoundManager.stopAll();
        // Slot 3 is reset to 9, so a 3 seen afterwards can only come from the record store.
        GameUtils.resData = new String[] {"", "", "", "9", "", ""};
        MenuScreen.maxVolume = 0;
        new MainCanvas();
        assertEquals(3, MenuScreen.maxVolume);
    }
}
