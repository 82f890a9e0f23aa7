/*
 * Reads resources and HTTP bodies to their end into byte arrays.
 */
package com.renderedideas.platform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole resources of the game.
 */
public final class ResourceLoader
{
    public static byte[] loadBytes(String path)
    {
        try
        {
            // A missing resource gives a null stream, which fails inside readAll and is reported
            // as a RuntimeException naming the path.
            return readAll(ResourceLoader.class.getResourceAsStream(path));
        }
        catch (Exception e)
        {
            throw new RuntimeException("Resource not found: " + path);
        }
    }

    /** reads the stream to its end and closes it */
    static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        // Reads in 1 KB chunks until read returns -1.
        while ((read = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
