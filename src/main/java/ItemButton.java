/*
 * Lays out and draws one list row: a coloured bar with icons, a two-digit number and a label that
 * slides sideways when it is too wide. The constructor measures the label once with the owner's
 * font. paint draws the row in one of two states, taking fonts, images and row sizes from the
 * MainCanvas owner. updateScroll moves the offset that paint reads.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 滚动按钮布局参数
 */
final class ItemButton {

    private MainCanvas owner;         // 父引用
    private String     label;         // 显示文字
    private int        labelWidth;
    private int        scrollOffset;
    private int        lineHeight;
    private int        state;
    private int        count;
    private int        maxWidth;
  
    private boolean scrolling;        // 文字过长需要滚动

    ItemButton(MainCanvas s, String text, int _count, int _maxwidth, int _state) {
        owner      = s;
        labelWidth = 0;
        label      = text;
        count      = _count;
        maxWidth   = _maxwidth;
        state      = _state;

        // 计算文字宽度
        for (byte i = 0; i < text.length(); i++) {
            // The width is the sum of each character's width plus GameUtils.charSpacing.
            labelWidth += owner.font.charWidth(text.charAt(i)) + GameUtils.charSpacing;
        }

        lineHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight();
        // Labels wider than the 80-pixel text window used in paint scroll; exactly 80 still fits
        // and is drawn centred instead.
        if (labelWidth > 80) {
            scrolling = true;
        } else {
            scrolling = false;
        }
    }

    /**
     * The count argument only picks the bar colour, as a percentage of maxWidth, while the stored
     * count is the number drawn. A maxWidth of zero throws ArithmeticException. State 1 draws the
     * full row, state 0 a plainer one, and any other state draws nothing.
     */
    static void paint(ItemButton lc, Graphics g, int x, int y, int count) {

        if (lc.state == 1) {
            // 背景条, 超过60%时换色
            if (count * 100 / lc.maxWidth > 60) {
                // Example: a count of 7 with a maxWidth of 10 gives 70, which is above 60, so this
                // colour is used. A count of 6 gives exactly 60 and takes the else branch.
                g.setColor(16187496);
                g.fillRect(x + lc.owner.rowInset, y, 210 - lc.owner.rowInset, lc.owner.rowHeight);
                g.drawImage(lc.owner.bgNormal, x, y, 0);
            } else {
                g.setColor(185849);
                g.fillRect(x + lc.owner.rowInset, y, 210 - lc.owner.rowInset, lc.owner.rowHeight);
                g.drawImage(lc.owner.bgHighlight, x, y, 0);
            }

            //绘制图标
            g.drawImage(lc.owner.iconImage, x + 210, y +(lc.owner.rowHeight + 11) / 2, 3);

            // 绘制状态图标
            if (count * 100 / lc.maxWidth > 60) {
                // 高亮
                g.drawRegion(lc.owner.iconSheet, 36, 0, 36,36, 0, x + 210, y + lc.owner.rowHeight / 2 , 3);
            } else {
                // 普通
                g.drawRegion(lc.owner.iconSheet, 0, 0, 36,36, 0, x + 210, y + lc.owner.rowHeight / 2 , 3);
            }

            // 绘制数字, 不足两位前面补0
            if (lc.count >= 10) {
                MainCanvas.drawDigits(lc.owner, g, lc.count, x + 20, y + lc.owner.rowHeight / 2 - lc.owner.numberFont.getHeight() / 2 + 1);
            } else {
                // Counts from 0 to 9 are drawn as a 0 followed by the digit, so 7 shows as 07.
                MainCanvas.drawDigits(lc.owner, g, 0, x + 10, y + lc.owner.rowHeight / 2 - lc.owner.numberFont.getHeight() / 2 + 1);
                MainCanvas.drawDigits(lc.owner, g, lc.count, x + 10 + MainCanvas.digitWidth() / 20 + 4, y + lc.owner.rowHeight / 2 - lc.owner.numberFont.getHeight() / 2 + 1);
            }

            // 滚动显示文字
            if (lc.scrolling) {
                g.setClip(x + 15 + 45 + 15, y, 80, lc.owner.rowHeight);

                GameUtils.drawOutlinedString(g, lc.label, lc.owner.textFont, lc.owner.textColor,
                        x + 2 + 15 + 45 - lc.scrollOffset + 15, y + (lc.owner.rowHeight / 2 - lc.lineHeight / 2) + 2, 0);

                // A second copy drawn labelWidth pixels to the right fills the gap as the first
                // copy slides out, so the loop looks unbroken.
                GameUtils.drawOutlinedString(g, lc.label, lc.owner.textFont, lc.owner.textColor,
                        x + 2 + 15 + 45 - lc.scrollOffset + lc.labelWidth + 15, y + (lc.owner.rowHeight / 2 - lc.lineHeight / 2) + 2, 0);

                g.setClip(0, 0, 240, 320);
            } else {
                //非滚动直接绘制
                GameUtils.drawOutlinedString(g, lc.label, lc.owner.textFont, lc.owner.textColor, x + 105, y + (lc.owner.rowHeight / 2 - lc.lineHeight / 2) + 2, 17);
            }
        } else if (lc.state == 0) {
            g.setColor(16319084);
            g.fillRect(x + lc.owner.rowInset, y, 210 - lc.owner.rowInset, lc.owner.rowHeight);
            g.drawImage(lc.owner.bgNormal, x, y, 0);
            g.drawImage(lc.owner.iconImage,         x + 210, y -11+(lc.owner.rowHeight + 11) / 2+6, 3);
            g.drawImage(lc.owner.iconAlt,             x + 210, y -11+(lc.owner.rowHeight + 11) / 2, 3);
            g.setColor(0xffff00);
            // 文字描述
            GameUtils.drawOutlinedString(g, lc.label, lc.owner.textFont, lc.owner.textColor, x + 105, y + (lc.owner.rowHeight / 2 - lc.lineHeight / 2) + 2, 17);
        }
    }

    /**
     * With flag false the offset returns to 0. With flag true and a scrolling label, it grows by
     * one each call and wraps to 0 after labelWidth - 1, the point where the second copy stands
     * where the first began. Labels that do not scroll keep their offset.
     */
    static void updateScroll(ItemButton lc, boolean flag) {
        if (flag) {
            if (lc.scrolling) {
                if (lc.scrollOffset < lc.labelWidth - 1) {
                    lc.scrollOffset++;
                } else {
                    lc.scrollOffset = 0;
                }
            }
        } else {
            lc.scrollOffset = 0;
        }
    }
}
