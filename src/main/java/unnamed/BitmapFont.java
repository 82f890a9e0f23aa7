package unnamed;

import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.ResourceLoader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A font drawn from a glyph sheet: prefix.png holds the characters 32..126 side by side,
 * prefix.dat the width in pixels of each of them.
 */
public final class BitmapFont
{
    private static final int FIRST = 32;

    private GameImage glyphs;
    private byte[] widths;
    private int[] offsets;

    public BitmapFont(String pathPrefix)
    {
        glyphs = new GameImage(pathPrefix + ".png");
        widths = ResourceLoader.loadBytes(pathPrefix + ".dat");
        // Offsets has one entry per width, and the first glyph starts at x 0.
        offsets = new int[widths.length];
        for (int i = 1; i < widths.length; i++)
        {
            // Each glyph starts where the earlier ones end; & 0xFF reads the width as 0..255.
            // Widths 5 and 7 give offsets 0, 5 and 12.
            offsets[i] = offsets[i - 1] + (widths[i - 1] & 0xFF);
        }
    }

    private int glyphIndex(char c)
    {
        int index = c - FIRST;
        // Characters below 32 or past the end of the table use the width and image of '?'.
        return index >= 0 && index < widths.length ? index : '?' - FIRST;
    }

    public int getStringWidth(String text)
    {
        int width = 0;
        for (int i = 0; i < text.length(); i++)
        {
            width += widths[glyphIndex(text.charAt(i))] & 0xFF;
        }
        return width;
    }

    public int getHeight()
    {
        return glyphs.getHeight();
    }

    public void drawString(String text, Graphics g, int x, int y)
    {
        for (int i = 0; i < text.length(); i++)
        {
            int index = glyphIndex(text.charAt(i));
            int width = widths[index] & 0xFF;
            // A zero-width glyph draws nothing and does not move x.
            if (width > 0)
            {
                g.drawRegion(glyphs.image, offsets[index], 0, width, getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            }
            x += width;
        }
    }

    /** the sheets carry their own outline, so the text reads on any background */
    public void drawShadowString(String text, Graphics g, float x, float y)
    {
        // The position is cut to whole pixels towards zero.
        drawString(text, g, (int) x, (int) y);
    }
}
