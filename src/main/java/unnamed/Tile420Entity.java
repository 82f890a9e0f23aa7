package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * The end of the level (tile 420): the runner passing it finishes the level and runs off the screen.
 */
public final class Tile420Entity extends GameObject
{
    private GameScreen2 level;

    public Tile420Entity(int x, int y, GameScreen2 level)
    {
        this.level = level;
        this.animation = new AnimationController(this);
        this.animation.setDuration(GameAssets.endPointImg, 500);
        // the whole height of the map, so that a jump does not pass it
        this.width = TileMap.tileSize;
        this.height = TileMap.tileSize * 20;
        this.position = new Point(x + this.width / 2, y + TileMap.tileSize - this.height / 2);
        this.probe = new Probe(this, this.width, this.height);
    }

    public final void update()
    {
        followMap(this.level.levelController);
    }

    public final void render(Graphics g)
    {
        GameImage.drawImage(g, this.animation.frames[0][0],
                this.position.x - this.animation.width() / 2, this.position.y + this.height / 2 - this.animation.height());
    }

    public final boolean collidesWith(GameObject other)
    {
        if (other == this.level.levelController && !GameState.gameOver)
        {
            GameState.gameOver = true;
            GameState.transitioning = true;
            SoundManager.play(SoundIds.finishSound);
        }
        return false;
    }

    public final void handleEvent(int state)
    {
    }
}
