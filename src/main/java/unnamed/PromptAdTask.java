package unnamed;

final class PromptAdTask implements Runnable
{
    private AdScreen adScreen;
    private AdData adData;

    PromptAdTask(AdScreen adScreen, AdData adData)
    {
        this.adScreen = adScreen;
        this.adData = adData;
    }

    public final void run()
    {
    }
}
