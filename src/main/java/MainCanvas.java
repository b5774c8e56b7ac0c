/*
 * Runs a full-screen 240x320 canvas that loads the saved account, the song list and the art in its
 * constructor, then paints and handles keys for every screen. The screen field picks the view: the
 * account screen, the six-entry main menu, or the profile, song, item, chat and invite screens,
 * which are keyed by their GameUtils.menuNames index. GameController's thread sets frameTime and
 * arrowOffset and calls repaint each frame. keyPressed and commandAction change the screen, the
 * focus and the shared AppData song window. Text entry leaves the canvas for a Form, and
 * commandAction brings it back.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * 游戏画布 (240x320 全屏): 帐号, 主菜单和各界面的绘制与按键
 */
public final class MainCanvas extends Canvas implements CommandListener {

    // screen holds ACCOUNT, MENU or the GameUtils.menuNames index of the open screen
    private static final int ACCOUNT = -2;
    /**
     * Negative values can never clash with a menuNames index, so paint and keyPressed can switch
     * on one int.
     */
    private static final int MENU = -1;
    /** 主菜单: 头像, 音乐, 物品, 信息, 好友, 游戏结束 */
    private static final int[] menuItems = {3, 8, 6, 1, 13, 11};
    /** 各物品施放的魔法, 与 HudSlot.titles 同序 */
    private static final byte[] magicIds = {6, 9, 12, 13};

    /**
     * Written once per frame by the frame thread and returned by currentTime, so every timer read
     * within one frame sees the same clock.
     */
    static long frameTime;
    /**
     * Runs 0..3. It is subtracted from the menu arrow's x, so the arrow swings left and right.
     */
    static int arrowOffset;
    static Image[] defaultParts;
    static Image slotFrame;

    Font font = Font.getFont(0, 0, 8);
    Font numberFont = Font.getFont(32, 1, 8);
    int textFont = 0x000000;   // 描边色
    int textColor = 0xffffff;  // 字色
    int rowInset = 8;
    int rowHeight = 36;
    Image panelImage, bgNormal, bgHighlight, iconImage, iconAlt, iconSheet, spriteSheet, gridImage;
    Image fontSprite, digitSprites;
    /**
     * Taken from the sizes of grid.png and font.png in the constructor.
     */
    int cellWidth, cellHeight, fontSize;
    SignalBars signalBars = new SignalBars();

    /**
     * Starts on the account screen, and login is the only way to MENU from here.
     */
    int screen = ACCOUNT;
    MenuScreen menuScreen;
    UserProfile profile = new UserProfile();
    // keeps what UserProfile has no field for (zodiac, mail, avatar) from one save to the next
    private UserInfo info = new UserInfo();
    /**
     * Built by newCard after login and after each profile save. MENU can be reached only through
     * login, so paintMenu always finds it set.
     */
    ScrollText card;
    private int menuIndex;
    SongRow[] songs;
    /**
     * The song now being previewed, or null. stopSong releases it before another song plays,
     * before the focus moves, and when the screen is left.
     */
    AudioPlayer preview;
    private ItemButton[] items;
    private int itemIndex;
    HudSlot[] slots;
    private SlotDrawer[] drawers;
    MagicManager magic;
    LyricPanel invite;
    ScrollingTextPanel chat;
    private TextField field;
    private Command okCommand = new Command("\u786e\u5b9a", 4, 1);
    private Command backCommand = new Command("\u8fd4\u56de", 2, 2);

