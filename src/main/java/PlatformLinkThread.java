import javax.microedition.midlet.MIDlet;

final class PlatformLinkThread extends Thread {
    PlatformLinkThread(final MainCanvas _mthis) {
    }

    @Override
	public final void run() {
        try
        {
            ((MIDlet)Midlet.instance).platformRequest("http://portal.example/gamecms/go/jpgd");
        
        }
        catch (final Exception e)
        {
        }
    }
}
