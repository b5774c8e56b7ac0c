/*
 * Shows messages in one shared error Alert that closes after two seconds. initialize must run
 * before show, because show hands the alert to the Display saved there; the alert is built on the
 * first show and reused afterwards.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public final class ErrorAlert extends Alert {
   private static Display display;
   private static Image icon;
   private static ErrorAlert instance = null;

   private ErrorAlert() {
      super("提示");
      super.setType(AlertType.ERROR);
      super.setTimeout(2000);
      super.setImage(icon);
   }

   public static void initialize(Image image, Display display) {
      icon = null;
      ErrorAlert.display = display;
   }

   public static void show(String message) {
      if (instance == null) {
         instance = new ErrorAlert();
      }

      instance.setString(message);
      display.setCurrent(instance);
   }
}
