/*
 * Plays the song list through the running emulator. It opens screen 8 from the menu, reads each
 * row's marker colour from painted frames, and writes the two record stores that downloads fill to
 * mark songs as owned. It then pages past six rows and checks that FIRE starts a MIDI preview
 * player that is closed once focus moves away. Both tests reach the list through Play.menu on the
 * one shared Midlet.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class MusicTest {
    /**
     * RGB of the marker pixel at x 5 for a downloaded row and for a priced one.
     */
    private static final int DOWNLOADED = 0x00deff;
    private static final int PRICED = 0x7c7c7c;

    @Test
    public void storedSongsAreMarkedDownloadedTheListPagesAndTheFocusedTitleScrolls() throws Exception {
        MainCanvas canvas = Play.menu();
        Play.keys(Play.DOWN, Play.FIRE);
        assertEquals(8, canvas.screen);
        // with no store every row shows its price
        Image frame = Play.frame();
        for (int i = 0; i < 6; i++) {
            // Rows start at y 115 and are 28 pixels apart, and the probe is 5 pixels into each
            // row; for example, row 2 is read at 115 + 56 + 5 = 176.
            assertEquals(PRICED, Play.pixel(frame, 5, 115 + i * 28 + 5));
        }

        // a song store as downloads leave it: the names, one writeUTF a slot, and their ids
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < GameUtils.listTexts.length; i++) {
            out.writeUTF(i == 0 ? "\u739b\u4e3d\u4e9a" : i == 1 ? "\u75af\u4e86" : "");
        }
        addRecord("slogname11", bytes.toByteArray());
        // Ids 3 and 5 light rows 2 and 4, one below each id, once loadSongs has read both stores.
        addRecord("slogname11id", new byte[] {3, 5});
        SongStorage.loadSongs();
        assertEquals(5, GameUtils.listValues[1]);
        frame = Play.frame();
        for (int i = 0; i < 6; i++) {
            assertEquals("row " + i, i == 2 || i == 4 ? DOWNLOADED : PRICED, Play.pixel(frame, 5, 115 + i * 28 + 5));
        }

        // the seventh song turns the page
        for (int i = 0; i < 6; i++) {
            // Six DOWN presses go from index 0 to index 6, the first row of the next six-row page,
            // so currentIndex becomes 1.
            Play.keys(Play.DOWN);
        }
        assertEquals(6, AppData.selectedIndex);
        assertEquals(1, AppData.currentIndex);
        frame = Play.frame();
        assertEquals(PRICED, Play.pixel(frame, 5, 115 + 5));
        assertEquals(DOWNLOADED, Play.pixel(frame, 5, 115 + 28 + 5));
        // A second frame gives the focused row another paint to advance its scroll, so song 6's
        // scrollOffset is above 0 while unfocused song 1 stays at 0.
        Play.frame();
        assertTrue(((Integer) Play.get(canvas.songs[6], SongRow.class, "scrollOffset")).intValue() > 0);
        assertEquals(0, ((Integer) Play.get(canvas.songs[1], SongRow.class, "scrollOffset")).intValue());
        // Six UP presses return to index 0 and so to page 0.
        Play.keys(Play.UP, Play.UP, Play.UP, Play.UP, Play.UP, Play.UP);
        assertEquals(0, AppData.currentIndex);
    }

    @Test
    public void fireStartsThePreviewAndMovingAwayReleasesIt() throws Exception {
        MainCanvas canvas = Play.menu();
        Play.keys(Play.DOWN, Play.FIRE);
        // Brings focus to index 1, whose preview is never.mid: it moves up while above 1, then
        // down once if it landed on 0.
        while (AppData.selectedIndex > 1) {
            Play.keys(Play.UP);
        }
        if (AppData.selectedIndex == 0) {
            Play.keys(Play.DOWN);
        }
        Play.keys(Play.FIRE);
        assertEquals("/music/never.mid", Play.get(canvas.preview, AudioPlayer.class, "locator"));
        // Kept before moving, because canvas.preview is set to null when focus leaves the row.
        Player player = canvas.preview.player;
        assertEquals(Player.STARTED, player.getState());
        assertEquals("audio/midi", player.getContentType());
        Play.keys(Play.DOWN);
        assertNull(canvas.preview);
        // CLOSED shows the player was released, not only stopped.
        assertEquals(Player.CLOSED, player.getState());
    }

    /**
     * Opens the named store, creating it if absent, and appends one record holding all of data.
     */
    private static void addRecord(String name, byte[] data) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        store.addRecord(data, 0, data.length);
        store.closeRecordStore();
    }
}
