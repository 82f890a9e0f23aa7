package unnamed;

final class AdClickTask implements Runnable
{
    private AdScreen adScreen;
    private AdData adData;

    AdClickTask(AdScreen adScreen, AdData adData)
    {
        this.adScreen = adScreen;
        this.adData = adData;
    }

    public final void run()
    {
    }
}