    MainCanvas() {
        setFullScreenMode(true);
        // 存档: 帐号, 密码和音量
        GameUtils.loadResData();
        // resData[3] holds the saved volume as a decimal string. A value that is not a number in
        // byte range throws NumberFormatException out of the constructor.
        MenuScreen.maxVolume = Byte.parseByte(GameUtils.resData[3]);
        SongStorage.loadSongs();

        panelImage = load("/ui/panel.png");
        bgNormal = load("/ui/row.png");
        bgHighlight = load("/ui/row_on.png");
        iconImage = load("/ui/icon.png");
        iconAlt = load("/ui/icon_alt.png");
        iconSheet = load("/ui/icons.png");
        spriteSheet = load("/ui/mark.png");
        gridImage = load("/ui/grid.png");
        fontSprite = load("/ui/font.png");
        digitSprites = load("/ui/digits.png");
        slotFrame = load("/ui/slot.png");
        // If grid.png or font.png could not be read, load returned null and these calls throw.
        cellWidth = gridImage.getWidth();
        cellHeight = gridImage.getHeight();
        fontSize = fontSprite.getWidth();
        // face, mouth, eyes, hair (with the hats), propex: the order FaceAvatar reads
        defaultParts = new Image[] {load("/tx/Face_0.png"), load("/tx/Mouth_0.png"), load("/tx/Eyes_0.png"),
                load("/tx/Hair_0.png"), load("/tx/Propex_0.png")};
        menuScreen = new MenuScreen();

        songs = new SongRow[GameUtils.songNames.length];
        for (int i = 0; i < songs.length; i++) {
            songs[i] = new SongRow(this, GameUtils.songNames[i], GameUtils.songRatings[i], GameUtils.songPrices[i],
                    GameUtils.songSizes[i], GameUtils.songFiles[i], GameUtils.songTypes[i]);
        }
        // the list band y 115..286 holds six 28 px rows
        AppData.pageSize = 6;
        // The first row the list can scroll to, so that the last page ends on the last song. For
        // example, 10 songs give 4, and that page shows songs 4..9.
        AppData.scrollLimit = songs.length - AppData.pageSize;

        items = new ItemButton[HudSlot.slotCount];
        slots = new HudSlot[HudSlot.slotCount];
        drawers = new SlotDrawer[HudSlot.slotCount];
        for (int i = 0; i < HudSlot.slotCount; i++) {
            // Each slot is given its own index through stage.
            slots[i] = new HudSlot(this, false, 0, 0);
            slots[i].stage = i;
            drawers[i] = new SlotDrawer(this, i);
        }
        // The item buttons must exist before the first paint, and newItems fills the array sized
        // above.
        newItems();
        magic = new MagicManager();

        invite = new LyricPanel(this);
        invite.setText(GameUtils.menuNames[13], GameUtils.toFriendInvite + GameUtils.toFriendInviteAward
                + GameUtils.toFriendInviteHit + GameUtils.toFriendInviteHit1 + GameUtils.toFriendInviteHit2
                + GameUtils.toFriendInviteHit3, false);
        chat = new ScrollingTextPanel(this, 8);

        SoundManager.loadPlayers();
        // The players are loaded first, then track 0 starts as the background music.
        SoundManager.playTrack(0, true);
    }

    /**
     * On an IOException it prints the stack trace and returns null, and none of the callers here
     * check for that.
     */
    private static Image load(String name) {
        try {
            return Image.createImage(name);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0x182848);
        // Clears the whole screen each frame. magic then draws under the screen's content, and
        // drawToast draws last, over everything.
        g.fillRect(0, 0, 240, 320);
        magic.paint(g);
        if (screen >= 0) {
            // The profile screen's title follows its open settings page rather than the menu name.
            String title = screen == 3 ? GameUtils.subMenuSettings[menuScreen.getPage()] : GameUtils.menuNames[screen];
            GameUtils.drawOutlinedString(g, title, textFont, textColor, 120, 8, 17);
        }
        switch (screen) {
        case ACCOUNT:
            menuScreen.paintAccount(g, 0, 0);
            break;
        case MENU:
            paintMenu(g);
            break;
        case 3:
            menuScreen.paintBody(g, 0, 0);
            break;
        case 8:
            paintSongs(g);
            break;
        case 6:
            paintItems(g);
            break;
        case 1:
            chat.paintContent(g, 0, 0);
            break;
        case 13:
            invite.paint(g, 0, 0);
            break;
        }
        GameUtils.drawToast(g);
    }

