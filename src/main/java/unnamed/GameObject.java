package unnamed;

import com.renderedideas.platform.GameImage;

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
        // While the runner is dead (state 1) the map stops, so the objects stay where they are.
        if (runner.animation.currentState != 1)
        {
            position.x -= Runner.horizontalShift;
            position.y -= Runner.verticalShift;
        }
        // Position is the centre, so this drops the object once its centre is a full width left of
        // the screen.
        if (position.x + width < 0.0F)
        {
            remove = true;
        }
        // The probe follows the object on every update, even once remove is set.
        probe.update(this, width, height);
    }

    /** sets the object up w x h, standing on the bottom of the tile at (x, y), its images its one state */
    protected final void standOnTile(int x, int y, int w, int h, GameImage[] images)
    {
        animation = new AnimationController(this);
        animation.setDuration(images, 500);
        width = w;
        height = h;
        // Position is the centre of the box, with the bottom of the box on the bottom of the tile.
        // For w 20 and h 30 at (64, 96) it is (74, 96 + tileSize - 15).
        position = new Point(x + w / 2, y + TileMap.tileSize - h / 2);
        probe = new Probe(this, w, h);
    }

    /** draws the current frame with its bottom on the bottom of the box */
    protected final void drawStanding(Graphics g)
    {
        // The frame is centred on x, and its bottom lies on the bottom of the box (position.y +
        // height / 2).
        GameImage.drawImage(g, animation.frames[animation.currentState][animation.frame],
                position.x - animation.width() / 2, position.y + height / 2 - animation.height());
    }
}
