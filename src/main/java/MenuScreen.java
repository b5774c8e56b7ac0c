/*
 * Runs a three-page profile menu drawn inside a 240x320 clip, plus a two-row account panel. Page 0
 * edits a layered avatar and a sliding strip of hat choices, page 1 lists seven profile fields,
 * and page 2 shows a ten-step volume bar. moveUp/moveDown/moveLeft/moveRight change displayOffset,
 * focusIndex, cursorLimit and padCount. The paint methods read that state and also advance the
 * hat-strip slide one frame per call. Text entry leaves the canvas: inputField or inputAccount
 * builds an LCDUI Form, and commandAction stores the result in values or tempUser and then returns
 * to the main screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class MenuScreen implements CommandListener
{
    /**
     * Shared avatar model: the page 0 part rows and the hat strip call it to change parts, and
     * getAvatarData and getAllValues read its indices.
     */
    public FaceAvatar avatar = null;
    /**
     * Only its length is used, as the page count that clamps displayOffset when paging right.
     */
    private String[] pageNames;
    /**
     * Current page, 0 to pageNames.length - 1. The paint methods draw page 0 as the avatar panel,
     * page 1 as the field list and page 2 as the volume screen.
     */
    private int displayOffset = 0;
    /**
     * Page 0 focus: 0 is the page row, 1..5 are the part rows and 6 is the hat strip. Page 2 keeps
     * it in step with systemRow, within 0..1.
     */
    private int focusIndex = 0;
    /**
     * Number of focus positions on page 0, so visibleCount - 1 (6) is the hat-strip position.
     */
    private static byte visibleCount = 7;
    private Image avatarBg = null;
    private Image arrowImage = null;       //形象箭头
    private Image buttonImage = null;        //滑动
    private Image frameImage = null;    //外边框
    private Image mustImage = null;    // 必填標註
    private Image sureImage = null;    // 已填標註
    private static final String[] labels =
    {
        "\u7528\u6237\u540d\u79f0", "\u624b\u673a\u53f7\u7801", "\u6027\u522b", "\u661f\u5ea7", "\u4e2a\u4eba\u7b7e\u540d", "\u6240\u5728\u57ce\u5e02",
        "\u90ae\u4ef6\u5730\u5740"
    };
    
    // 账户录入输入框
    private final static String[] labels_account=
	    {			
	    	"\u8d26\u53f7\uff1a","\u5bc6\u7801\uff1a"
	};
    
    
    private final String[] genders;
    private final String[] zodiacDates;
    /**
     * Eight slots: 0..6 hold the profile fields in label order, and slot 7 receives the encoded
     * avatar part indices.
     */
    private String[] values;
    /**
     * Two entries, both set to empty strings and never read back in this class.
     */
    private String[] pendingInputs;
    /**
     * Row 1 of the account panel draws this mask instead of the password.
     */
    private String tempPwd;
    /**
     * Phone text from when the phone form was opened, restored by Back if OK left a number shorter
     * than 11 characters.
     */
    private String phoneBefore;
    /**
     * Vertical pixel shift of the field rows: 0, or a negative multiple of 25 once the cursor
     * passes row 5.
     */
    private int scrollOffset;
    /**
     * Selected row on both the field page (0..6) and the account panel (0..1); the same value also
     * picks the case in inputField, inputAccount and commandAction.
     */
    private byte cursorLimit = 0;
    /**
     * Set just before each drawBox call to pass that box's inner fill colour.
     */
    private int boxColor;
    /**
     * Static volume step 0..10, shared by every instance and drawn as that many lit bars.
     */
    public static byte maxVolume = 0;
    /**
     * Account number at 0 and password at 1, loaded from GameUtils.resData and replaced by
     * account-panel entries.
     */
    private String[] tempUser;
    private boolean errorDetected;
    /**
     * True while focus is on the hat strip; it tells moveUp to remember padCount in setPadding
     * before the strip resets.
     */
    private boolean actualSelected;
    /**
     * Hat slot restored when focus next reaches the strip; it starts at 1.
     */
    private int setPadding;
    /**
     * Page 2 row: 0 pages left or right, 1 changes the volume. moveDown stops it at 1.
     */
    private int systemRow;
    private Form inputForm;
    private TextField nameInput;
    private ChoiceGroup choice;
    private Command okCommand;
    private Command backCommand;
    private static final String[] partNames = {
        "\u80a4\u8272", "\u5634\u5df4", "\u773c\u775b", "\u53d1\u578b", "\u9970\u54c1"
    };
    /**
     * One flag per part row. markFocus sets at most one, and paintMainPanel draws that row's
     * button and arrows highlighted.
     */
    private boolean[] partFocused;
    /**
     * Set by markFocus when focus is 6, so the hat-strip arrows are drawn.
     */
    private boolean hatRowFocused;
    private Image pixImage;
    private Image partLabelImage;              // 頭型標籤
    /**
     * Fixed pixel offsets used to place the part-row and hat-strip arrows.
     */
    private byte scrollOffset1;
    private byte pixbg;
    private boolean CanLeft;
    private boolean CanRight;
    private int padCount;              //头像显示可滚动数量位置 初始值为0
    /**
     * Current horizontal shift of the hat strip in pixels. It moves toward stripTarget during a
     * slide.
     */
    private int stripOffset;
    /**
     * Per-frame slide increment. It doubles each frame and is reset to 1 when a slide ends.
     */
    private int slideStep;
	/**
	 * Set by moveRight and cleared by paintMainPanel, so a forward slide finishes only through
	 * repaints; the move methods ignore keys until then.
	 */
	private boolean scrolling;
	/**
	 * Backward counterpart of scrolling. It is set on every left press on the hat strip and
	 * cleared in paintMainPanel.
	 */
	private boolean scrollingBack;
    /**
     * Strip shift that puts the selected slot under the frame: (padCount - 4) * 53 once padCount
     * reaches 4.
     */
    private int stripTarget;
    private Image kaziImage;
    
    public MenuScreen()
    {
    	genders = new String[]
        {
            "\u7537", "\u5973"
        };
    	zodiacDates = new String[]
        {
            "", "(12/22 - 1/19)", "(1/20 - 2/18)", "(2/19 - 3/20)", "(3/21 - 4/20)", "(4/21 - 5/20)", "(5/21 - 6/21)", "(6/22 - 7/22)", "(7/23 - 8/22)",
            "(8/23 - 9/22)", "(9/23 - 10/22)", "(10/23 - 11/21)", "(11/22 - 12/21)"
        };
        // One more slot than there are labels, for the encoded avatar string at index 7.
        values = new String[labels.length + 1];
        pendingInputs = new String[2];
    	tempUser = new String[]
        {
            "", ""
        };
        actualSelected = false;
        setPadding = 1;
    	systemRow = 0;
        inputForm = new Form("");
        // Command type 4 is Command.OK and type 2 is Command.BACK. commandAction tells them apart
        // by identity.
        okCommand = new Command("\u786e\u5b9a", 4, 1);
        backCommand = new Command("\u8fd4\u56de", 2, 2);
        partFocused = new boolean[5];
        hatRowFocused = false;
        partLabelImage = null;
    	scrollOffset1 = 12;
    	pixbg = 15;
    	CanLeft = true;
    	CanRight = true;
        padCount = 0;
        stripOffset = 0;
        slideStep = 1;
        scrolling = false;
        scrollingBack = false;
        
        System.out.println(maxVolume+"**********");
        
        // Indices 2 and 3 must hold numeric strings because paintFields parses them as indices
        // into genders and constellations.
        for(int i = 0; i < values.length; i++)
        {
        	// Index 1 also starts as "0". Because paintFields marks any non-empty value, that row
        	// shows the filled mark from the start.
        	if(i==1 || i==2 ||i ==3 ){
        		values[i]="0";
        	}else{
        		values[i] = "";
        	}
            
        }
        
        //获取存储中的用户账号与密码
        tempUser[0] = GameUtils.resData[0];
        tempUser[1] = GameUtils.resData[1];
        
        // Must follow the tempUser load so the mask length matches the stored password; a null
        // resData[1] would fail here.
        maskPwd();
        
        pendingInputs[0] = "";
        pendingInputs[1] = "";
        try
        {
            // All loads share one try, so an IOException leaves the failing image and every image
            // after it null. The paint methods would then fail on those.
            avatarBg = Image.createImage("/menu/touxiangditu.png");
            
            arrowImage = Image.createImage("/menu/xingxiangjiantou.png");
            buttonImage = Image.createImage("/menu/roundrect.png");
            frameImage = Image.createImage("/menu/roundrect1.png");
            partLabelImage = Image.createImage("/menu/txtextimg.png");
            kaziImage = Image.createImage("/menu/tx_kazi.png");
            
            mustImage = Image.createImage("/menu/bitian.png");
            sureImage = Image.createImage("/menu/infoOk.png");
            pixImage = Image.createImage("/menu/MY-PIX.png");
            
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // Built after the images, from the default part set the canvas supplies; loadUserInfo can
        // replace its parameters later.
        avatar = new FaceAvatar(MainCanvas.defaultParts);
    }

    // Puts one '*' per character of the password; built at start and after each password entry.
    private void maskPwd()
    {
        tempPwd = "";
        for(byte bi = 0; bi < tempUser[1].length(); bi++){
			tempPwd += "*";
		}
    }

    /**
     * Copies the fields straight into values. info.gender and info.zodiac must be decimal index
     * strings, because paintFields parses them with Integer.parseInt.
     */
    public final void loadUserInfo(UserInfo info)
    {
        values[0] = info.name;
        values[1] = info.phone;
        values[2] = info.gender;
        values[3] = info.zodiac;
        values[4] = info.signature;
        values[5] = info.city;
        values[6] = info.email;
        avatar.setParams(info.avatarParts);
    }


    public final void paintPage(Graphics g, int len, int value)
    {
        // Draws the same page 0 and page 1 content as paintBody, and draws nothing for page 2.
        if(displayOffset == 0)
            paintMainPanel(g, 0, 115);
        else
        if(displayOffset == 1)
        {
            paintFields(g, 0, 137);
            g.setColor(16188014);
            g.fillRect(226, 149, 1, 125);
            // Scroll thumb: 123 / 7 rows gives 17 px per row, so cursor row 6 puts the 18 px thumb
            // at y 253..271, inside the 125 px track starting at 149.
            int s = 123 / labels.length;
            g.fillRect(223, 151 + cursorLimit * s, 7, 18);
        }
    }

    public final void setPageNames(String names[])
    {
        pageNames = names;
    }

    /**
     * Draws the page 2 screen without reading systemRow: page == 1 turns on the volume-row arrows.
     */
    public final void paintHeader(Graphics g, int maxcursorMove, int page)
    {
        // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the frame is centred at x 120.
        g.drawImage(frameImage, 120, 120, 17);
        if(page == 1)
        {
            MainCanvas.drawArrow(g, 33 - MainCanvas.arrowOffset, 165, 4, 0);
            MainCanvas.drawArrow(g, 194 + MainCanvas.arrowOffset, 165, 4, 2);
        }
        showVolume(g, 59, 193, maxVolume);
    }


    public final void paintBody(Graphics g, int pageIndex, int pointerIndex)
    {
        if(displayOffset == 0)
            paintMainPanel(g, 0, 115);
        else
        if(displayOffset == 1)
        {
            paintFields(g, 0, 137);
            g.setColor(16188014);
            g.fillRect(226, 149, 1, 125);
            int s = 123 / labels.length;
            g.fillRect(223, 151 + cursorLimit * s, 7, 18);
        } else
        if(displayOffset == 2)
        {
            g.drawImage(frameImage, 120, 120, 17);
            if(systemRow == 1)
            {
                MainCanvas.drawArrow(g, 33 - MainCanvas.arrowOffset, 165, 4, 0);
                MainCanvas.drawArrow(g, 194 + MainCanvas.arrowOffset, 165, 4, 2);
            } 
            else
            {
            	if(systemRow==2)
            	{
            		MainCanvas.drawArrow(g, 33 - MainCanvas.arrowOffset, 245, 4, 0);
            		MainCanvas.drawArrow(g, 194 + MainCanvas.arrowOffset, 245, 4, 2);
				}
            }
            showVolume(g, 59, 193, maxVolume);
        }
    }

    /**
     * Bar i is 10 px wide at x 59 + 13i, with top y - 5i and height 4 + 5i, so all ten bottoms
     * line up at y + 4 and the bars grow by 5 px left to right. The first loop draws all ten
     * white, and the second repaints the first volume bars in the lit colour.
     */
    private void showVolume(Graphics g, int x, int y, int volume)
    {
        g.setColor(0xffffff);
        for(int i = 0; i < 10; i++)
        {
            int h = 4 + i * 5;
            int xx = 59 + i * 13;
            g.fillRect(xx, y - i * 5, 10, h);
        }

        g.setColor(57087);
        for(int i = 0; i < volume; i++)
        {
            int h = 4 + i * 5;
            int xx = 59 + i * 13;
            g.fillRect(xx, y - i * 5, 10, h);
        }
    }

    /**
     * Jumps straight to a page and clears focus and part highlights. cursorLimit, padCount and the
     * strip offsets keep their values.
     */
    public final void insertDisplay(int len)
    {
    	displayOffset = len;
        focusIndex = 0;
        
        for(int i = 0; i < partFocused.length; i++)
            partFocused[i] = false;

        hatRowFocused = false;
    }

    public final void paintAccount(Graphics g, int x, int y)
    {
        // Rows are 25 px apart from y 100. Anchor 24 (TOP | RIGHT) ends each label at x 85, and
        // its 104 px box starts 5 px to the right.
        int top = 100;
        int left = 0;
        for(byte i = 0; i < labels_account.length; i++)
        {
            g.setColor(0xffffff);
            g.drawString(labels_account[i], left + 85, top + 2 + i * 25, 24);
            // The highlight follows cursorLimit, which accountCursorUp/accountCursorDown keep
            // within 0..1 while this panel is in use.
            if(cursorLimit == i)
                boxColor = 16188014;
            else
                boxColor = 0x191919;
            drawBox(g, left + 5 + 85, top + i * 25, 104, 22);
            g.setColor(0xffffff);
            // 密码行显示掩码
            if(i != 1 && i != 2)
                g.drawString(tempUser[i], left + 5 + 85 + 3, top + i * 25 + 2, 0);
            else
                g.drawString(tempPwd, left + 5 + 85 + 3, top + i * 25 + 2, 0);
        }
    }

    /**
     * Also resets cursorLimit to row 0. A random result of 0 is bumped to 1, so face frame 0 is
     * never chosen here.
     */
    public final void randomizeFace()
    {
        cursorLimit = 0;
        byte index = (byte)GameUtils.random(avatar.faceSprites[0].getFrameCount() - 1);
        if(index == 0)
            index = 1;
        avatar.setFaceIndex(index);
    }

    /**
     * Returns the tempUser array itself, not a copy, or null after an alert when either entry is
     * empty. The name check runs first.
     */
    public final String[] getAccount()
    {
        if("".equals(tempUser[0]))
        {
            ErrorAlert.show("\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        if("".equals(tempUser[1]))
        {
            ErrorAlert.show("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        return tempUser;
    }

    public final void accountCursorUp()
    {
        cursorLimit--;
        if(cursorLimit < 0)
            cursorLimit = 0;
    }

    public final void accountCursorDown()
    {
        cursorLimit++;
        if(cursorLimit > labels_account.length - 1)
            cursorLimit = (byte)(labels_account.length - 1);
    }

    /**
     * The form gets only the OK command, so an account entry can end only through commandAction's
     * OK path, which copies it into tempUser.
     */
    public final void inputAccount()
    {
        // MicroEmulator gives no focus to an item appended to a Form after deleteAll, so every
        // entry gets a fresh Form.
        inputForm = new Form("");
        inputForm.setTitle((new StringBuffer("\u8bf7\u8f93\u5165")).append(labels_account[cursorLimit]).toString());
        
        switch(cursorLimit)
        {
        case 0:
        	// 账号录入
    		nameInput = new TextField("用户账号", tempUser[0], 6, TextField.NUMERIC);
    		inputForm.append(nameInput);
        	break;
        case 1:
        	// 密码录入
    		nameInput = new TextField("请输入大于6位小于16位的密码", tempUser[1], 16, TextField.PASSWORD);
			// cursorLimit is 1 here, so this clears pendingInputs[0].
			pendingInputs[cursorLimit - 1] = "";
			inputForm.append(nameInput);
        	break;
        }
        
        inputForm.addCommand(okCommand);
        inputForm.setCommandListener(this);
        Midlet.instance.showScreen(inputForm);
    }

    /**
     * Rows are 25 px apart starting at y + 2, shifted by scrollOffset. The 150 px clip shows about
     * six of the seven rows, so the last row appears only after scrolling. The required mark is
     * drawn on row 0 only.
     */
    private void paintFields(Graphics g, int x, int y)
    {
        g.setClip(x, y - 2, 240, 150);
        for(byte i = 0; i < labels.length; i++)
        {
            int yoffset = (y + 2) + i * 25 + scrollOffset;
            GameUtils.drawOutlinedString(g, labels[i], 0x484848, 0xffffff, x + 2 + mustImage.getWidth(),
                        yoffset, 0);

            if(i <= 0)
            	g.drawImage(mustImage, x + 2, y + 6 + i * 25 + scrollOffset - 2, 0);

            if(cursorLimit == i)
                boxColor = 0xf80075;
            else
                boxColor = 0x191919;
            drawBox(g, x + 5 + 85 + 2, y + 3 + i * 25 + scrollOffset, 104, 22);

            g.setColor(0xffffff);
            
            //裁剪在一个矩形区域内
            g.setClip(x + 5 + 85, y + 3, 102, 150);
            // Rows 2 and 3 hold index strings, drawn as the matching entry of genders or
            // GameUtils.constellations. A non-numeric value there would throw
            // NumberFormatException.
            if(i == 2)
                g.drawString(genders[Integer.parseInt(values[i].trim())],
                             x + 5 + 85 + 3 + 2, (y + 3 + 2 + i * 25) + scrollOffset, 0);
            else
            if(i == 3)
                g.drawString(GameUtils.constellations[Integer.parseInt(
                                                                       values[i].trim())], x + 5 + 85 + 3 + 2, (y + 3 + 2 + i * 25) + scrollOffset, 0);
            else
                g.drawString(values[i], x + 5 + 85 + 3 + 2, (y + 3 + 2 + i * 25) + scrollOffset, 0);
            
            g.setClip(x, y, 240, 148);
            // Any non-empty value gets the filled mark to the right of its box.
            if(!"".equals(values[i]))
            {
                g.setColor(0xff0000);
                errorDetected = true;
	            if(errorDetected)
                    g.drawImage(sureImage, x + 5 + 85 + 104 + 2, (y + 3) + i * 25 + scrollOffset, 0);
            }
        }

        g.setClip(0, 0, 240, 320);
    }

    /**
     * Draws in layers: an outline 1 px outside the box, a black fill, a grey fill one pixel
     * shorter at top and bottom, then boxColor inset by one more pixel. The caller must set
     * boxColor first.
     */
    private void drawBox(Graphics g, int x, int y, int w, int h)
    {
        g.setColor(0x371818);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
        g.setColor(0);
        g.fillRect(x, y, w, h);
        g.setColor(0x4e4e4e);
        g.fillRect(x, y + 1, w - 1, h - 2);
        g.setColor(boxColor);
        g.fillRect(x + 1, y + 1, w - 2, h - 3);
    }

    /**
     * Fails with an alert and null when the name is empty. Otherwise it stores the part indices in
     * values[7], each followed by '&' (parts 1, 0, 3 give "1&0&3&"), and returns the internal
     * values array.
     */
    public final String[] getAvatarData()
    {
        boolean flag = true;
        if("".equals(values[0]))
        {
            ErrorAlert.show("\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            flag = false;
        }
        if(flag)
        {
            byte parts[] = avatar.getSelectedIndices();
            String s = "";
            for(int i = 0; i < parts.length; i++)
                s = (new StringBuffer(String.valueOf(s))).append(parts[i]).append("&").toString();

            values[7] = s;
            return values;
        } else
        {
            return null;
        }
    }

    /**
     * Same encoding as getAvatarData, but with no name check, so it never returns null.
     */
    public final String[] getAllValues()
    {
        byte parts[] = avatar.getSelectedIndices();
        String s = "";
        for(int i = 0; i < parts.length; i++)
            s = (new StringBuffer(String.valueOf(s))).append(parts[i]).append("&").toString();

        values[7] = s;
        return values;
    }

    public final String getName()
    {
        return values[0];
    }

    /**
     * Does nothing while the hat strip is sliding, because paintMainPanel is still moving
     * stripOffset toward a target computed from padCount.
     */
    public final void moveUp()
    {
        if(scrollingBack || scrolling)
            return;
        if(displayOffset == 0)
        {
            focusIndex--;
            // True for every focus below the hat row, including the step off it. Leaving saves
            // padCount into setPadding, and then the hat preview resets to slot 0.
            if(focusIndex < visibleCount - 1)
            {
                if(actualSelected)
                    setPadding = padCount;
                actualSelected = false;
                padCount = 0;
                avatar.setHatIndex((byte)padCount);
            }
            if(focusIndex < 0)
                focusIndex = 0;
            markFocus(focusIndex);
        }
        else if(displayOffset == 1)
        {
            cursorLimit--;
            if(cursorLimit < 0){
            	cursorLimit = 0;
            }
            // Keeps the list scrolled so the cursor stays visible. Cursor 5 gives -((5 - 6) + 1) *
            // 25 = 0, the unscrolled list.
            if(cursorLimit >= 5 ){
                 scrollOffset = -((cursorLimit - 6) + 1) * 25;
            }
        } 
        else if(displayOffset == 2)
        {
            focusIndex--;
            if(focusIndex < 0)
                focusIndex = 0;
            systemRow--;
            if(systemRow < 0)
                systemRow = 0;
            
        }
    }

    public final void moveDown()
    {
        if(scrollingBack || scrolling)
            return;
        if(displayOffset == 0)
        {
            // Stepping off the page row clears the hat slot and the avatar's hat index (selected
            // part 5).
            if(focusIndex == 0)
            {
                padCount = 0;
                scrolling = false;
                avatar.hatIndex = 0;
                avatar.selectedIndices[5] = 0;
            }
            focusIndex++;
            // Arriving on the hat row restores the remembered slot (1 at first) and previews that
            // hat.
            if(focusIndex == visibleCount - 1)
            {
                actualSelected = true;
               padCount = setPadding;
               avatar.setHatIndex((byte)padCount);
            }
            if(focusIndex > visibleCount - 1)
                focusIndex = visibleCount - 1;
            markFocus(focusIndex);
        }
        else if(displayOffset == 1)
        {
            cursorLimit++;
            if(cursorLimit > labels.length - 1){
            	cursorLimit = (byte)(labels.length - 1);
            }            
            // Cursor 6 gives scrollOffset -25, lifting the last row into the 150 px clip.
            if(cursorLimit >= 6)
                scrollOffset = -((cursorLimit - 6) + 1) * 25;
        } 
        else if(displayOffset == 2)
        {
            focusIndex++;
            // Page 2 has two reachable rows here, and focusIndex and systemRow step together
            // within 0..1.
            if(focusIndex>1)
                focusIndex=1;
            systemRow++;
            if(systemRow>1)
            	systemRow=1;
            
        }
    }

    public final void moveLeft()
    {
        if(scrollingBack || scrolling)
            return;
        // On page 1, up/down move cursorLimit rather than focusIndex, so left/right there act on
        // the focusIndex that page was entered with.
        if(displayOffset != 2)
        {
            if(focusIndex == 0)
            {
                displayOffset--;
                if(displayOffset < 0)
                {
                    displayOffset = 0;
                    return;
                }
            } 
            else if(focusIndex == 1 || focusIndex == 2 || focusIndex == 3 || focusIndex == 4 || focusIndex == 5 )
            {
                avatar.previousPart(focusIndex - 1);
                return;
            } 
            else if(focusIndex == 6)
            {
                // Part 5 is the hat. padCount steps back but stays at least 1, and scrollingBack
                // lets paintMainPanel ease stripOffset back toward the target for the new
                // padCount.
                avatar.previousPart(focusIndex - 1);
                scrollingBack = true;
                padCount--;
                if(padCount <= 0)
                    padCount = 1;
                System.out.println((new StringBuffer("HatCont+=")).append(padCount).toString());
                return;
            }
        } 
        else
        {
            if(systemRow == 1)
            {
            	maxVolume--;
                if(maxVolume < 0)
                	maxVolume = 0;
                // Volume steps 0..10 become 0..100 for SoundManager. The step is also stored as a
                // string in resData[3] and written back.
                SoundManager.setVolume(maxVolume * 10);	//设置音量
                GameUtils.resData[3] =String.valueOf(maxVolume);
                GameUtils.saveResData(null);
                return;
            } 
            else if(systemRow == 2)
            {
                System.out.println("\u8c03\u8282\u80cc\u666f");	//调节背景
                return;
            } 
            else if(systemRow == 0)
            {
            	// Only row 0 pages on this screen, because rows 1 and 2 return before reaching
            	// this branch.
            	displayOffset--;
            	if(displayOffset < 0)
                    displayOffset = 0;
            }
        }
    }

    public final void moveRight()
    {
        if(scrollingBack || scrolling)
            return;
        if(displayOffset != 2)
        {
            if(focusIndex == 0)
            {
                displayOffset++;
                // The page count comes from pageNames, so setPageNames must be called before paging
                // right.
                if(displayOffset > pageNames.length - 1)
                {
                    displayOffset = pageNames.length - 1;
                    return;
                }
            } 
            else if(focusIndex == 1 || focusIndex == 2 || focusIndex == 3 || focusIndex == 4 || focusIndex == 5)
            {
                avatar.nextPart(focusIndex - 1);
                return;
            } 
            else if(focusIndex == 6)
            {
                avatar.nextPart(focusIndex - 1);
                // The check comes before the increment: moving on from slot 4 or higher starts a
                // forward slide. For example, slot 4 to 5 gives a target of 53.
                if(padCount >= 4)
                    scrolling = true;
                padCount++;
                // padCount cannot pass the last hat frame, although nextPart has already been
                // called for this press.
                if(padCount > avatar.hatSprites[0].getFrameCount() - 1)
                {
                    padCount = avatar.hatSprites[0].getFrameCount() - 1;
                    return;
                }
            }
        } 
        else
        {
            if(systemRow == 1)
            {
            	maxVolume++;
                // Volume clamps at 10. For example, step 7 sends 70 to SoundManager and stores
                // "7".
                if(maxVolume > 10)
                	maxVolume = 10;
                SoundManager.setVolume(maxVolume * 10);
                GameUtils.resData[3] = String.valueOf(maxVolume); //声音赋值	
                GameUtils.saveResData(null);
                return;
            } 
            else if(systemRow == 2)
            {
                System.out.println("\u8c03\u8282\u80cc\u666f2");
                return;
            } 
            else if(systemRow == 0)
            {
            	displayOffset++;
                if(displayOffset > pageNames.length - 1)
                    displayOffset = pageNames.length - 1;
            }
        }
    }

    public final int getPage()
    {
        return displayOffset;
    }


    public final int getFocusIndex()
    {
        return focusIndex;
    }

    /**
     * Builds a fresh Form for the selected field. Free text uses TextField constraint 0 (ANY), the
     * phone uses 3 (PHONENUMBER) with 11 characters, and gender and zodiac use an exclusive
     * ChoiceGroup (type 1). Maximum lengths are 6, 11, 24, 8 and 40 characters in row order.
     */
    public final void inputField()
    {
        if(displayOffset == 1)
        {
            inputForm = new Form("");
            inputForm.setTitle((new StringBuffer("\u8bf7\u8f93\u5165")).append(labels[cursorLimit]).toString());
            switch(cursorLimit)
            {
            case 0:
        		nameInput = new TextField(labels[cursorLimit], values[cursorLimit], 6, 0);
        		inputForm.append(nameInput);
        		break;
            case 1:
                nameInput = new TextField(labels[cursorLimit], values[cursorLimit], 11,3);
                // Saved so Back can restore the old number if OK leaves a short one in values.
                phoneBefore = values[1];
                inputForm.append(nameInput);
                break;
            case 2:
            	inputForm.setTitle((new StringBuffer("\u8bf7\u9009\u62e9")).append(labels[cursorLimit]).toString());
              choice = new ChoiceGroup("\u6027\u522b", 1, genders, null);
              inputForm.append(choice);
               break;
            case 3:
            inputForm.setTitle((new StringBuffer("\u8bf7\u9009\u62e9")).append(labels[cursorLimit]).toString());
            // Entry i pairs constellations[i] with zodiacDates[i]. zodiacDates[0] is empty, so the first
            // entry has no date range, and constellations needs at least 13 entries.
            String zodiacNames[] = new String[zodiacDates.length];
            for(int i = 0; i < zodiacNames.length; i++)
                zodiacNames[i] = (new StringBuffer(String.valueOf(GameUtils.constellations[i])).append("   ").append(zodiacDates[i])).toString();

            choice = new ChoiceGroup("\u661f\u5ea7", 1, zodiacNames, null);
            inputForm.append(choice);
                break;
            case 4:
                nameInput = new TextField(labels[cursorLimit], values[cursorLimit], 24, 0);
                inputForm.append(nameInput);
                break;
            case 5:
                nameInput = new TextField(labels[cursorLimit], values[cursorLimit], 8, 0);
                inputForm.append(nameInput);
                break;
            case 6:
            	nameInput = new TextField(labels[cursorLimit], values[cursorLimit], 40, TextField.EMAILADDR);
                inputForm.append(nameInput);
                break;
            }
            inputForm.addCommand(okCommand);
            inputForm.addCommand(backCommand);
            inputForm.setCommandListener(this);
            Midlet.instance.showScreen(inputForm);
        }
    }

    /**
     * Assumes cursorLimit still names the row whose form is open, because the value goes into
     * values[cursorLimit].
     */
    public final void commandAction(Command comm, Displayable disp)
    {
        if(comm == okCommand)
        {
              // Rows 2 and 3 use the ChoiceGroup; the text path is for every other row. On the
              // account panel it also writes the entry into values[0] or values[1] before copying
              // it to tempUser.
              if(cursorLimit != 2 && cursorLimit != 3)
            {
                values[cursorLimit] = nameInput.getString();
                
                // On the profile's page 1, a phone entry shorter than 11 characters raises an
                // alert and leaves the form open with its text, so it can be corrected. inputField
                // limits that field to 11 characters.
                if(shortPhone())
	            {
                	ErrorAlert.show("\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
                }
                else
                {
                    // Clears the field only after its text is stored, so an accepted entry does
                    // not leave text behind in the TextField object.
                    nameInput.delete(0, nameInput.getString().length());
                }
                // The account screen, shown while the profile is still on page 0, also uses cursor
                // 0 and 1 with nameInput; its entries go into tempUser.
                if(displayOffset != 1 && (cursorLimit==0||cursorLimit==1))
                {
                	tempUser[cursorLimit]=values[cursorLimit];
                	maskPwd();
                	// 第二项可能是密码，不写入日志
                	System.out.println("liscont="+cursorLimit+";tempUser[liscont]="+(cursorLimit==1 ? "****" : tempUser[cursorLimit]));
                }

            } 
            else
            {
            	 // The selected index is the list position, so for the zodiac list it lines up
            	 // with both constellations and zodiacDates.
            	 int ci = choice.getSelectedIndex();
                // The chosen index is kept as a decimal string; paintFields parses it back to look
                // up genders or constellations.
                values[cursorLimit] = (new StringBuffer()).append(ci).toString();
                choice.deleteAll();
            }
            // A short phone skips both the clearing and the return, so the same form stays on
            // screen.
            if(!shortPhone()){
            	inputForm.deleteAll();
            }
           
            if(!shortPhone()){
            	Midlet.instance.showMainScreen();
            }    
        }
        if(comm == backCommand)
        {
            	// a phone number refused by OK gives way to the one the form opened with
            	if(shortPhone())
            		values[1] = phoneBefore;
            	Midlet.instance.showMainScreen();
                inputForm.deleteAll();
        }
    }
    
    private boolean shortPhone()
    {
        // The check applies only to the phone row on page 1; every other case counts as accepted.
        return displayOffset == 1 && cursorLimit == 1 && values[1].length() < 11;
    }

    private void paintMainPanel(Graphics g, int x, int y)
    {
        // avatarBg is drawn four times as quadrants. Sprite transforms 0, 2, 1 and 3 (none,
        // mirror, mirror-rotate-180 and rotate-180) build a symmetric backdrop twice the image
        // size.
        int Bg_x = x + 13 + 1;
        int Bg_y = y + 12 + 1;
        GameUtils.drawRegion(g, avatarBg, 0, 0, avatarBg.getWidth(), avatarBg.getHeight(), 0, Bg_x, Bg_y, 0);
        GameUtils.drawRegion(g, avatarBg, 0, 0, avatarBg.getWidth(), avatarBg.getHeight(), 2, Bg_x + avatarBg.getWidth(), Bg_y, 0);
        GameUtils.drawRegion(g, avatarBg, 0, 0, avatarBg.getWidth(), avatarBg.getHeight(), 1, Bg_x, Bg_y + avatarBg.getHeight(), 0);
        GameUtils.drawRegion(g, avatarBg, 0, 0, avatarBg.getWidth(), avatarBg.getHeight(), 3, Bg_x + avatarBg.getWidth(), Bg_y + avatarBg.getHeight(), 0);
        // Anchor 0x11 centres the picture on the seam between the two backdrop halves.
        g.drawImage(pixImage, Bg_x + avatarBg.getWidth(), Bg_y, 0x11);   //显示头像
        avatar.drawAvatar(g, Bg_x + avatarBg.getWidth() - 13, Bg_y + avatarBg.getHeight() - 25, true);
        int tempY = y + 7;
        int tempX = x + 152;
        for(byte bi = 0; bi < partNames.length; bi++)
        {
				boolean flag = partFocused[bi];
				int FRAME_WIDTH = 31;
		        int FRAME_HEIGHT = 18;
		        int Origin_y = tempY + bi * 24;
		        
		        if(flag)
		        {
		            // Each button is a 31x18 half plus its mirrored copy (transform 2). The
		            // focused row takes the half at x 0 and the other rows the half at x 32.
		            g.drawRegion(buttonImage, 0, 0, FRAME_WIDTH, FRAME_HEIGHT, 0, tempX, Origin_y, 0);
		            g.drawRegion(buttonImage, 0, 0, FRAME_WIDTH, FRAME_HEIGHT, 2, tempX + FRAME_WIDTH, Origin_y, 0);
		        } 
		        else
		        {
		            g.drawRegion(buttonImage, 32, 0, FRAME_WIDTH, FRAME_HEIGHT, 0, tempX + FRAME_WIDTH, Origin_y, 0);
		            g.drawRegion(buttonImage, 32, 0, FRAME_WIDTH, FRAME_HEIGHT, 2, tempX, Origin_y, 0);
		        }          
		        if(flag)
		        {
		            CanLeft = false;
		            CanRight = false;
		            if(!CanLeft)
		            	MainCanvas.drawArrow(g, (tempX - 5) - scrollOffset1 - 1 - MainCanvas.arrowOffset, (Origin_y + 2) - 3, 4, 0);
		            if(!CanRight)
		            	MainCanvas.drawArrow(g, (tempX + 3) + 64 - 3 + MainCanvas.arrowOffset, (Origin_y + 2) - 3, 4, 2);
		        }
            // The labels come from one image strip, 11 px per row, with row bi cut from y bi * 11.
            g.drawRegion(partLabelImage, 0, bi * 11, 29, 11, 0, tempX + 32, (tempY + 3) + bi * 24, 0x11);
        }
        int i1 = y + 130;
        int j1 = x + 13 +1;
          
          if(padCount >= 4)
        {
            // Slots are 53 px apart, so padCount 5 gives 53 and padCount 6 gives 106.
            stripTarget = (padCount - 4) * 53;
            if(scrolling)
            {
                // The step doubles every frame (2, 4, 8, 16, 32), so stripOffset runs 2, 6, 14, 30,
                // 62 and is clamped to the target. Reaching the target ends the slide and resets
                // the step to 1.
                slideStep += slideStep ;
                stripOffset += slideStep;
                if(stripOffset >= stripTarget)
                {
                    stripOffset = stripTarget;
                    slideStep = 1;
                    scrolling = false;
                }
            }
            // Once padCount reaches 4, the frame stays at the fifth slot position (x j1 - 56 +
            // 212). Subtracting stripOffset from slot padCount's x j1 - 53 + padCount * 53 lands
            // it there, so the strip slides under a still frame.
            drawKazi(g, (j1 - 53) - 3 + 212, i1 + 6);
        }
        else if(padCount != 0)
        	drawKazi(g, (j1 - 53) - 3 + padCount * 53, i1 + 6);
        
        // Runs even when padCount is under 4, where stripTarget keeps its last value. Going from
        // slot 5 to 4 gives target 0, and the offset falls 53, 51, 47, 39, 23, 7, then clamps to 0
        // below zero.
        if(scrollingBack)
        {
            slideStep += slideStep;
            stripOffset -= slideStep;
            if(stripOffset < stripTarget)
            {
                stripOffset = stripTarget;
                slideStep = 1;
                scrollingBack = false;
            }
     }
        
        // The clip stops hat slots that slide past the panel from being drawn outside x 14..228.
        g.setClip(14, 0, 214, 320);
        // One slot per hat frame, slot l at j1 - 53 + 53l minus the slide offset. Slot 0 starts
        // one slot width to the left of j1.
        for(byte l = 0; l < avatar.hatSprites[0].getFrameCount(); l++)
        {
            //按钮图片
        	g.drawImage(MainCanvas.slotFrame, (j1 - 53 + l * 53) - stripOffset, i1, 0);
            avatar.drawAvatarWithHat(g, (j1 - 53 + 12 + l * 53) - stripOffset, i1, l);
        }


        g.setClip(0, 0, 240, 320);
        if(hatRowFocused)
        {
            // The left arrow is hidden at slot 1 and the right arrow at the last hat frame,
            // matching the clamps in moveLeft and moveRight.
            if(padCount != 1)
            	MainCanvas.drawArrow(g, (j1 - scrollOffset1) + MainCanvas.arrowOffset, i1 + arrowImage.getHeight() / 2 + pixbg / 2, 4, 0);
            if(padCount != avatar.hatSprites[0].getFrameCount() - 1)
            	MainCanvas.drawArrow(g, (j1 + 212) - MainCanvas.arrowOffset, i1 + arrowImage.getHeight() / 2 + pixbg / 2 - 2, 4, 2);
        }
        
    }
    
    /**
     * Draws the frame image, then its mirror at x + 44, so the two halves overlap by one pixel for
     * a 45 px frame image.
     */
    private void drawKazi(Graphics g, int x, int y)
    {
        g.drawImage(kaziImage, x, y, 0);
        g.drawRegion(kaziImage, 0, 0, kaziImage.getWidth(), kaziImage.getHeight(), 2, x + 45 - 1, y, 0);
    }

    private void markFocus(int focus)
    {
        for(byte i = 0; i < partFocused.length; i++)
            partFocused[i] = false;

        hatRowFocused = false;
        // Focus 1..5 highlights part row 0..4. Focus 6 sets hatRowFocused, which shows the hat-strip
        // arrows. Focus 0 highlights nothing.
        if(focus > 0 && focus < partFocused.length + 1)
            partFocused[focus - 1] = true;
        else
        if(focus > partFocused.length)
            hatRowFocused = true;
    }   
}
