package unnamed;

final class TextAdTask implements Runnable
{
    private AdScreen adScreen;
    private AdData adData;

    TextAdTask(AdScreen adScreen, AdData adData)
    {
        this.adScreen = adScreen;
        this.adData = adData;
    }

    public final void run()
    {
    }
}
