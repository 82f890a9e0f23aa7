/*
 * A bus obstacle that scrolls with the level and carries type 308. Its box is one image wide and
 * both images tall and rests on its tile's bottom edge. collidesWith has no effect here.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * A parked bus (tile 447), three tiles long: the runner grinds along its roof or crashes into it.
 */
public final class Tile447Entity extends GameObject
{
    private GameScreen2 level;

    public Tile447Entity(int x, int y, GameScreen2 level)
    {
        this.level = level;
        this.type = 308;
        this.width = GameAssets.busBelowImg[0].getWidth();
        this.height = GameAssets.busBelowImg[0].getHeight() + GameAssets.busAboveImg[0].getHeight();
        // The box starts at the tile's left edge rather than being centred on it, so a bus wider
        // than a tile reaches over the tiles to its right.
        this.position = new Point(x + this.width / 2, y + TileMap.tileSize - this.height / 2);
        this.probe = new Probe(this, this.width, this.height);
    }

    public final void update()
    {
        followMap(this.level.levelController);
    }

    public final void render(Graphics g)
    {
        GameImage.drawImage(g, GameAssets.busAboveImg[0], this.probe.left, this.probe.top);
        // The lower image is aligned to the box bottom and the upper one to the box top, so
        // together they fill the box height.
        GameImage.drawImage(g, GameAssets.busBelowImg[0], this.probe.left, this.probe.bottom - GameAssets.busBelowImg[0].getHeight());
    }

    public final boolean collidesWith(GameObject other)
    {
        return false;
    }

    public final void handleEvent(int state)
    {
    }
}
