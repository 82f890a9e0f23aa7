package unnamed;

final class CustomAdTask implements Runnable
{
    private AdScreen adScreen;
    private AdData adData;

    CustomAdTask(AdScreen adScreen, AdData adData)
    {
        this.adScreen = adScreen;
        this.adData = adData;
    }

    public final void run()
    {
    }
}