    private void paintMenu(Graphics g) {
        // 玩家卡片: 等级称号, 名字 (57 px 栏) 和签名 (82 px 栏), 过宽时滚动
        ScrollText.advance(card, true);
        g.setColor(0x304070);
        g.fillRoundRect(20, 20, 200, 60, 8, 8);
        GameUtils.drawOutlinedString(g, card.tip, textFont, textColor, 30, 28, 20);
        g.setColor(0xffffff);
        drawColumn(g, card.text, 140, 28, 57, card.offset, card.textWidth, card.overflowA);
        drawColumn(g, card.subText, 30, 54, 82, card.subOffset, card.subWidth, card.overflowB);
        for (int i = 0; i < menuItems.length; i++) {
            int y = 100 + i * 30;
            g.setColor(i == menuIndex ? 16188014 : 0x304070);
            g.fillRoundRect(60, y, 120, 24, 8, 8);
            GameUtils.drawOutlinedString(g, GameUtils.menuNames[menuItems[i]], textFont, textColor, 120, y + 5, 17);
        }
        // The arrow sits left of the focused entry, 30 px per row. It moves left as arrowOffset
        // grows, and trans 2 makes it point right.
        drawArrow(g, 40 - arrowOffset, 104 + menuIndex * 30, 4, 2);
    }

    // A line wider than its column is drawn twice, width apart, so it scrolls round.
    private void drawColumn(Graphics g, String text, int x, int y, int w, int offset, int width, boolean scroll) {
        // The clip hides any text outside the w px column. It is reset to the full screen
        // afterwards so later drawing is not cut.
        g.setClip(x, y, w, font.getHeight());
        g.drawString(text, x - offset, y, 20);
        if (scroll) {
            // With offset 10 and width 100, the copies start at x-10 and x+90, so the second copy
            // slides in as the first slides out.
            g.drawString(text, x - offset + width, y, 20);
        }
        g.setClip(0, 0, 240, 320);
    }

    private void paintSongs(Graphics g) {
        // Clips to the list band, y 115..286, so no row draws over the title or below the list.
        g.setClip(0, 115, 240, 171);
        // Draws the pageSize rows that start at currentIndex, 28 px apart. For example, with
        // currentIndex 3 and selectedIndex 5, song 5 is the third row, at y 115+2*28 = 171.
        for (int i = AppData.currentIndex; i < AppData.currentIndex + AppData.pageSize; i++) {
            int y = 115 + (i - AppData.currentIndex) * 28;
            boolean focused = i == AppData.selectedIndex;
            if (focused) {
                g.setColor(0x304070);
                g.fillRect(0, y, 240, 25);
            }
            SongRow.advanceScroll(songs[i], focused);
            // Style 2 marks a song that is already in the store, and style 0 one that is not.
            songs[i].paint(g, 0, y, isDownloaded(GameUtils.songNames[i]) ? 2 : 0, focused);
        }
        g.setClip(0, 0, 240, 320);
    }

    // The names SongStorage.loadSongs read from the store are the downloaded songs.
    private static boolean isDownloaded(String name) {
        // A linear search by name, run once per visible row on every frame.
        for (int i = 0; i < GameUtils.listTexts.length; i++) {
            if (name.equals(GameUtils.listTexts[i])) {
                return true;
            }
        }
        return false;
    }

    private void paintItems(Graphics g) {
        for (int i = 0; i < items.length; i++) {
            // Only the focused item's label scrolls.
            ItemButton.updateScroll(items[i], i == itemIndex);
            ItemButton.paint(items[i], g, 4, 36 + i * 44, HudSlot.slotLevels[i]);
            // while the item's magic plays, its slot shows the badge and the seconds left
            boolean playing = magic.getMagic() == magicIds[i];
            slots[i].showBadge = playing;
            // Seconds left, rounded up: 11001 ms gives 12 and 1 ms gives 1. A slot whose magic is
            // not playing shows the item's level instead.
            slots[i].pixelOffset = playing ? (int) (MagicManager.remaining + 999) / 1000 : HudSlot.slotLevels[i];
            // The slots sit 50 px apart from x 30, on the row at y 230.
            SlotDrawer.drawSlot(drawers[i], g, 30 + i * 50, 230, (byte) i);
        }
    }

