package unnamed;

import com.renderedideas.platform.GameMIDlet;

/**
 * Asks the ad server for the ad to show after the game and keeps it in AppState.pendingAd.
 */
public final class ConnectThread extends Thread
{
    public final void run()
    {
        // With no server there is no request, and pendingAd keeps its old value.
        if (GameMIDlet.getServer() == null)
        {
            return;
        }
        try
        {
            String source = GameMIDlet.get(GameMIDlet.getServer() + "/ad");
            // the JSON-style reply (server 2) starts with a brace, the tag markup (server 1) does not
            AppState.pendingAd = new AdData(source, source.trim().startsWith("{") ? 2 : 1);
        }
        catch (Exception e)
        {
            // Any failure, in the request or in building the AdData, leaves pendingAd as it was.
            System.out.println("No ad: " + e);
        }
    }
}
