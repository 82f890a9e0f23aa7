package com.renderedideas.platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * One frame of an animation sequence. A sequence is stored as numbered images
 * (prefix1.png, prefix2.png, ...) and loaded as a whole.
 */
public class AnimFrames
{
    public GameImage image;

    /** counts how often the frame has been drawn since it was last reset */
    public FrameTimer animator = new FrameTimer();

    public AnimFrames(GameImage image)
    {
        this.image = image;
    }

    /**
     * Loads prefix1.png, prefix2.png and so on, and stops at the first number with no file. A gap
     * therefore ends the sequence, and no first file gives an empty array.
     */
    public static AnimFrames[] load(String prefix)
    {
        Vector frames = new Vector();
        InputStream in;
        for (int i = 1; (in = AnimFrames.class.getResourceAsStream(prefix + i + ".png")) != null; i++)
        {
            try
            {
                frames.addElement(new AnimFrames(new GameImage(Image.createImage(in))));
                in.close();
            }
            catch (IOException e)
            {
                // One unreadable image ends the whole load; the frames read so far are dropped.
                throw new RuntimeException("Image not readable: " + prefix + i + ".png");
            }
        }
        AnimFrames[] result = new AnimFrames[frames.size()];
        frames.copyInto(result);
        return result;
    }

    public static class FrameTimer
    {
        public int ticks;

        public void update()
        {
            ticks++;
        }

        public void reset()
        {
            ticks = 0;
        }
    }
}
