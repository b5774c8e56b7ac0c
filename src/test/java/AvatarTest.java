import static org.junit.Assert.*;

import org.junit.Test;

public class AvatarTest {

    @Test
    public void partsCycleTheHatStripSlidesAndTheSavedAvatarComesBack() throws Exception {
        MainCanvas canvas = Play.menu();
        Play.keys(Play.FIRE);
        assertEquals(3, canvas.screen);
        FaceAvatar face = canvas.menuScreen.avatar;
        // row 1 is hair, row 2 eyes; eyes step back from 0 to their last frame
        Play.keys(Play.DOWN, Play.RIGHT, Play.RIGHT, Play.DOWN, Play.LEFT);
        assertEquals(2, face.selectedIndices[0]);
        assertEquals(3, face.selectedIndices[1]);
        // row 6 walks the hats; past the fourth the strip slides 53 px a hat
        Play.keys(Play.DOWN, Play.DOWN, Play.DOWN, Play.DOWN);
        assertEquals(1, face.hatIndex);
        for (int i = 0; i < 5; i++) {
            Play.keys(Play.RIGHT);
            waitSlide(canvas.menuScreen);
        }
        assertEquals(6, face.hatIndex);
        assertEquals(new Integer(106), Play.get(canvas.menuScreen, MenuScreen.class, "stripOffset"));
        // fire picks a random face other than frame 0
        Play.keys(Play.FIRE);
        assertTrue(face.selectedIndices[3] >= 1);
        int faceFrame = face.selectedIndices[3];

        Play.keys(Play.SOFT1);
        assertEquals(GameUtils.saveInfoOk, Play.get(null, GameUtils.class, "toast"));
        // the parts change, then reopening the profile loads the saved string back
        face.setHairIndex((byte) 0);
        face.setFaceIndex((byte) 0);
        face.setHatIndex((byte) 0);
        Play.keys(Play.SOFT2, Play.FIRE);
        assertEquals(2, face.selectedIndices[0]);
        assertEquals(faceFrame, ((Byte) Play.get(face, FaceAvatar.class, "faceIndex")).intValue());
        assertEquals(6, face.hatIndex);
    }

    private static void waitSlide(MenuScreen screen) throws Exception {
        for (int i = 0; i < 100 && (((Boolean) Play.get(screen, MenuScreen.class, "scrolling")).booleanValue()
                || ((Boolean) Play.get(screen, MenuScreen.class, "scrollingBack")).booleanValue()); i++) {
            Thread.sleep(20);
        }
    }
}
