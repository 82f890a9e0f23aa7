package com.renderedideas.platform;

import java.io.DataInputStream;

/**
 * Reads a level map: rows x cols tile ids, each a big-endian short, row by row.
 */
public final class MapLoader
{
    public static short[][] loadTiles(String path, int cols, int rows)
    {
        try
        {
            // The resource must hold at least rows*cols*2 bytes, so a 20 x 15 map needs 600. Extra
            // bytes are ignored. A short or missing file throws RuntimeException. The result is
            // indexed [row][col].
            DataInputStream in = new DataInputStream(MapLoader.class.getResourceAsStream(path));
            short[][] tiles = new short[rows][cols];
            for (int row = 0; row < rows; row++)
            {
                for (int col = 0; col < cols; col++)
                {
                    tiles[row][col] = in.readShort();
                }
            }
            in.close();
            return tiles;
        }
        catch (Exception e)
        {
            throw new RuntimeException("Map not readable: " + path);
        }
    }
}
