package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something on the map that the EffectManager updates, draws and tests for collisions.
 */
public abstract class GameObject
{
    public AnimationController animation;
    public Point position;
    public Point velocity;
    public Point hitSize;
    public Probe probe;
    public int probeWidth;
    public int probeHeight;
    public int width;
    public int height;
    public int type;
    public int layer;
    /** set when the object is done; the manager then drops it */
    public boolean remove;

    public abstract void update();

    public abstract void render(Graphics g);

    /** called when the boxes of this object and other overlap */
    public abstract boolean collidesWith(GameObject other);

    /** called by the animation when the animation of the given state has ended */
    public abstract void handleEvent(int state);

    /** keeps an object of the map in its place while the map scrolls (not while the runner falls
     * dead), and lets it go once it has left the screen on the left */
    protected final void followMap(Runner runner)
    {
        if (runner.animation.currentState != 1)
        {
            position.x -= Runner.horizontalShift;
            position.y -= Runner.verticalShift;
        }
        if (position.x + width < 0.0F)
        {
            remove = true;
        }
        probe.update(this, width, height);
    }
}