    /**
     * Draws one HudSlot by its index, which must be below HudSlot.slotCount.
     */
    final void paintSlot(Graphics g, int x, int y, byte index) {
        slots[index].paint(g, x, y);
    }

    protected void keyPressed(int key) {
        // -6 and -7 are the left and right soft keys
        if (key == -7 && screen >= 0) {
            stopSong();
            ScrollingTextPanel.visible = false;
            screen = MENU;
            return;
        }
        // Directions and fire come from the device's game-action mapping, while the soft keys are
        // tested by their raw codes below.
        int action = getGameAction(key);
        switch (screen) {
        case ACCOUNT:
            if (action == UP) {
                menuScreen.accountCursorUp();
            } else if (action == DOWN) {
                menuScreen.accountCursorDown();
            } else if (action == FIRE) {
                menuScreen.inputAccount();
            } else if (key == -6) {
                // The left soft key submits the account. If getAccount returns null, login does
                // nothing and this screen stays.
                login();
            }
            break;
        case MENU:
            if (action == UP && menuIndex > 0) {
                menuIndex--;
            } else if (action == DOWN && menuIndex < menuItems.length - 1) {
                menuIndex++;
            } else if (action == FIRE) {
                open(menuItems[menuIndex]);
            }
            break;
        case 3:
            if (action == UP) {
                menuScreen.moveUp();
            } else if (action == DOWN) {
                menuScreen.moveDown();
            } else if (action == LEFT) {
                menuScreen.moveLeft();
            } else if (action == RIGHT) {
                menuScreen.moveRight();
            } else if (action == FIRE && menuScreen.getPage() == 0) {
                // Fire on page 0 randomizes the face. On any other page it opens input for the
                // focused field.
                menuScreen.randomizeFace();
            } else if (action == FIRE) {
                menuScreen.inputField();
            } else if (key == -6) {
                saveProfile();
            }
            break;
        case 8:
            if (action == UP || action == DOWN) {
                // Up steps back one song and down steps forward one, each stopping the current
                // preview first.
                moveSong(action == UP ? -1 : 1);
            } else if (action == FIRE) {
                playSong();
            }
            break;
        case 6:
            if (action == UP && itemIndex > 0) {
                // Rebuilding the buttons moves the state-1 highlight onto the new item.
                itemIndex--;
                newItems();
            } else if (action == DOWN && itemIndex < items.length - 1) {
                itemIndex++;
                newItems();
            } else if (action == FIRE) {
                // Adds the focused item's magic to the MagicManager. The frame loop then plays it,
                // after any magic already playing.
                magic.addMagic(magicIds[itemIndex], "");
            }
            break;
        case 1:
            if (action == UP) {
                ScrollingTextPanel.moveUp();
            } else if (action == DOWN) {
                ScrollingTextPanel.moveDown();
            } else if (action == FIRE) {
                // Takes up to 30 characters of any text. commandAction then adds the text to the
                // chat under the account name.
                input("\u6d88\u606f", 30, TextField.ANY);
            }
            break;
        case 13:
            if (action == FIRE) {
                // Takes up to 11 characters in the phone-number input mode.
                input("\u597d\u53cb\u624b\u673a\u53f7\u7801", 11, TextField.PHONENUMBER);
            }
            break;
        }
    }

    private void open(int entry) {
        if (entry == 11) {
            // 游戏结束: 停音乐, 请手机打开门户页面, 退出
            SoundManager.stopAll();
            new PlatformLinkThread(this).start();
            Midlet.instance.destroyApp(true);
            return;
        }
        if (entry == 3) {
            // Copies the profile into info so the profile screen starts from the saved values.
            // Zodiac, email and avatarParts carry over in info from the last save.
            menuScreen.setPageNames(GameUtils.subMenuSettings);
            info.name = profile.getNickname();
            info.phone = profile.phone;
            // Gender is held as an index string, so 1 becomes "1".
            info.gender = String.valueOf(profile.gender);
            info.signature = profile.bio;
            info.city = profile.address;
            menuScreen.loadUserInfo(info);
        }
        // The chat panel is visible only while screen 1 is open.
        ScrollingTextPanel.visible = entry == 1;
        screen = entry;
    }

