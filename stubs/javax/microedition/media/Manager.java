package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the handset's media Manager, which MicroEmulator's own does not fully give: its
 * audio/mpeg player has no VolumeControl. Every player made here is a StandInPlayer, which keeps
 * its state, loop count and level and plays no sound.
 */
public final class Manager {

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null || type == null) {
            throw new IllegalArgumentException("no stream or type");
        }
        return new StandInPlayer(type);
    }
}
