/*
 * Draws a four-bar signal meter whose bars rise 3, 6, 9 and 12 px from a shared bottom edge,
 * lighting one more bar every STEPS calls to advance. The caller resets the count with setActive.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 信号格动画: 四格逐一点亮, 每 STEPS 步亮一格; 全亮后由调用者 setActive(0) 归零
 */
final class SignalBars {
    private static final int STEPS = 6;
    private int active;

    final void draw(Graphics g, int x, int y) {
        for (int i = 0; i < 4; i++) {
            g.setColor(i < active / STEPS ? 57087 : 0x404040);
            g.fillRect(x + i * 3, y + 9 - i * 3, 2, 3 + i * 3);
        }
    }

    final boolean isActive() {
        // True from step 29, six steps after the fourth bar lights at step 24.
        return active >= 5 * STEPS - 1;
    }

    final void setActive(int step) {
        active = step;
    }

    final void advance() {
        active++;
    }
}