    private void login() {
        String[] user = menuScreen.getAccount();
        if (user != null) {
            // resData[0] and resData[1] hold the account and password. saveResData writes them
            // out, and the next start reads them back.
            GameUtils.resData[0] = user[0];
            GameUtils.resData[1] = user[1];
            GameUtils.saveResData(null);
            newCard();
            screen = MENU;
        }
    }

    private void newCard() {
        card = new ScrollText(this);
        // profile.level must parse to a valid index into levelNames, or this line throws.
        card.setTexts(profile.getNickname(), profile.bio, GameUtils.levelNames[Integer.parseInt(profile.level)]);
    }

    private void saveProfile() {
        // values come in this order: name, phone, gender, zodiac, signature, city, email, avatar
        // parts. A null leaves the profile and the card unchanged.
        String[] values = menuScreen.getAvatarData();
        if (values != null) {
            profile.setNickname(values[0]);
            profile.phone = values[1];
            // The gender choice arrives as an index string, and it is stored back as an int.
            profile.gender = Integer.parseInt(values[2]);
            profile.setBio(values[4]);
            profile.address = values[5];
            info.zodiac = values[3];
            info.email = values[6];
            info.avatarParts = values[7];
            // Rebuilds the card so the menu shows the new name and signature.
            newCard();
            GameUtils.showToast(GameUtils.saveInfoOk);
        }
    }

    private void moveSong(int step) {
        stopSong();
        // Clamped to 0..length-1, so up on the first song, or down on the last, keeps the focus
        // where it is.
        int i = Math.max(0, Math.min(songs.length - 1, AppData.selectedIndex + step));
        AppData.selectedIndex = i;
        // a focus that leaves the page turns it
        if (i >= AppData.currentIndex + AppData.pageSize) {
            // Moving down off the page scrolls as far as scrollLimit allows. For example, with 10
            // songs and focus at 6, currentIndex becomes min(6, 4) = 4, which shows songs 4..9.
            AppData.currentIndex = Math.min(i, AppData.scrollLimit);
        } else if (i < AppData.currentIndex) {
            // Moving up off the page makes the focus the last row of the new page. For example,
            // focus at 7 gives currentIndex max(7-6+1, 0) = 2, which shows songs 2..7.
            AppData.currentIndex = Math.max(i - AppData.pageSize + 1, 0);
        }
    }

    private void playSong() {
        stopSong();
        SongRow row = songs[AppData.selectedIndex];
        // The row's artist and album fields form the file name and extension under /music/.
        preview = new AudioPlayer("/music/" + row.artist + "." + row.album, "audio/midi");
        preview.load(true);
        preview.play();
    }

    private void stopSong() {
        if (preview != null) {
            preview.stop();
            // Releasing and clearing the field lets the next preview start fresh, and makes a
            // second stopSong do nothing.
            preview.release();
            preview = null;
        }
    }

    private void newItems() {
        // the focused item is drawn in state 1, the others in state 0
        for (int i = 0; i < items.length; i++) {
            items[i] = new ItemButton(this, HudSlot.titles[i], i + 1, HudSlot.maxLevel, i == itemIndex ? 1 : 0);
        }
    }

