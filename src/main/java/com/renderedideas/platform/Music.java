package com.renderedideas.platform;

/**
 * Looping background music, stored as a MIDI file (path + ".mid").
 */
public class Music extends Sound
{
    public Music(int volume, String path, int loops)
    {
        super(volume, path + ".mid", loops);
    }

    public void pause()
    {
        // Stopping a player keeps its media time, so resume goes on from here, while play starts
        // again at 0.
        stop();
    }

    /** goes on from where pause() stopped */
    public void resume()
    {
        try
        {
            if (player != null)
            {
                player.start();
            }
        }
        catch (Exception e)
        {
        }
    }
}
