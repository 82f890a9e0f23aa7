package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * The checkpoint (tile 434): passing it saves the checkpoint once.
 */
public final class Tile434Entity extends GameObject
{
    private GameScreen2 level;
    private boolean reached;

    public Tile434Entity(int x, int y, GameScreen2 level)
    {
        this.level = level;
        this.animation = new AnimationController(this);
        this.animation.setDuration(GameAssets.checkpointImg, 500);
        // it reaches high enough to be passed in a jump
        this.width = TileMap.tileSize;
        this.height = TileMap.tileSize * 4;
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
        if (other == this.level.levelController && !this.reached)
        {
            this.reached = true;
            this.level.saveCheckpoint();
            GameScreen2.showMessage("CHECKPOINT", AppState.percentOfWidth(50.0F), AppState.percentOfHeight(30.0F), false);
        }
        return false;
    }

    public final void handleEvent(int state)
    {
    }
}
