/**
 * 主循环: 显示画布, 每帧更新时钟, 摆动箭头, 重画
 */
final class GameController implements Runnable {
    private MainCanvas canvas;
    /**
     * Direction of the arrow swing, +1 or -1. It flips at either end, so arrowOffset runs 0, 1, 2,
     * 3, 2, 1, 0 and repeats.
     */
    private int swing = 1;

    GameController(Midlet midlet, MainCanvas canvas) {
        this.canvas = canvas;
        midlet.showMainScreen();
        // The frame loop runs on its own thread, so the constructor returns at once while frames
        // keep coming.
        new Thread(this).start();
    }

    public void run() {
        while (true) {
            // GameUtils.drawToast and isCanDoOperator compare nowTimer with System.currentTimeMillis
            MainCanvas.frameTime = System.currentTimeMillis();
            GameUtils.nowTimer = MainCanvas.frameTime;
            MainCanvas.arrowOffset += swing;
            if (MainCanvas.arrowOffset <= 0 || MainCanvas.arrowOffset >= 3) {
                swing = -swing;
            }
            canvas.repaint();
            // serviceRepaints waits until paint has run, so each frame is drawn before the 50 ms
            // sleep.
            canvas.serviceRepaints();
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // An interrupt ends the loop and the thread.
                return;
            }
        }
    }
}
