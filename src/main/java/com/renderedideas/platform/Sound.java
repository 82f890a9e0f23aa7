/*
 * Creates a media player for a resource and lets the game play, stop and close it. The instance
 * methods check for a player first, so a sound that failed to load makes each call do nothing.
 */
package com.renderedideas.platform;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * A sound loaded from the resources. When the device can't make a player for it
 * the sound stays silent and the game goes on.
 */
public class Sound
{
    protected Player player;

    public Sound(int volume, String path, int loops)
    {
        try
        {
            InputStream in = Sound.class.getResourceAsStream(path);
            // A path ending in .mid is played as MIDI, any other as WAV.
            player = Manager.createPlayer(in, path.endsWith(".mid") ? "audio/midi" : "audio/x-wav");
            // Realizing and prefetching here moves the loading cost to construction instead of the
            // first play.
            player.realize();
            player.prefetch();
            player.setLoopCount(loops);
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null)
            {
                // volume is the VolumeControl level, 0 to 100.
                control.setLevel(volume);
            }
        }
        catch (Exception e)
        {
            System.out.println("No player for " + path + ": " + e);
            player = null;
        }
    }

    /** the size of the sound resource in bytes, 0 when it is missing */
    public static int getLength(String path)
    {
        try
        {
            // Reads the whole resource just to count its bytes.
            return ResourceLoader.loadBytes(path).length;
        }
        catch (RuntimeException e)
        {
            return 0;
        }
    }

    public void play()
    {
        try
        {
            if (player != null)
            {
                // Rewinding first makes every play start from the beginning.
                player.setMediaTime(0);
                player.start();
            }
        }
        catch (Exception e)
        {
        }
    }

    public boolean isPlaying()
    {
        return player != null && player.getState() == Player.STARTED;
    }

    public void stop()
    {
        try
        {
            if (player != null)
            {
                player.stop();
            }
        }
        catch (Exception e)
        {
        }
    }

    public void release()
    {
        if (player != null)
        {
            player.close();
            // Nulling the player turns later calls into no-ops.
            player = null;
        }
    }
}
