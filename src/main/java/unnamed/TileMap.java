/*
 * Holds a grid of tile ids and a pixel scroll position, draws the visible tiles, and turns certain
 * ids into entities the first time they come into view. The row and column counts, the tile size
 * and the per-cell used flags are static, so all instances share them and each constructor resets
 * them; tileSize depends on the screen height. loadMap() fills the grid through MapLoader and must
 * run before scroll(), draw() or any query. draw() sets a cell's flag in tileUsed when it spawns
 * an entity, so that cell does not spawn again until clearUsed() runs, which scroll() calls when
 * it loops in game mode 602. The other methods search or count ids and map a screen point to its
 * tile.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.MapLoader;
import com.renderedideas.platform.MemoryUtil;

public final class TileMap {
    public int scrollX;
    public int scrollY;
    public int mapWidthPx;
    public int mapHeightPx;
    /**
     * Indexed [row][col] and 1-based like the image array; pickTileAt treats 0 as an empty cell.
     */
    public short[][] tiles;
    /**
     * Set once a cell's entity has been spawned; cleared only by clearUsed() or replaced by a new
     * constructor.
     */
    private static boolean[][] tileUsed;

    private static int rows;
    private static int cols;

    public static int tileSize;

    private GameScreen2 game;
    /**
     * One result object reused by every pickTileAt call, so callers must read it before the next
     * call.
     */
    private TileData tileHit;

    public TileMap(GameScreen2 game, int cols, int rows) {
        this.game = game;
        TileMap.cols = cols;
        TileMap.rows = rows;
        // Sized [rows][cols], matching the indexing of tiles.
        tileUsed = new boolean[rows][TileMap.cols];
        // Tile size follows the screen height: 48 pixels at 360, 16 at 160, and 32 for any other
        // height.
        if (GameEngine.screenHeight == 360) {
            tileSize = 48;
        } else if (GameEngine.screenHeight == 160) {
            tileSize = 16;
        } else {
            tileSize = 32;
        }
        tileHit = new TileData();
    }

    public final boolean loadMap(String mapName) {
        System.out.println("Loading Map: " + mapName);

        tiles = MapLoader.loadTiles(mapName, cols, rows);
        // Scroll resets to the top-left corner; the method always returns true.
        scrollX = scrollY = 0;

        // Map size in pixels, used to clamp scrolling; for example, 100 columns of 32-pixel tiles
        // give 3200.
        mapWidthPx = cols * tileSize;
        mapHeightPx = rows * tileSize;

        return true;
    }

    public final void scroll(float dx, float dy) {
        // The int cast truncates toward zero, so both 0.9 and -0.9 move nothing.
        scrollX += (int) dx;
        // X is clamped to [0, mapWidthPx - screenWidth]; a 3200-pixel map on a 240-pixel screen
        // allows 0 to 2960.
        if (scrollX < 0) {
            scrollX = 0;
        } else if (scrollX > mapWidthPx - GameEngine.screenWidth) {
            scrollX = mapWidthPx - GameEngine.screenWidth;
        }

        scrollY += (int) dy;
        if (scrollY > mapHeightPx - GameEngine.screenHeight) {
            scrollY = mapHeightPx - GameEngine.screenHeight;
        } else {
            if (scrollY < 0) {
                scrollY = 0;
            }
        }
        // In mode 602, reaching column 2981 clears the used flags, so entities spawn again, sets
        // the effect flag, and jumps back to column 757 or 1493 according to randomIndex(2).
        if (GameScreen2.gameMode == 602) {
            if (scrollX >= (2981 * tileSize)) {
                clearUsed();
                EffectManager.effectsPending = true;
                switch (MemoryUtil.randomIndex(2)) {
                    case 0: {
                        scrollX = (757 * tileSize);
                        break;
                    }
                    case 1: {
                        scrollX = (1493 * tileSize);
                        break;
                    }
                }
            }
        }
    }

    public final void draw(Graphics graphics, int sx, int sy) {
        // sx and sy set the drawn extent: columns cover sx pixels past the first partial tile, and
        // rows cover sy plus a quarter of the screen height.
        int syEnd = sy + GameEngine.screenHeight / 4;
        // Screen x of the first, partly hidden tile: scrollX 70 with 32-pixel tiles gives -6, and
        // when this is nonzero one extra tile is added to the span.
        int beginningRenderPixelX = -(scrollX % tileSize);
        int endingRenderPixelX = beginningRenderPixelX + sx + (beginningRenderPixelX == 0 ? 0 : tileSize);
        int beginningRenderPixelY;
        int endingRenderPixelY = (beginningRenderPixelY = -(scrollY % tileSize)) + syEnd + (beginningRenderPixelY == 0 ? 0 : tileSize);
        // Grid row of the top visible tile; row and col advance by one for each tileSize step of
        // the screen loops.
        int row = scrollY / tileSize;

        TileMap self = this;
        for (int i = beginningRenderPixelY; i < endingRenderPixelY; i += tileSize) {
            int col = scrollX / tileSize;

            for (int j = beginningRenderPixelX; j < endingRenderPixelX; j += tileSize) {
                if (row >= rows) {
                    return;
                }
                // Cells whose entity was already spawned draw nothing.
                if (!tileUsed[row][col]) {
                    // Finds the cell's id among 1 to 504 and breaks after the match; ids outside
                    // that range, including 0, draw nothing.
                    for (short tileId = 1; tileId <= 504; tileId++) {
                        if (self.tiles[row][col] == tileId) {
                            // Ids 433, 434 and 420 spawn an entity at the tile's screen position
                            // and draw no tile image.
                            if (tileId == (short) 433) {
                                EffectManager.instance.add(new AnimatedSprite(j, i, game));
                                tileUsed[row][col] = true;
                            } else if (tileId == (short) 434) {
                                EffectManager.instance.add(new Tile434Entity(j, i, game));
                                tileUsed[row][col] = true;
                            } else if (tileId == (short) 420) {
                                EffectManager.instance.add(new Tile420Entity(j, i, game));
                                tileUsed[row][col] = true;
                            } else {
                                // A passable id gets an image chosen from the 14-tile set of the
                                // tile directly below; on the last row the cell's own id is used
                                // as that tile.
                                if (TileData.isPassableTileId(tileId)) {
                                    GameImage[] tileArray = GameAssets.mapTiles;
                                    short adjTileId = self.tiles[row + 1 < rows ? row + 1 : row][col];
                                    short _tileId = tileId;
                                    // Find the 14-tile set that the tile below belongs to
                                    int set = 0;
                                    // Set s covers ids 1+14s to 14+14s; an id of 45 below gives
                                    // set 3 (43 to 56). When no set matches, set ends at 36.
                                    for (set = 0; set < 36; set++) {
                                        if (adjTileId >= 1 + set * 14 && adjTileId <= 14 + set * 14) {
                                            break;
                                        }
                                    }

                                    boolean found = false;
                                    int index = -1;
                                    // Tests the id against ten offsets that repeat every 28 ids
                                    // over nine steps; each offset picks a position within the
                                    // set. For example, id 212 (184 + 28) with set 3 gives index 3
                                    // + 42 = 45.
                                    for (int i_s = 0; i_s < 9; i_s++) {
                                        if (_tileId == 184 + i_s * 28) {
                                            index = 3 + set * 14;
                                            found = true;
                                        } else if (_tileId == 189 + i_s * 28) {
                                            index = 6 + set * 14;
                                            found = true;
                                        } else if (_tileId == 198 + i_s * 28) {
                                            index = 11 + set * 14;
                                            found = true;
                                        } else if (_tileId == 199 + i_s * 28) {
                                            index = 12 + set * 14;
                                            found = true;
                                        } else if (_tileId == 201 + i_s * 28) {
                                            index = 11 + set * 14;
                                            found = true;
                                        } else if (_tileId == 202 + i_s * 28) {
                                            index = 12 + set * 14;
                                            found = true;
                                        } else if (_tileId == 203 + i_s * 28) {
                                            index = 7 + set * 14;
                                            found = true;
                                        } else if (_tileId == 204 + i_s * 28) {
                                            index = 8 + set * 14;
                                            found = true;
                                        } else if (_tileId == 206 + i_s * 28) {
                                            index = 7 + set * 14;
                                            found = true;
                                        } else if (_tileId == 207 + i_s * 28) {
                                            index = 8 + set * 14;
                                            found = true;
                                        }
                                        if (found) {
                                            break;
                                        }
                                    }
                                    // index is 1-based like the ids, so image index - 1 is drawn.
                                    GameImage.drawImage(graphics, tileArray[index - 1], j, i);
                                } else {
                                    // These ids, and any id in extraSpecialTiles, spawn an entity,
                                    // mark the cell and leave the id loop before any image is
                                    // drawn.
                                    if (tileId == (short) 448) {
                                        EffectManager.instance.add(new Tile448Entity(j, i, game));
                                        tileUsed[row][col] = true;
                                        break;
                                    } else if (tileId == 461) {
                                        EffectManager.instance.add(new Tile461Entity(j, i, game));
                                        tileUsed[row][col] = true;
                                        break;
                                    } else if (tileId == 462) {
                                        EffectManager.instance.add(new Tile462Entity(j, i, game));
                                        tileUsed[row][col] = true;
                                        break;
                                    } else if (tileId == 447) {
                                        EffectManager.instance.add(new Tile447Entity(j, i, game));
                                        tileUsed[row][col] = true;
                                        break;
                                    } else if (ArrayUtils.contains(TileData.extraSpecialTiles, tileId)) {
                                        EffectManager.instance.add(new SpecialTileEntity(j, i, tileId, game));
                                        tileUsed[row][col] = true;
                                        break;
                                    }
                                }
                                // Reached by non-passable ids that spawn nothing, and also by
                                // passable ids after their substitute image, which their own image
                                // is drawn over.
                                GameImage.drawImage(graphics, GameAssets.mapTiles[tileId - 1], j, i);
                            }
                            break;
                        }
                    }
                }
                col++;
            }
            row++;
        }
    }

    /**
     * Scans one tile wider than the screen and ten tiles taller, from the scroll position, and
     * returns the screen position of the first cell holding tileId, or null. Indexes are held at
     * the last row and column, so edge cells can be revisited instead of going out of bounds.
     */
    public final Point findTile(int tileId) {
        int sxStart = -(scrollX % tileSize);
        int sxEnd = sxStart + GameEngine.screenWidth + tileSize + (sxStart == 0 ? 0 : tileSize);
        int syStart = -(scrollY % tileSize);
        int syEnd = syStart + GameEngine.screenHeight + (tileSize * 10) + (syStart == 0 ? 0 : tileSize);
        int row = scrollY / tileSize;

        TileMap self = this;
        for (int i = syStart; i < syEnd; i += tileSize) {
            int col = scrollX / tileSize;
            for (int j = sxStart; j < sxEnd; j += tileSize) {
                if (self.tiles[row][col] == tileId) {
                    return new Point(j, i);
                }
                col++;
                if (col >= cols) {
                    col = cols - 1;
                }
            }
            row++;
            if (row >= rows) {
                row = rows - 1;
            }
        }
        return null;
    }

    /**
     * Returns the map-pixel position, not the screen position, of the first cell in row-major
     * order holding id 433; row 5, column 2 with 32-pixel tiles gives (64, 160).
     */
    public final Point findStartTile(int tileId) {
        TileMap self = this;
        for (int i = 0; i < self.rows; i++) {
            for (int j = 0; j < self.cols; j++) {
                if (self.tiles[i][j] == (short) 433) {
                    int x = j * tileSize;
                    int y = i * tileSize;
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /**
     * Collects each distinct id that is not in TileData.specialTiles, in row-major order of first
     * appearance, calling ArrayUtils.resize before storing each new id.
     */
    public final int[] getPlainTileIds() {
        int[] ids = new int[0];
        int idIndex = 0;
        TileMap self = this;
        for (int i = 0; i < self.rows; i++) {
            for (int j = 0; j < self.cols; j++) {
                if (!ArrayUtils.contains(TileData.specialTiles, self.tiles[i][j])) {
                    boolean exists = false;
                    for (int k = 0; k < ids.length; k++) {
                        if (ids[k] == self.tiles[i][j]) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        ids = ArrayUtils.resize(ids, 1);
                        ids[idIndex++] = self.tiles[i][j];
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Counts over the whole grid, not just the visible area.
     */
    public final int countTiles(int tileId) {
        int count = 0;
        TileMap self = this;
        for (int i = 0; i < self.rows; i++) {
            for (int j = 0; j < self.cols; j++) {
                if (self.tiles[i][j] == tileId) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Same scan as getPlainTileIds, but it keeps only the ids listed in specialTiles.
     */
    public final int[] getSpecialTileIds() {
        int[] ids = new int[0];
        int idIndex = 0;
        TileMap self = this;
        for (int i = 0; i < self.rows; i++) {
            for (int j = 0; j < self.cols; j++) {
                if (ArrayUtils.contains(TileData.specialTiles, self.tiles[i][j])) {
                    boolean exists = false;
                    for (int k = 0; k < ids.length; k++) {
                        if (ids[k] == self.tiles[i][j]) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        ids = ArrayUtils.resize(ids, 1);
                        ids[idIndex++] = self.tiles[i][j];
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Static, so it resets the shared flags sized by the most recently constructed map.
     */
    public static void clearUsed() {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                tileUsed[i][j] = false;
            }
        }
    }

    /**
     * tileUsed is static, so this clears it for every instance; draw() and clearUsed() need a new
     * TileMap before they can run again.
     */
    public final void dispose() {
        tileUsed = null;
        tiles = null;
        tileHit = null;
        game = null;
    }

    /**
     * x and y are screen coordinates truncated to int. Negative points and points beyond the map's
     * remaining extent return null. Otherwise the scroll is added, and a nonzero id fills tileHit
     * with that id and the tile's top-left in screen coordinates. For example, scrollX 70, x 10
     * and 32-pixel tiles give map x 80, column 2 and origin x 64 - 70 = -6.
     */
    public final TileData pickTileAt(float x, float y) {
        int i = (int) y;
        int j = (int) x;
        TileMap self = this;
        if ((i < 0) || (j < 0)) {
            return null;
        }
        if ((i >= self.mapHeightPx - self.scrollY) || (j >= self.mapWidthPx - self.scrollX)) {
            return null;
        }
        i += self.scrollY;
        j += self.scrollX;
        if (self.tiles[(i / tileSize)][(j / tileSize)] != 0) {
            self.tileHit.tileIndex = self.tiles[(i / tileSize)][(j / tileSize)];
            self.tileHit.origin.x = (j / tileSize * tileSize - self.scrollX);
            self.tileHit.origin.y = (i / tileSize * tileSize - self.scrollY);
            return self.tileHit;
        }
        return null;
    }
}
