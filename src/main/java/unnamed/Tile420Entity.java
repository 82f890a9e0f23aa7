package unnamed;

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
        // the whole height of the map, so that a jump does not pass it
        standOnTile(x, y, TileMap.tileSize, TileMap.tileSize * 20, GameAssets.endPointImg);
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
        // The gameOver check makes finishing happen once. Later contacts do nothing, so the finish
        // sound plays only once.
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
