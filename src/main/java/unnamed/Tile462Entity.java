/*
 * A trophy standing on its tile. The first touch by the level controller adds one to the trophy
 * count, adds 100 score in mode 602, shows a message one height above it and marks it for removal.
 * It is drawn from its first frame, centred on its position.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * A trophy to pick up (tile 462).
 */
public final class Tile462Entity extends GameObject
{
    private GameScreen2 level;

    public Tile462Entity(int x, int y, GameScreen2 level)
    {
        this.level = level;
        standOnTile(x, y, TileMap.tileSize, TileMap.tileSize, GameAssets.trophyPickupImg);
    }

    public final void update()
    {
        followMap(this.level.levelController);
    }

    public final void render(Graphics g)
    {
        GameImage.drawImage(g, this.animation.frames[0][0],
                this.position.x - this.animation.width() / 2, this.position.y - this.animation.height() / 2);
    }

    public final boolean collidesWith(GameObject other)
    {
        // Checking remove stops a second overlap from counting again before the object is taken
        // away.
        if (other == this.level.levelController && !this.remove)
        {
            GameState.trophiesCollected++;
            if (GameScreen2.gameMode == 602)
            {
                GameState.score += 100;
            }
            GameScreen2.showMessage("TROPHY", this.position.x, this.position.y - this.height, true);
            this.remove = true;
        }
        return false;
    }

    public final void handleEvent(int state)
    {
    }
}
