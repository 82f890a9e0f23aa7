package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.renderedideas.platform.Settings;

/**
 * The rules a level rests on: the tile classes, picking a tile, the runner standing on ground
 * and slopes, the stars a finished level earns and how the progress is saved, the final screen.
 */
public class LevelRulesTest
{
    /**
     * The level is built once and shared by every test in this class, so any change a test makes
     * to its tiles, scroll or state carries over to the next test.
     */
    private static GameScreen2 level;

    /** level 1, loaded as the game loads it, but not shown */
    static GameScreen2 loadedLevel(int index)
    {
        GameHarness.startToMenu();
        // Only the index of the first call counts: later calls return the level built then,
        // whatever index they pass.
        if (level == null)
        {
            GameScreen2.gameMode = 601;
            GameState.setState(index);
            level = new GameScreen2();
            level.update();
            level.update();
        }
        return level;
    }

    @Test
    public void tilesFallIntoTheirClasses()
    {
        TileData.initTables();
        TileData tile = new TileData();
        // tile and its classes, one bit each in the order tested below: a slope's filler is a ladder of the slope's class
        int[][] classes = {{2, 1}, {3, 2}, {4, 6}, {6, 8}, {5, 12}, {7, 16}, {11, 32}, {1, 64}, {192, 128}};
        for (int i = 0; i < classes.length; i++)
        {
            tile.tileIndex = classes[i][0];
            boolean[] is = {TileData.isSpikeTile(tile), TileData.isBounceTile(tile), TileData.isLadderTile(tile), TileData.isDoorTile(tile),
                    TileData.isSlipperyTile(tile), TileData.isClimbTile(tile), TileData.isSideTile(tile), TileData.isBreakableTile(tile)};
            for (int k = 0; k < is.length; k++)
            {
                // Bit k of the mask matches entry k of the array, so {4, 6} is binary 110: bounce
                // and ladder, not spike.
                assertEquals("tile " + tile.tileIndex + " class " + k, (classes[i][1] >> k & 1) == 1, is[k]);
            }
            // Of the tiles listed, only 3, 6, 7 and 11 are in the map tile set.
            assertEquals(tile.tileIndex == 3 || tile.tileIndex == 6 || tile.tileIndex == 7 || tile.tileIndex == 11, TileData.isInMapTileSet(tile));
            // No tile with a class is walkable, slopes included.
            assertFalse(TileData.isWalkable(tile));
        }
        // objects and empty space are passed through
        assertTrue(TileData.isWalkable(null));
        // 448 is both walkable and special, unlike every tile in the table above.
        tile.tileIndex = 448;
        assertTrue(TileData.isWalkable(tile) && TileData.isSpecialTile(tile));
        // the slopes' surfaces, shared by the same shape in each row of the sheet
        byte[] up45 = TileData.mapData[ArrayUtils.indexOf(TileData.mapTileIds, 3)];
        // The surface rises one pixel per column, from 1 at column 0 to 48 at column 47.
        assertEquals(1, up45[0]);
        assertEquals(48, up45[47]);
        // This is an identity check, so tiles 3 and 17 must point to one array, not to equal
        // copies.
        assertTrue(up45 == TileData.mapData[ArrayUtils.indexOf(TileData.mapTileIds, 17)]);
        // the two halves of a 30 degree slope meet
        assertEquals(TileData.mapData[ArrayUtils.indexOf(TileData.mapTileIds, 7)][47], TileData.mapData[ArrayUtils.indexOf(TileData.mapTileIds, 8)][0]);
    }

    @Test
    public void pickTileAtFindsTheTileUnderAScreenPoint()
    {
        TileMap map = new TileMap(null, GameState.LEVEL_COLS, GameState.MAP_ROWS);
        map.loadMap("/Maps/1.dat");
        map.scrollX = 100;
        map.scrollY = 120;
        // Screen point (10, 270) with scroll (100, 120) is map point (110, 390). Its tile's corner
        // (96, 384), less the scroll, gives an origin of (-4, 264).
        TileData tile = map.pickTileAt(10, 270);
        assertEquals(2, tile.tileIndex);
        assertEquals(96 - 100, tile.origin.x, 0.0F);
        assertEquals(384 - 120, tile.origin.y, 0.0F);
        // Empty space gives null, not a tile: map points (110, 320) and (110, 480).
        assertNull(map.pickTileAt(10, 200));
        assertNull(map.pickTileAt(10, 480 - 120));
    }

    @Test
    public void theMapsLastRowAndColumnAreDrawnAndSearched()
    {
        TileMap map = new TileMap(loadedLevel(1), GameState.LEVEL_COLS, GameState.MAP_ROWS);
        map.loadMap("/Maps/1.dat");
        // a passable tile in the bottom row, in view
        map.tiles[GameState.MAP_ROWS - 1][2] = 184;
        map.scrollY = map.mapHeightPx - GameEngine.screenHeight;
        // No assertion follows the draw: it only has to reach the last row without throwing.
        map.draw(Image.createImage(GameEngine.screenWidth, GameEngine.screenHeight).getGraphics(), GameEngine.screenWidth, GameEngine.screenHeight);
        // a tile that is not there, looked for at the right edge
        map.scrollX = map.mapWidthPx - GameEngine.screenWidth;
        // 999 is nowhere in the map, so the search runs through the last column and returns null.
        assertNull(map.findTile(999));
    }