    private void input(String label, int size, int constraints) {
        // The form's title is the open screen's name. screen is not changed while the form is up,
        // so commandAction sees the same screen.
        Form form = new Form(GameUtils.menuNames[screen]);
        field = new TextField(label, "", size, constraints);
        form.append(field);
        form.addCommand(okCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        Midlet.instance.showScreen(form);
    }

    public void commandAction(Command comm, Displayable disp) {
        // Either command returns to the canvas first, and only OK goes on to act.
        Midlet.instance.showMainScreen();
        if (comm != okCommand) {
            return;
        }
        if (screen == 13) {
            // one invitation in three seconds
            if (GameUtils.isCanDoOperator(3)) {
                // sendSms reports whether the text went out, and that result picks the toast. An
                // empty number gives the failure toast.
                boolean sent = GameUtils.sendSms(GameUtils.toFriendInvite, field.getString());
                GameUtils.showToast(sent ? GameUtils.recommendOk : GameUtils.recommendFailed);
            }
        } else {
            // input is opened only from screens 1 and 13, so only the chat screen reaches this
            // branch. The account name labels each line.
            chat.addLabel(GameUtils.resData[0]);
            chat.addLine(field.getString());
        }
    }

    /**
     * digits holds 0 to 9 side by side, each width px wide. left puts x at the number's left
     * edge, else at its right edge.
     */
    final void drawNumber(Graphics g, Image digits, int value, int x, int y, int width, boolean left) {
        String s = String.valueOf(value);
        if (!left) {
            // A right-aligned number moves left by its full width. For example, 123 with width 8
            // at x 100 starts at x 76.
            x -= s.length() * width;
        }
        for (int i = 0; i < s.length(); i++) {
            // A digit's source x is its value times width, so '7' is read from x 7*width.
            g.drawRegion(digits, (s.charAt(i) - '0') * width, 0, width, digits.getHeight(), 0, x + i * width, y, 20);
        }
    }

    final void drawText(Graphics g, Image digits, int value, int x, int y, int width) {
        drawNumber(g, digits, value, x, y, width, true);
    }

    static void drawDigits(MainCanvas owner, Graphics g, int value, int x, int y) {
        g.setFont(owner.numberFont);
        g.setColor(0xffffff);
        g.drawString(String.valueOf(value), x, y, 20);
        g.setFont(owner.font);
    }

    /** The width of "0123456789" in the number font. */
    static int digitWidth() {
        // Measured with a fresh font built from the same parameters as numberFont.
        return Font.getFont(32, 1, 8).stringWidth("0123456789");
    }

    /** The current frame's clock, which MagicManager's timers are measured against. */
    static long currentTime() {
        return frameTime;
    }

    /**
     * A filled triangle of size + 4 px; trans is a Sprite transform of a left arrow: 0 left, 2
     * right, 5 up, 6 down.
     */
    static void drawArrow(Graphics g, int x, int y, int size, int trans) {
        // l is half the arrow's height. With size 4, l is 8, and trans 0 puts the tip at (x, y+8)
        // and the base at x+8, from y to y+16.
        int l = size + 4;
        g.setColor(0xffff00);
        if (trans == 0) {
            g.fillTriangle(x, y + l, x + l, y, x + l, y + 2 * l);
        } else if (trans == 2) {
            g.fillTriangle(x + l, y + l, x, y, x, y + 2 * l);
        } else if (trans == 5) {
            g.fillTriangle(x + l, y, x, y + l, x + 2 * l, y + l);
        } else {
            // Any other trans value, such as 6, draws the downward arrow.
            g.fillTriangle(x + l, y + l, x, y, x + 2 * l, y);
        }
    }

    /** 提示框 */
    static void drawPanel(Graphics g, int x, int y, int w) {
        g.setColor(0xfff0c0);
        g.fillRoundRect(x, y, w, 28, 8, 8);
        g.setColor(0x806020);
        g.drawRoundRect(x, y, w, 28, 8, 8);
    }

    /** Splits s at each sep; a trailing sep leaves an empty last field. */
    static String[] split(String s, String sep) {
        // For example, split("a&b&", "&") gives "a", "b" and "", while a string with no sep gives
        // a one-element array.
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = s.indexOf(sep, start)) != -1) {
            parts.addElement(s.substring(start, end));
            // Steps past the whole separator, so separators longer than one character work.
            start = end + sep.length();
        }
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
