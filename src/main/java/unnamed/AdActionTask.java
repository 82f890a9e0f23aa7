package unnamed;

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
    }
}
