import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

public class FieldsTest {

    @Test
    public void fieldsAreEnteredCheckedAndSavedIntoTheProfileAndCard() throws Exception {
        MainCanvas canvas = Play.menu();
        Play.keys(Play.FIRE, Play.RIGHT);
        assertEquals(1, canvas.menuScreen.getPage());
        // the page keeps the account screen's row; up goes to the name
        Play.keys(Play.UP, Play.FIRE);
        Play.type("\u963f\u660e", "\u786e\u5b9a");
        // a 10-digit phone raises its alert and keeps the form with its text; back drops it
        String[] values = (String[]) Play.get(canvas.menuScreen, MenuScreen.class, "values");
        String phone = values[1];
        Play.keys(Play.DOWN, Play.FIRE);
        Play.type("1380013800", "\u786e\u5b9a");
        assertNotNull(Play.alert());
        Play.press("\u8fd4\u56de");
        assertEquals(phone, values[1]);
        Play.keys(Play.FIRE);
        Play.type("13800138000", "\u786e\u5b9a");
        // the profile's name and phone leave the account and password alone
        assertArrayEquals(new String[] {"123456", "abc12345"}, canvas.menuScreen.getAccount());
        assertSame(canvas, Play.current());
        // gender and zodiac are choices
        Play.keys(Play.DOWN, Play.FIRE);
        ((ChoiceGroup) Play.item()).setSelectedIndex(1, true);
        Play.press("\u786e\u5b9a");
        Play.keys(Play.DOWN, Play.FIRE);
        ((ChoiceGroup) Play.item()).setSelectedIndex(5, true);
        Play.press("\u786e\u5b9a");
        Play.keys(Play.DOWN, Play.DOWN, Play.DOWN, Play.FIRE);
        Play.type("ming@mail.cn", "\u786e\u5b9a");

        Play.keys(Play.SOFT1);
        assertEquals("\u963f\u660e", canvas.profile.getNickname());
        assertEquals("13800138000", canvas.profile.phone);
        assertEquals(1, canvas.profile.gender);
        assertEquals(GameUtils.saveInfoOk, Play.get(null, GameUtils.class, "toast"));
        Play.keys(Play.SOFT2);
        assertEquals("\u963f\u660e", canvas.card.text);
        // the zodiac and the mail come back when the profile is opened again
        Play.keys(Play.FIRE);
        assertEquals("5", values[3]);
        assertEquals("ming@mail.cn", values[6]);
    }

    @Test
    public void anEmptyNameIsNotSaved() throws Exception {
        MainCanvas canvas = Play.menu();
        String name = canvas.profile.getNickname();
        Play.keys(Play.FIRE);
        ((String[]) Play.get(canvas.menuScreen, MenuScreen.class, "values"))[0] = "";
        Play.keys(Play.SOFT1);
        assertNotNull(Play.alert());
        assertEquals(name, canvas.profile.getNickname());
    }
}
