package unnamed;

/**
 * Loads the game's resources in the background while the splash screen shows its bar.
 */
public final class DataLoadThread extends Thread
{
    public DataLoadThread()
    {
        // the splash screen must not start loading a second time
        SplashScreen.setProgress(1);
    }

    /**
     * loadResources runs on this thread, not on the engine's loop.
     */
    public final void run()
    {
        AppState.loadResources();
    }
}
