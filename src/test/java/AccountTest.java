import static org.junit.Assert.*;

import org.junit.Test;

public class AccountTest {

    @Test
    public void loginSavesTheAccountAndTheNextStartShowsItMasked() throws Exception {
        MainCanvas canvas = Play.start();
        // an empty password raises its alert and keeps the account screen
        Play.keys(Play.FIRE);
        Play.type("123456", "\u786e\u5b9a");
        Play.keys(Play.SOFT1);
        assertEquals("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Play.alert().getString());
        assertEquals(-2, canvas.screen);
        Midlet.instance.showMainScreen();

        // a 7-character password is taken, not refused as a short phone number, and masked at once
        Play.keys(Play.DOWN, Play.FIRE);
        Play.type("abc1234", "\u786e\u5b9a");
        assertSame(canvas, Play.current());
        assertEquals("*******", Play.get(canvas.menuScreen, MenuScreen.class, "tempPwd"));
        Play.keys(Play.SOFT1);
        assertEquals(-1, canvas.screen);

        // the next start reads the account back from the record store
        GameUtils.resData = new String[] {"", "", "", "9", "", ""};
        GameUtils.loadResData();
        MenuScreen next = new MenuScreen();
        assertArrayEquals(new String[] {"123456", "abc1234"}, next.getAccount());
        assertEquals("*******", Play.get(next, MenuScreen.class, "tempPwd"));
    }
}
