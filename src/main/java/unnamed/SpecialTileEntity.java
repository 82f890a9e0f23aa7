package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpecialTileEntity extends GameObject
{
    public SpecialTileEntity(int x, int y, short tileId, GameScreen2 level)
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
