package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * The background of a level. It scrolls slower than the map (the runner hands it the steps)
 * and drifts a little on its own while the game runs.
 */
public final class Animator
{
    public int imageHeight;
    /** top of the image on the screen */
    public int baseOffset;
    /** steps to the left not yet taken */
    public int extraOffset;
    /** how far the image has scrolled to the left */
    public int scrollPos;
    /** how far it has drifted on its own */
    public float scrollOffset;

    private GameImage image;
    private boolean paused;

    /** path is relative to the resources, without the leading '/' */
    public Animator(String path, GameScreen2 owner)
    {
        image = new GameImage("/" + path);
        imageHeight = image.getHeight();
    }

    public final void pause()
    {
        paused = true;
    }

    public final void resume()
    {
        paused = false;
    }

    public final void release()
    {
        image = null;
    }

    public final void render(Graphics g)
    {
        if (image == null)
        {
            return;
        }
        // Steps handed over while paused are lost, since extraOffset is cleared either way.
        if (!paused)
        {
            scrollPos += extraOffset;
            // A quarter pixel per render: the image drifts one pixel every four renders.
            scrollOffset += 0.25F;
        }
        extraOffset = 0;
        int width = image.getWidth();
        // The image repeats across the screen: with a width of 240 and a scroll of 250, copies are
        // drawn at -10, 230 and so on.
        int x = -((scrollPos + (int) scrollOffset) % width);
        for (; x < GameEngine.screenWidth; x += width)
        {
            GameImage.drawImage(g, image, x, baseOffset);
        }
    }

    /** follows the map's vertical scroll by half its step, within the image */
    public final void scrollBy(int dy)
    {
        // Half the map's step with int division: a dy of 10 moves the image up 5, and -3 moves it
        // down 1.
        baseOffset -= dy / 2;
        // Keeps baseOffset between screenHeight - imageHeight and 0, so a taller image always
        // covers the screen.
        if (baseOffset > 0)
        {
            baseOffset = 0;
        }
        else if (baseOffset < GameEngine.screenHeight - imageHeight)
        {
            baseOffset = GameEngine.screenHeight - imageHeight;
        }
    }
}