    @Test
    public void runnerStandsOnTheGroundAndOnEachSlope()
    {
        GameScreen2 level = loadedLevel(1);
        Runner runner = level.levelController;
        // Ten updates let the runner settle onto flat ground.
        for (int i = 0; i < 10; i++)
        {
            runner.update();
        }
        // Ground is the top of row 8, and the probe's centre stands half its height above it.
        assertEquals(TileMap.tileSize * 8 - level.tileMap.scrollY - runner.probe.height() / 2, runner.position.y, 0.0F);

        // Each shape is paired with the animation state expected on it: 3 with 10, 6 with 18, 7
        // with 19, 11 with 9.
        int[] shapes = {3, 6, 7, 11};
        int[] poses = {10, 18, 19, 9};
        for (int s = 0; s < shapes.length; s++)
        {
            int col = 0;
            // Level 1 must hold every shape in row 7; otherwise col runs past the row.
            while (level.tileMap.tiles[7][col] != shapes[s])
            {
                col++;
            }
            // Puts the tile's middle, 24 pixels in, under the runner at screen x 90.
            level.tileMap.scrollX = col * TileMap.tileSize + 24 - 90;
            runner.position.set(90, 150);
            for (int i = 0; i < 20; i++)
            {
                runner.update();
            }
            int surface = TileData.mapData[ArrayUtils.indexOf(TileData.mapTileIds, shapes[s])][24];
            // Surface heights count up from the top of row 8, less the vertical scroll.
            float floor = TileMap.tileSize * 8 - surface - level.tileMap.scrollY;
            assertEquals("shape " + shapes[s], floor - runner.animation.height() / 2, runner.position.y, 1.0F);
            assertEquals(poses[s], runner.animation.currentState);
        }
    }

    @Test
    public void finishedLevelsEarnStarsAndSaveTheirBlockOfTen()
    {
        GameScreen2 level = loadedLevel(1);
        // 61 characters: a lead character, then one star digit for each of levels 1 to 60.
        GameState.levelProgress = new StringBuffer(" 000000000000000000000000000000000000000000000000000000000000");
        // Each of these finishes writes '4' into the two following levels where they still hold
        // '0'. So finishing 19 makes block 2 start "44", and finishing 48 reaches into block 5.
        int[] levels = {19, 48, 50};
        for (int i = 0; i < levels.length; i++)
        {
            GameState.setLevel(levels[i]);
            finish(level, 1, 1, 6, 8, 10);
            assertEquals('3', GameState.levelProgress.charAt(levels[i]));
            // Block b is characters b*10 to b*10+9, saved under "s" + b. Only blocks 0 to 5 exist.
            for (int block = levels[i] / 10; block <= (levels[i] + 2) / 10 && block <= 5; block++)
            {
                assertEquals(GameState.levelProgress.substring(block * 10, block * 10 + 10), Settings.get("s" + block));
            }
        }
        assertEquals("0000000003", Settings.get("s1"));
        assertEquals("4400000000", Settings.get("s2"));
        assertEquals("0000000034", Settings.get("s4"));
        assertEquals("3000000000", Settings.get("s5"));

        // one star for each: all trophies, no fall, 80 % of the stars; none is 5, and a better result stays
        GameState.setLevel(20);
        // Five lives counts as a fall, and 7 of 10 stars is under 80 %, so no star is earned.
        finish(level, 0, 1, 5, 7, 10);
        assertEquals('5', GameState.levelProgress.charAt(20));
        // All trophies alone earns one star, which replaces the '5'.
        finish(level, 1, 1, 5, 7, 10);
        assertEquals('1', GameState.levelProgress.charAt(20));
        // Six lives plus 8 of 10 stars earns two stars.
        finish(level, 0, 1, 6, 8, 10);
        assertEquals('2', GameState.levelProgress.charAt(20));
        // A worse run leaves the saved '2'.
        finish(level, 0, 1, 5, 7, 10);
        assertEquals('2', GameState.levelProgress.charAt(20));
    }

    /**
     * Sets the totals that computeStars reads, then scores the shared level.
     */
    private static void finish(GameScreen2 level, int trophies, int totalTrophies, int lives, int stars, int totalStars)
    {
        GameState.trophiesCollected = trophies;
        GameState.totalTrophies = totalTrophies;
        GameState.lives = lives;
        GameState.starsCollected = stars;
        GameState.totalStars = totalStars;
        level.computeStars();
    }

    @Test
    public void theFinalScreenFollowsLevelFifty()
    {
        GameScreen2 level = loadedLevel(1);
        GameState.setLevel(50);
        level.computeStars();
        level.prepareClearScreen();
        level.state = 403;
        // Forty updates let the clear screen come in before its next button is tapped.
        for (int i = 0; i < 40; i++)
        {
            level.update();
        }
        level.pointerPressed(0, (int) GameAssets.nextButtonPos.x + 5, (int) GameAssets.nextButtonPos.y + 5);
        level.update();
        // After the last level, next leads to state 408 rather than to another level.
        assertEquals(408, level.state);
        // "play survival" at the left, "back to menu" at the right
        level.pointerPressed(0, 40, 280);
        GameHarness.waitForScreen(AboutScreen2.class);
        level.pointerPressed(0, 460, 280);
        GameHarness.waitForScreen(MenuScreen.class);
    }
}
