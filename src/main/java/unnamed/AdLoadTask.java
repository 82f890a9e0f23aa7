package unnamed;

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
    }
}
