/*
 * Sends a GET request to each beacon url of an ad in turn and discards the replies.
 */
package unnamed;

import com.renderedideas.platform.GameMIDlet;

/**
 * Reports the ad's showing to its beacon urls.
 */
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
        if (adData.beaconUrls == null)
        {
            return;
        }
        for (int i = 0; i < adData.beaconUrls.length; i++)
        {
            try
            {
                // A failed url is printed and the loop goes on; a null list sends nothing.
                GameMIDlet.get(adData.beaconUrls[i]);
            }
            catch (Exception e)
            {
                System.out.println("Beacon failed: " + e);
            }
        }
    }
}
