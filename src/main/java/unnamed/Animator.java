package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Animator
{
    public int imageHeight;
    public int baseOffset;
    public int extraOffset;
    public int scrollPos;
    public float scrollOffset;

    public Animator(String path, GameScreen2 owner)
    {
    }

    public final void pause()
    {
    }

    public final void resume()
    {
    }

    public final void release()
    {
    }

    public final void render(Graphics g)
    {
    }

    public final void scrollBy(int dy)
    {
    }
}
