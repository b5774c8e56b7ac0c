/*
 * MIDlet entry point that builds the main canvas and game controller, then switches what the
 * display shows.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {

	static Midlet  instance;
	MainCanvas     mainScreen;   
	private Display mDisp;



	public Midlet() {
		instance     = this;
		mainScreen   = new MainCanvas();
		mDisp        = Display.getDisplay(this);  
		// The controller gets this MIDlet and the canvas; this class keeps no reference to it.
		new GameController(instance,mainScreen);
		ErrorAlert.initialize(null, instance.mDisp);
	}


	 
	 
	protected void destroyApp(boolean flag) {
		System.out.println("退出游戏");
		  // Waits one second before notifyDestroyed; an interruption is printed and the exit still
		  // follows.
		  try {  Thread.sleep(1000L);} 
		  catch (InterruptedException e) { e.printStackTrace();} 
		  notifyDestroyed();
	}
	protected void pauseApp() {}
	protected void startApp() {}

	public final void showScreen(Displayable d) {
		mDisp.setCurrent(d);
	}
	 
	public final void showMainScreen() { mDisp.setCurrent(mainScreen);}



 
	 
}
