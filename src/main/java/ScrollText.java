/**
 * 单个滚动标签
 */
public final class ScrollText {


    ScrollText(MainCanvas s) {
        ready = false;
        owner = s;
        ready   = false;
    }

    /**
     * Each character adds its width plus GameUtils.charSpacing. ready becomes true only after both
     * lines are measured, and a null text or subText throws here.
     */
    public final void setTexts(String s2, String s3, String tip) {
        text = s2;
        subText =s3;
        this.tip=tip;
        // 处理第一行文字
        for (byte i = 0; i < text.length(); i++) {
            textWidth += owner.font.charWidth(text.charAt(i)) + GameUtils.charSpacing;
        }
        // If charSpacing were 1, three 12-pixel characters would give 39, under 57, so the first
        // line would not scroll.
        if (textWidth > 57) {
            overflowA = true;
        } else {
            overflowA = false;
        }

        // 处理第二行文字
        for (byte i = 0; i < subText.length(); i++) {
            subWidth += owner.font.charWidth(subText.charAt(i)) + GameUtils.charSpacing;
        }
        if (subWidth > 82) {
            overflowB = true;
        } else {
            overflowB = false;
        }
        ready = true;
    }

    /**
     * With tick set, each overflowing line's offset climbs to its width and then wraps to 0.
     * Without tick, both offsets reset.
     */
    static void advance(ScrollText s, boolean tick) {
        if (tick) {
            if (s.overflowA) {
                if (s.offset < s.textWidth) {
                    s.offset++;
                } else {
                    s.offset = 0;
                }
            }
            
            if (s.overflowB) {
                if (s.subOffset < s.subWidth) {
                    s.subOffset++;
                } else {
                    s.subOffset = 0;
                }
            }
        } else {
            s.offset    = 0;
            s.subOffset = 0;
        }
    }

 
    

    final MainCanvas owner;
    boolean ready; // 数据就绪

    boolean overflowA; // 第一行需要滚动
    boolean overflowB; // 第二行需要滚动
    
    String  text;         // 第一行文字
    String  subText;      // 第二行文字
    String  tip;         // 提示文字
    
    int     textWidth;
    int     subWidth;
    int     offset;
    int     subOffset;
    byte    kind;         // 类型
}
