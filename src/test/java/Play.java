/*
 * Boots the game's Midlet once inside MicroEmulator's headless host and gives the tests ways to
 * drive and inspect it. Keys and form commands go in through MicroEmulator's DisplayAccess, while
 * sync and the short polling loops wait for the event thread or for the screen to change. frame
 * and pixel read painted colours, and get and set reach private fields by reflection. Every other
 * helper reads Midlet.instance, so start must have run first; menu builds on start, keys, type and
 * press.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real Midlet in MicroEmulator's Headless host and plays it through keys and forms. */
final class Play {
    /**
     * Negative key codes passed straight to DisplayAccess: four directions, select and the two
     * soft keys.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

    static MainCanvas start() throws Exception {
        // Booted only once per JVM, so later calls reuse the running Midlet and its state carries
        // across tests.
        if (Midlet.instance == null) {
            System.setProperty("java.awt.headless", "true");
            // The arguments ask for in-memory record stores, the system class loader so the tests
            // and the Midlet share the same static fields, a 240 x 320 screen, and SmsService as
            // an added implementation.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "--impl", "SmsService", "Midlet"});
            // Polls up to 100 times, 50 ms apart (about 5 s), for the main screen to become
            // current, and returns even if it never does.
            for (int i = 0; i < 100 && current() != Midlet.instance.mainScreen; i++) {
                Thread.sleep(50);
            }
        }
        return Midlet.instance.mainScreen;
    }

    static Displayable current() {
        return Midlet.instance == null ? null : Display.getDisplay(Midlet.instance).getCurrent();
    }

    static void keys(int... codes) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int i = 0; i < codes.length; i++) {
            // Each code is pressed and released in turn, and one sync then waits for all of them.
            display.keyPressed(codes[i]);
            display.keyReleased(codes[i]);
        }
        sync();
    }

    /** Waits until MicroEmulator's event queue has handled what was sent before. */
    static void sync() {
        // callSerially runs the runnable after the events already queued. The caller holds done
        // before queueing, and wait releases it, so the notify cannot slip in before the wait
        // begins. ran guards against wakeups that come without the runnable having run. The wait
        // gives up silently after 50 x 100 ms = 5 s.
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        synchronized (done) {
            Display.getDisplay(Midlet.instance).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notify();
                    }
                }
            });
            try {
                for (int i = 0; i < 50 && !ran[0]; i++) {
                    done.wait(100);
                }
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Paints one frame into an offscreen image and returns it. */
    static Image frame() {
        Image image = Image.createImage(240, 320);
        // Calls paint directly, so the image shows the current state without waiting for the
        // emulator's own repaint.
        Midlet.instance.mainScreen.paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // getRGB gives ARGB; the mask drops the alpha byte so tests compare plain 0xRRGGBB values.
        return rgb[0] & 0xffffff;
    }

    /** The first item of the form that the last key or command opened. */
    static Item item() throws Exception {
        return form().get(0);
    }

    static Form form() throws Exception {
        // Polls for up to 100 x 20 ms. If something other than a form is then current the cast
        // throws, and if nothing is current null is returned.
        for (int i = 0; i < 100 && !(current() instanceof Form); i++) {
            Thread.sleep(20);
        }
        return (Form) current();
    }

    /** Waits for the alert that the last key or command raised. */
    static Alert alert() throws Exception {
        // Same wait as form, but for an Alert.
        for (int i = 0; i < 100 && !(current() instanceof Alert); i++) {
            Thread.sleep(20);
        }
        return (Alert) current();
    }

    /** Types text into the open form's field and presses the command with that label. */
    static void type(String text, String command) throws Exception {
        ((TextField) item()).setString(text);
        press(command);
    }

    static void press(String label) throws Exception {
        Displayable form = form();
        // getCommands is not public on Displayable, so it is reached by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(form);
        for (int i = 0; i < list.size(); i++) {
            Command c = (Command) list.elementAt(i);
            if (c.getLabel().equals(label)) {
                // Delivers the command to the form as if the user had chosen it.
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(c, form);
                // Waits up to 2 s for the screen to change, and returns either way.
                for (int j = 0; j < 100 && current() == form; j++) {
                    Thread.sleep(20);
                }
                return;
            }
        }
        // Fails the test when no command on the form has that label.
        throw new AssertionError("no command " + label + " on " + form);
    }

    /**
     * Logs in as 123456 / abc12345 when the account screen is still up, then goes to the menu
     * with its first entry focused.
     */
    static MainCanvas menu() throws Exception {
        MainCanvas canvas = start();
        // -2 is the account screen the Midlet opens on; once logged in, this block is skipped on
        // later calls.
        if (canvas.screen == -2) {
            keys(FIRE);
            type("123456", "\u786e\u5b9a");
            keys(DOWN, FIRE);
            type("abc12345", "\u786e\u5b9a");
            keys(SOFT1);
        }
        // Runs in both cases, so every caller gets the menu with focus moved up five steps.
        keys(SOFT2, UP, UP, UP, UP, UP);
        return canvas;
    }

    static Object get(Object target, Class type, String name) throws Exception {
        // getDeclaredField looks only on the given class, so type must be the class that declares
        // the field; target is null for static fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Same lookup as get; a primitive field takes its boxed value, as elapse passes a Long for
     * startTime.
     */
    static void set(Object target, Class type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
