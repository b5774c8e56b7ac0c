import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class StartTest {

    @Test
    public void midletShowsTheFullScreenCanvasOnTheAccountScreenWithMusicAndFrames() throws Exception {
        MainCanvas canvas = Play.start();
        assertSame(canvas, Play.current());
        assertEquals(240, canvas.getWidth());
        assertEquals(320, canvas.getHeight());
        assertEquals(-2, canvas.screen);
        // the background music plays at the saved volume step (9 before anything is saved)
        Player bgm = (Player) Play.get(null, SoundManager.class, "bgm");
        assertEquals(Player.STARTED, bgm.getState());
        assertEquals(90, ((VolumeControl) bgm.getControl("VolumeControl")).getLevel());
        // the same track asked for again plays on
        SoundManager.playTrack(0, true);
        assertEquals(Player.STARTED, bgm.getState());
        // the frame loop keeps both clocks moving
        long frame = MainCanvas.frameTime;
        Thread.sleep(200);
        assertTrue(MainCanvas.frameTime > frame);
        assertTrue(Math.abs(GameUtils.nowTimer - MainCanvas.frameTime) <= 100);
    }
}
