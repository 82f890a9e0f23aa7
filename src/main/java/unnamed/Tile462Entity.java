package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Tile462Entity extends GameObject
{
    public Tile462Entity(int x, int y, GameScreen2 level)
    {
    }

    public final void update()
    {
    }

    public final void render(Graphics g)
    {
    }

    public final boolean collidesWith(GameObject other)
    {
        return false;
    }

    public final void handleEvent(int state)
    {
    }
}
