/*
 * Static helpers that hand the game's requests to the platform: sleeping, a reserved memory block,
 * an audio check, image download, opening links, yes/no dialogs through GameMIDlet, random indices
 * and repaints. The ones that use GameMIDlet.instance need the MIDlet to have been constructed
 * first.
 */
package com.renderedideas.platform;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Helpers for memory, timing, randomness, links and the blocking yes/no questions.
 */
public final class MemoryUtil
{
    private static byte[] reserve;

    public static void sleep(int ms)
    {
        try
        {
            // An interrupted sleep just ends early.
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }

    public static void releaseMemory()
    {
        // Dropping the reserved block first lets the collection reclaim it.
        reserve = null;
        System.gc();
    }

    /** keeps kb kilobytes aside until the next releaseMemory */
    public static void reserve(int kb)
    {
        try
        {
            // kb = 64 keeps 65536 bytes; when that much is not free no block is kept, and no error
            // is thrown.
            reserve = new byte[kb * 1024];
        }
        catch (OutOfMemoryError e)
        {
            reserve = null;
        }
    }

    public static boolean isAudioSupported()
    {
        // A null protocol asks for the content types of all protocols.
        return javax.microedition.media.Manager.getSupportedContentTypes(null).length > 0;
    }

    public static GameImage loadImage(String url) throws Exception
    {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        InputStream in = null;
        try
        {
            in = connection.openInputStream();
            return new GameImage(Image.createImage(in));
        }
        finally
        {
            // Stream and connection are closed even when decoding fails, and the error still
            // reaches the caller.
            if (in != null)
            {
                in.close();
            }
            connection.close();
        }
    }

    public static void openUrl(String url)
    {
        try
        {
            GameMIDlet.instance.platformRequest(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static boolean verifyUpdate(String title, String text)
    {
        // Only the first button, Update, gives true.
        return GameMIDlet.instance.showOptionsDialog(title, null, text, "Update", "Later") == 1;
    }

    public static boolean confirm(String title, String msg)
    {
        return GameMIDlet.instance.showOptionsDialog(title, null, msg, "Yes", "No") == 1;
    }

    public static int randomIndex(int n)
    {
        // Returns 0 to n - 1; n must be positive.
        return GameMIDlet.instance.random.nextInt(n);
    }

    public static void requestRepaint()
    {
        GameMIDlet.instance.gameCanvas.repaint();
    }
}
