/*
 * A spring standing on its tile that scrolls with the level. When the level controller touches it
 * while moving down (positive y velocity), it calls bounceDown on the controller and plays state 1
 * once. Any handleEvent call puts it back into its looping state 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A spring (tile 461): the runner landing or skating on it bounces up high.
 */
public final class Tile461Entity extends GameObject
{
    private GameScreen2 level;

    public Tile461Entity(int x, int y, GameScreen2 level)
    {
        this.level = level;
        this.animation = new AnimationController(this);
        this.animation.setDuration(GameAssets.idleSpringImages, 500);
        this.animation.setDuration(GameAssets.animatedSpringImages, 300);
        this.width = GameAssets.idleSpringImages[0].getWidth();
        this.height = GameAssets.idleSpringImages[0].getHeight();
        this.position = new Point(x + TileMap.tileSize / 2, y + TileMap.tileSize - this.height / 2);
        this.probe = new Probe(this, this.width, this.height);
    }

    public final void update()
    {
        followMap(this.level.levelController);
        this.animation.update();
    }

    public final void render(Graphics g)
    {
        drawStanding(g);
    }

    public final boolean collidesWith(GameObject other)
    {
        // The velocity test ignores a controller that is moving up, so a runner rising past the
        // spring does not trigger it again.
        if (other == this.level.levelController && other.velocity.y > 0.0F)
        {
            this.level.levelController.bounceDown();
            this.animation.play(1, true, 1);
        }
        return false;
    }

    public final void handleEvent(int state)
    {
        this.animation.play(0, true, -1);
    }
}
