package com.renderedideas.platform;

import java.io.ByteArrayOutputStream;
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
            InputStream in = ResourceLoader.class.getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Resource not found: " + path);
        }
    }
}
