/*
 * A checkpoint marker four tiles tall that scrolls with the level. The first time the level
 * controller touches it, it saves the checkpoint and shows a message near the top middle of the
 * screen.
 */
package unnamed;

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
        // it reaches high enough to be passed in a jump
        standOnTile(x, y, TileMap.tileSize, TileMap.tileSize * 4, GameAssets.checkpointImg);
    }

    public final void update()
    {
        followMap(this.level.levelController);
    }

    public final void render(Graphics g)
    {
        drawStanding(g);
    }

    public final boolean collidesWith(GameObject other)
    {
        if (other == this.level.levelController && !this.reached)
        {
            // Set before saving so that overlaps in later frames do nothing; nothing in this class
            // clears it.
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
