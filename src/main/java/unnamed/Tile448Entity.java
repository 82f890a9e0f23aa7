/*
 * A star that loops its first animation until the level controller touches it. The first touch
 * adds one to the star count, adds 10 score in mode 602 and plays state 1 once. handleEvent with
 * state 1 marks the star for removal.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * A star to pick up (tile 448): it bursts when the runner touches it.
 */
public final class Tile448Entity extends GameObject
{
    private GameScreen2 level;

    public Tile448Entity(int x, int y, GameScreen2 level)
    {
        this.level = level;
        this.animation = new AnimationController(this);
        this.animation.setDuration(GameAssets.starFrames, 450);
        this.animation.setDuration(GameAssets.blowFrames, 300);
        this.animation.play(0, true, -1);
        this.width = TileMap.tileSize;
        this.height = TileMap.tileSize;
        this.position = new Point(x + this.width / 2, y + this.height / 2);
        this.probe = new Probe(this, this.width, this.height);
    }

    public final void update()
    {
        followMap(this.level.levelController);
        this.animation.update();
    }

    public final void render(Graphics g)
    {
        // Drawn centred on the position from the current frame's size, independent of the probe
        // box.
        GameImage.drawImage(g, this.animation.frames[this.animation.currentState][this.animation.frame],
                this.position.x - this.animation.width() / 2, this.position.y - this.animation.height() / 2);
    }

    public final boolean collidesWith(GameObject other)
    {
        // Requiring state 0 makes the pickup count once: after the switch to state 1, further
        // overlaps are ignored.
        if (other == this.level.levelController && this.animation.currentState == 0)
        {
            GameState.starsCollected++;
            if (GameScreen2.gameMode == 602)
            {
                GameState.score += 10;
            }
            this.animation.play(1, true, 1);
        }
        return false;
    }

    public final void handleEvent(int state)
    {
        if (state == 1)
        {
            this.remove = true;
        }
    }
}
