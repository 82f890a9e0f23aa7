/*
 * Places a hurdle whose image set is chosen by tile id, sized from that set's first image and
 * standing on the bottom of its tile. Each update scrolls it with the level, and render draws it
 * from the top-left corner of its box. collidesWith has no effect and always returns false, so no
 * jump, grind or crash logic lives here; the object carries only its type, 307, and its box.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * A hurdle (one of TileData.extraSpecialTiles): the runner jumps over it, grinds along its top
 * or crashes into it.
 */
public final class SpecialTileEntity extends GameObject
{
    private GameScreen2 level;
    private GameImage image;

    public SpecialTileEntity(int x, int y, short tileId, GameScreen2 level)
    {
        this.level = level;
        this.type = 307;
        GameImage[] images = imagesOf(tileId);
        this.image = images != null ? images[0] : null;
        // An id with no image set falls back to a square box of one tile.
        this.width = this.image != null ? this.image.getWidth() : TileMap.tileSize;
        this.height = this.image != null ? this.image.getHeight() : TileMap.tileSize;
        // The centre is horizontal on the tile, with the box bottom on the tile bottom: tileSize
        // 32 at y 64 with height 20 gives centre y 86, so bottom is 86 - 10 + 20 = 96.
        this.position = new Point(x + TileMap.tileSize / 2, y + TileMap.tileSize - this.height / 2);
        // Built after position, because Probe reads the owner's position.
        this.probe = new Probe(this, this.width, this.height);
    }

    /** the images GameAssets.loadHurdleImages loaded for the tile */
    private static GameImage[] imagesOf(short tileId)
    {
        // Only the first image of each set is used, and ids not listed here give null.
        switch (tileId)
        {
            case 443:
                return GameAssets.barrelWoodImg;
            case 436:
                return GameAssets.boxImg;
            case 441:
                return GameAssets.brownRockImg;
            case 455:
                return GameAssets.cactusPotImg;
            case 452:
                return GameAssets.crateImg;
            case 442:
                return GameAssets.cutTreeImg;
            case 460:
                return GameAssets.cutTreeSawImg;
            case 457:
                return GameAssets.garbageCanImg;
            case 454:
                return GameAssets.greenRockImg;
            case 459:
                return GameAssets.logsHorizontalImg;
            case 437:
                return GameAssets.logsVerticalImg;
            case 451:
                return GameAssets.signConstImg;
            case 440:
                return GameAssets.trafficConeImg;
            case 456:
                return GameAssets.tyresImg;
            default:
                return null;
        }
    }

    public final void update()
    {
        followMap(this.level.levelController);
    }

    public final void render(Graphics g)
    {
        GameImage.drawImage(g, this.image, this.probe.left, this.probe.top);
    }

    public final boolean collidesWith(GameObject other)
    {
        return false;
    }

    public final void handleEvent(int state)
    {
    }
}
