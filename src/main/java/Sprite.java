/*
 * Cuts frames out of one image using a rectangle table read from a .sprite resource. A constructor
 * reads the table, setFrame picks a frame, and paint draws that frame's rectangle with its
 * bottom-left corner at the given point. release drops both the image and the table.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 精灵: 一张图上的若干帧. .sprite 文件先存帧数(byte), 再存每帧在图上的 x, y, 宽, 高(short).
 */
public final class Sprite {
    private Image image;
    private short[] frames;
    private int frame;

    public Sprite(String spriteFile, Image image) {
        this.image = image;
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(spriteFile));
            // Four shorts per frame, so a count of 3 reads 12 values. An IOException during the
            // reads leaves the rest of the table as zeros.
            frames = new short[in.readByte() * 4];
            for (int i = 0; i < frames.length; i++) {
                frames[i] = in.readShort();
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Sprite(String spriteFile, String imageFile) {
        // Reads the table with no image first, then loads the image. A failed load leaves the
        // image null.
        this(spriteFile, (Image) null);
        try {
            image = Image.createImage(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final int getFrameCount() {
        return frames.length / 4;
    }

    public final void setFrame(int frame) {
        this.frame = frame;
    }

    /**
     * Anchor 36 is BOTTOM | LEFT: the frame stands on y, so parts of different heights share a
     * baseline.
     */
    public final void paint(Graphics g, int x, int y) {
        // Frame n's rectangle starts at frames[4n], and the frame number must be below
        // getFrameCount.
        int i = frame * 4;
        g.drawRegion(image, frames[i], frames[i + 1], frames[i + 2], frames[i + 3], 0, x, y, 36);
    }

    public final void release() {
        image = null;
        frames = null;
    }
}
