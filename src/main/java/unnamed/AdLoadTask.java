package unnamed;

/**
 * Loads the ad's images in the background, then runs the ad; an ad of no kind that can be shown
 * (showAd has reported it) is left at once.
 */
final class AdLoadTask implements Runnable
{
    private AdScreen adScreen;
    private AdData adData;

    AdLoadTask(AdScreen adScreen, AdData adData)
    {
        this.adScreen = adScreen;
        this.adData = adData;
    }

    public final void run()
    {
        AdScreen.showAd(adData);
        // Only updates, and ads with an adType, go on to handleAdClick; any other kind is left at
        // once, after showAd has run.
        if ("update".equals(adData.type) || ("ad".equals(adData.type) && adData.adType != null))
        {
            AdScreen.handleAdClick(adScreen, adData);
        }
        else
        {
            AdScreen.exitAd(adScreen);
        }
    }
}
