/*
 * Queues magic effects by id and plays them one at a time, timing each in seconds. addMagic stores
 * an id and its argument in a 60-slot ring. Each paint picks the lowest-index pending slot once
 * the last effect has ended, then runs that effect's step, which sets a flag callers poll and,
 * when time is up, calls setMagic(-1) to free the slot.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 魔法效果管理: 魔法排队, 按顺序播放并计时
 */
public final class MagicManager {

    private Image  mainImage=null;
    private byte magic   = -1;               // 当前魔法
    private int delay = 12;//魔法持续时间(秒)
    private int fadeDelay = 16;//基督启示持续时间(秒)
    private Sprite glowSprite ;//红光精灵
    private Sprite autoSprite ;//托管精灵
    /**
     * Milliseconds left in the timed effect, or -1 when none is being timed; it is static, so
     * every instance shares it.
     */
    public static long remaining=-1;//剩余时间(毫秒)
    
    public  Image  glowImage;//红光图片
    public byte  slotsA[] = new byte[45];
    public byte  slotsB[] = new byte[45];
    /**
     * Ring of pending ids where -1 marks a free slot; queueArgs holds the argument at the same
     * index.
     */
    private byte  queue[] = new byte[60];         // 魔法队列
    private String  queueArgs[] = new String[60];         // 魔法队列 参数
    private byte  queueTail = 0;   // 队列尾
    private byte  currentIndex;   // 当前播放的魔法在队列中的位置
 
    private boolean readyForNext;//可以播放下一个魔法
    public boolean magic11Active;
    public boolean glowStarted;//红光开始播放
    private boolean magic12Active = false;
    private boolean magic13Active;
    private boolean magic9Active = false;
    private boolean magic6Active = false;
    
    private static long startTime;//施放魔法时间
    private static int  maxTime = 40;
    private static int revealDelay,centerY; 
    private int screenWidth  = 240;
    private int screenHeight = 320;   
    
    public MagicManager() {
        for (byte i = 0; i < queue.length; i++) {
            queue[i] = -1;
        }
        try {
            mainImage = Image.createImage("/magic/7.png");
            glowImage = Image.createImage("/magic/hongguang.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        glowSprite = new Sprite("/magic/hongguang.sprite", glowImage);
        autoSprite = new Sprite("/magic/tuoguan.sprite", "/magic/tuoguan.png");
        // Besides clearing the current id, this sets readyForNext so the first paint can pick a
        // queued effect.
        setMagic((byte) -1);
    }

    public final void release() {
        for (byte i = 0; i < queue.length; i++) {
            queue[i] = -1;
        }
        mainImage = null;
        glowImage = null;
        glowSprite.release();
        glowSprite = null;
        autoSprite.release();
        autoSprite = null;
    }

    public final Sprite getGlowSprite() {
        return glowSprite;
    }

    // 魔法加入队列
    public final void addMagic(byte id, String args) {
        queue[queueTail] = id;
        queueArgs[queueTail] = args;
        queueTail++;
        if (queueTail > queue.length - 1) {
            queueTail = 0;
        }
        if (magic == -1) {
            startTime = MainCanvas.currentTime();
        }
        // Id 10 becomes current at once, without waiting for paint to pick it from the queue.
        if (id == 10) {
            magic = id;
        }
        System.out.println("收到魔法=" + id);
    }

    public final void paint(Graphics g) {
        // 查找队列中第一个待播放的魔法
        byte found = -1;
        // The scan starts at index 0, not at a head position, so after the tail wraps an entry at
        // a lower index plays before older entries further along.
        for (byte i = 0; i < queue.length; i++) {
            if (queue[i] != -1) {
                found = i;
                break;
            }
        }
        currentIndex = found;
        // Only setMagic(-1) sets readyForNext, so a new pick waits until the running effect has
        // ended.
        if (found != -1 && readyForNext) {
            setMagic(queue[currentIndex]);
            System.out.println("播放魔法=" + queue[currentIndex]);
            readyForNext = false;
            remaining = -1L;
            if (magic != 8 && magic != 22) {
                if (magic == 6 || magic == 20 || magic == 10 || magic == 9 || magic == 11 || magic == 13) {
                    glowStarted = true;
                    glowSprite.setFrame(0);
                }
            } else {
                revealDelay = screenHeight >> 1;
                centerY = 0;
                System.out.println("初始化基督启示");
            }
        }
        // Ids 3, 4, 5, 7 and 10 and their paired ids draw nothing and start no timer, so they stay
        // current until setMagic(-1) is called.
        switch (magic) {
            case -1:
                return;
            case 3:
            case 17:
                return;
            case 4:
            case 18:
                return;
            case 5:
            case 19:
                return;
            case 6:
            case 20:
                updateMagic6();
                return;
            case 7:
            case 21:
                return;
            case 8:
            case 22:
                // revealDelay counts down one a frame from 160, then the message shows
                if (--revealDelay <= 0) {
                    g.setColor(16711680);
                    g.drawString("你看到基督了吗？", 120, 130, 17);
                }
                // This only refreshes remaining; the effect stays current until setMagic(-1) is
                // called.
                isElapsed(fadeDelay);
                return;
            case 9:
                magic9Active = true;
                if (isElapsed(delay)) {
                    magic9Active = false;
                    setMagic((byte) -1);
                }
                return;
            case 10:
                return;
            case 11:
                // Only the flag is set here; this method runs no timer for this id.
                magic11Active = true;
                break;
            case 12:
                updateMagic12();
                return;
            case 13:
                magic13Active = true;
                if (isElapsed(delay)) {
                    magic13Active = false;
                    setMagic((byte) -1);
                }
                return;
            default:
                break;
        }
    }

    public final boolean isMagic11Active() {
        return magic11Active;
    }

    /**
     * After delay seconds this zeroes every slotsA entry, drops the flag and ends the effect.
     */
    private void updateMagic12() {
        magic12Active = true;
        if (isElapsed(delay)) {
            for (byte i = 0; i < slotsA.length; i++) {
                slotsA[i] = 0;
            }
            magic12Active = false;
            setMagic((byte) -1);
        }
    }

    public final boolean isMagic12Active() {
        return magic12Active;
    }

    public final boolean isMagic13Active() {
        return magic13Active;
    }

    public final boolean isMagic9Active() {
        return magic9Active;
    }

    public final Sprite getAutoSprite() {
        return autoSprite;
    }

    public final boolean isMagic6Active() {
        return magic6Active;
    }

    /**
     * This works like updateMagic12, but clears slotsB instead.
     */
    private void updateMagic6() {
        magic6Active = true;
        if (isElapsed(delay)) {
            for (byte i = 0; i < slotsB.length; i++) {
                slotsB[i] = 0;
            }
            magic6Active = false;
            setMagic((byte) -1);
        }
    }

    // -1 表示当前魔法结束, 清除队列中对应的位置
    public final void setMagic(byte id) {
        // Every call resets startTime, so both starting and ending an effect restart the clock
        // that isElapsed measures.
        this.magic = id;
        if (id == -1) {
            readyForNext = true;
            if (currentIndex != -1) {
                queue[currentIndex] = -1;
                queueArgs[currentIndex] = "";
            }
        }
        startTime = MainCanvas.currentTime();
    }

    public final int getMagic() {
        return magic;
    }

    // 从施放开始是否已超过指定秒数, 同时更新剩余时间
    private static boolean isElapsed(int seconds) {
        remaining = seconds * 1000 - (MainCanvas.frameTime - startTime);
        if (MainCanvas.frameTime - startTime > seconds * 1000) {
            remaining = -1L;
            return true;
        }
        return false;
    }

}
