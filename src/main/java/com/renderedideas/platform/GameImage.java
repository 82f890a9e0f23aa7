/*
 * Wraps an LCDUI image and gathers the static drawing, text-wrapping, colour-parsing,
 * image-transforming and hit-testing helpers that the screens call. Wrapped text drawing and
 * measureTextHeight share one word-wrapping routine with the default font, so a block measured
 * first takes the same lines when drawn. rotate, split and splitFrames build new images from the
 * source, and so does scale unless a size is not positive.
 */
package com.renderedideas.platform;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image of the game together with the drawing helpers the screens use.
 */
public class GameImage
{
    public Image image;

    public GameImage(String path)
    {
        try
        {
            // Image.createImage(String) reads a resource path; any failure, including a missing
            // file, becomes an unchecked exception naming the path.
            image = Image.createImage(path);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Image not found: " + path);
        }
    }

    public GameImage(Image image)
    {
        this.image = image;
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }

    public static void drawImage(Graphics g, GameImage img, float x, float y)
    {
        // A null image draws nothing; float positions are truncated toward zero, so 3.9 lands on
        // pixel 3 and -0.5 on 0.
        if (img != null)
        {
            g.drawImage(img.image, (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void drawImage(Graphics g, AnimFrames frame, float x, float y)
    {
        if (frame != null)
        {
            drawImage(g, frame.image, x, y);
        }
    }

    public static void fillRect(Graphics g, float x, float y, int w, int h, int r, int gr, int b)
    {
        // Each colour component is 0 to 255, and the colour stays set on g after the call.
        g.setColor(r, gr, b);
        g.fillRect((int) x, (int) y, w, h);
    }

    /** color is an RGB hex string such as "#FF8800" or "FF8800" */
    public static void fillRect(Graphics g, int x, int y, int w, int h, String color)
    {
        g.setColor(parseColor(color));
        g.fillRect(x, y, w, h);
    }

    public static void drawText(Graphics g, String text, int x, int y, int r, int gr, int b)
    {
        g.setColor(r, gr, b);
        g.setFont(Font.getDefaultFont());
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawText(Graphics g, String text, int x, int y, int wrapWidth)
    {
        drawText(g, text, x, y, wrapWidth, "FFFFFF");
    }

    /** draws text wrapped at word ends into lines no wider than wrapWidth */
    public static void drawText(Graphics g, String text, int x, int y, int wrapWidth, String color)
    {
        // Each wrapped line is drawn one font height below the previous, starting at y; a null
        // text draws nothing and leaves g's font and colour as they were.
        if (text == null)
        {
            return;
        }
        Font font = Font.getDefaultFont();
        g.setFont(font);
        g.setColor(parseColor(color));
        String[] lines = wrap(text, wrapWidth, font);
        for (int i = 0; i < lines.length; i++)
        {
            g.drawString(lines[i], x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public static int measureTextHeight(String text, int wrapWidth)
    {
        if (text == null)
        {
            return 0;
        }
        Font font = Font.getDefaultFont();
        // A text that wraps into 3 lines with a 12-pixel font measures 36; a null text measures 0.
        return wrap(text, wrapWidth, font).length * font.getHeight();
    }

    private static String[] wrap(String text, int width, Font font)
    {
        // Splits on single spaces and packs words greedily: a word joins the current line while
        // the joined text fits width, otherwise the line is stored and the word starts a new one.
        // A word wider than width still gets a line of its own rather than being cut, and empty
        // text gives no lines.
        java.util.Vector lines = new java.util.Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < text.length())
        {
            int end = text.indexOf(' ', start);
            if (end == -1)
            {
                end = text.length();
            }
            String word = text.substring(start, end);
            String candidate = line.length() == 0 ? word : line + " " + word;
            // The length check keeps the first word of a line from being pushed out even when it
            // alone overflows.
            if (line.length() > 0 && font.stringWidth(candidate) > width)
            {
                lines.addElement(line.toString());
                line = new StringBuffer(word);
            }
            else
            {
                line = new StringBuffer(candidate);
            }
            // Steps past the space; after the last word end equals the length, so start passes it
            // and the loop ends.
            start = end + 1;
        }
        if (line.length() > 0)
        {
            lines.addElement(line.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    private static int parseColor(String color)
    {
        if (color == null)
        {
            return 0;
        }
        // One leading '#' is stripped and the rest read as base 16, so "#FF8800" gives 0xFF8800;
        // null or non-hex text gives 0, which is black.
        String hex = color.startsWith("#") ? color.substring(1) : color;
        try
        {
            return Integer.parseInt(hex, 16);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public static GameImage rotate(GameImage img, int degrees)
    {
        // 90 and 180 pick their own transforms; any other value takes the 270-degree one.
        int transform = degrees == 90 ? Sprite.TRANS_ROT90 : degrees == 180 ? Sprite.TRANS_ROT180 : Sprite.TRANS_ROT270;
        return new GameImage(Image.createImage(img.image, 0, 0, img.getWidth(), img.getHeight(), transform));
    }

    /** nearest-neighbour scaling */
    public static GameImage scale(GameImage img, int w, int h)
    {
        // A zero or negative size returns the source image itself, not a copy.
        if (w <= 0 || h <= 0)
        {
            return img;
        }
        int sw = img.getWidth();
        int sh = img.getHeight();
        int[] src = new int[sw * sh];
        img.image.getRGB(src, 0, sw, 0, 0, sw, sh);
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++)
        {
            for (int x = 0; x < w; x++)
            {
                // Each target pixel takes the source pixel at the proportional position with
                // integer division: halving a 100-wide image to 50 makes target column 10 read
                // source column 10 * 100 / 50 = 20.
                dst[y * w + x] = src[(y * sh / h) * sw + x * sw / w];
            }
        }
        // true keeps the alpha channel that getRGB read.
        return new GameImage(Image.createRGBImage(dst, w, h, true));
    }

    /** cuts rows x cols tiles of tileW x tileH, row by row, starting at (x, y) */
    public static GameImage[] split(GameImage img, int x, int y, int cols, int rows, int tileW, int tileH)
    {
        GameImage[] tiles = new GameImage[cols * rows];
        for (int r = 0; r < rows; r++)
        {
            for (int c = 0; c < cols; c++)
            {
                // Tile (r, c) is stored at r * cols + c, so in a 3-column sheet the second row's
                // first tile is index 3; each region must lie inside the source image.
                tiles[r * cols + c] = new GameImage(Image.createImage(img.image, x + c * tileW, y + r * tileH, tileW, tileH, Sprite.TRANS_NONE));
            }
        }
        return tiles;
    }

    /** cuts the image into cols x rows frames of equal size */
    public static GameImage[] splitFrames(GameImage img, int x, int y, int cols, int rows)
    {
        // The space right of x and below y is divided evenly with remainders dropped: a 100x40
        // image from (0, 0) in 3 columns and 1 row gives 33x40 frames and leaves the last pixel
        // column unused.
        return split(img, x, y, cols, rows, (img.getWidth() - x) / cols, (img.getHeight() - y) / rows);
    }

    /** true when (px, py) lies within radius of the centre of img drawn at (x, y) */
    public static boolean isNear(int px, int py, GameImage img, float x, float y, int radius)
    {
        // The centre uses integer halves of the size, so a 33-wide image at x = 10 centres on 26;
        // squared distances are compared to avoid a square root.
        float dx = px - (x + img.getWidth() / 2);
        float dy = py - (y + img.getHeight() / 2);
        return dx * dx + dy * dy <= radius * radius;
    }

    /** true when (px, py) lies on img drawn at (x, y) */
    public static boolean isTouched(int px, int py, GameImage img, float x, float y)
    {
        // Left and top edges count but right and bottom do not, so a 20-wide image at x = 0 covers
        // 0 to 19; a null image is never touched.
        return img != null && px >= x && px < x + img.getWidth() && py >= y && py < y + img.getHeight();
    }
}
