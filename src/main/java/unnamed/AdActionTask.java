package unnamed;

import com.renderedideas.platform.MemoryUtil;

/**
 * The ad's action: once its clickWait (ms) has passed, an ad still on screen goes on by itself.
 */
final class AdActionTask implements Runnable
{
    private AdScreen adScreen;
    private AdData adData;

    AdActionTask(AdScreen adScreen, AdData adData)
    {
        this.adScreen = adScreen;
        this.adData = adData;
    }

    public final void run()
    {
        // clickWait is a number of milliseconds as text, and spaces around it are allowed. Without
        // it the ad is left at once.
        if (adData.clickWait != null)
        {
            MemoryUtil.sleep(Integer.parseInt(adData.clickWait.trim()));
        }
        // The ad is left only if it is still the current screen, so a screen the player has moved
        // to in the meantime stays.
        if (GameEngine.currentScreen == adScreen)
        {
            AdScreen.exitAd(adScreen);
        }
    }
}
