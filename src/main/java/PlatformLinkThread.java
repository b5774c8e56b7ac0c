/**
 * On its own thread, asks the MIDlet platform to open a fixed web address and silently ignores any
 * exception.
 */
final class PlatformLinkThread extends Thread {
    PlatformLinkThread(final MainCanvas canvas) {
    }

    @Override
	public final void run() {
        try
        {
            Midlet.instance.platformRequest("http://portal.example/gamecms/go/jpgd");
        
        }
        catch (final Exception e)
        {
        }
    }
}
