package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DeathParticle extends GameObject
{
    public DeathParticle(Point position, Point velocity)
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
