/*
 * Plays story mode through the user interface. openLevelSelect reaches the level select from the
 * menu and startLevel starts a level from one block, past its loading screen. playToTheEnd looks
 * ahead of the runner in the tile map and jumps before each gap or obstacle. pixel and colourOf
 * compare display pixels with the top left pixel of an image. The tests check the level select
 * against a hand-made progress string, then run level one until the runner falls into a gap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Story mode as a player meets it: the level select, the loading screen, the run and its end in a gap.
 */
public class StoryModeTest
{
    /** menu: play, then story */
    static CreditsScreen openLevelSelect()
    {
        GameHarness.startToMenu();
        // Play and then story sit under the same point on successive pages, so repeated taps at
        // one point go through both; at most 20 taps, 700 ms apart.
        for (int i = 0; i < 20 && !(GameEngine.currentScreen instanceof CreditsScreen); i++)
        {
            GameHarness.tap(190, 220);
            GameHarness.sleep(700);
        }
        GameHarness.waitForScreen(CreditsScreen.class);
        // The half second lets the blocks take their places before positions are read.
        GameHarness.sleep(500);
        return (CreditsScreen) GameEngine.currentScreen;
    }

    /** taps the block, then the loading screen once it is done */
    static GameScreen2 startLevel(LevelSelectBlock block)
    {
        GameHarness.tap((int) block.position.x + 10, (int) block.position.y + 10);
        GameHarness.waitForScreen(GameScreen2.class);
        GameScreen2 level = (GameScreen2) GameEngine.currentScreen;
        // State 404 is the loading screen; taps the centre, at most 100 times, while it lasts.
        for (int i = 0; i < 100 && level.state == 404; i++)
        {
            GameHarness.tap(320, 180);
            GameHarness.sleep(300);
        }
        assertEquals(400, level.state);
        return level;
    }

    static void tapJump()
    {
        // Taps 40 px inside the jump arrow's top left corner.
        GameHarness.tap((int) GameAssets.upArrowPos.x + 40, (int) GameAssets.upArrowPos.y + 40);
    }

    /** jumps before each gap and obstacle while the level runs */
    static void playToTheEnd(GameScreen2 level)
    {
        for (int i = 0; i < 5000 && level.state == 400; i++)
        {
            Runner runner = level.levelController;
            short[][] tiles = level.tileMap.tiles;
            // The runner's map x is the scroll plus its screen x.
            int x = level.tileMap.scrollX + (int) runner.position.x;
            // Looks ahead 30 to 75 px in 3 px steps, only while the animation state is 0, the one
            // a running level shows on the ground.
            for (int d = 30; d <= 75 && runner.animation.currentState == 0; d += 3)
            {
                // Rows 7 to 9 all empty at this column are a gap; tile 447 or one of
                // extraSpecialTiles in row 7 also calls for a jump.
                int col = (x + d) / TileMap.tileSize;
                if (tiles[7][col] == 0 && tiles[8][col] == 0 && tiles[9][col] == 0 || tiles[7][col] == 447
                        || ArrayUtils.contains(TileData.extraSpecialTiles, tiles[7][col]))
                {
                    tapJump();
                    break;
                }
            }
            // At most 5000 steps of 20 ms, about 100 seconds.
            GameHarness.sleep(20);
        }
    }

    static int pixel(float x, float y)
    {
        // The float point is cut to whole pixels and read as y * 640 + x.
        return MenuTest.frame()[(int) y * 640 + (int) x];
    }

    static int colourOf(String image) throws Exception
    {
        // Only the image's top left pixel is used, matched 2 px inside a star position.
        return ImageIO.read(StoryModeTest.class.getResource(image)).getRGB(0, 0);
    }

    @Test
    public void levelSelectShowsTheSavedProgress() throws Exception
    {
        GameHarness.startToMenu();
        // Progress index 0 is a space and indices 1 to 4 become 3, 5, 4, 0; level 12 gets 2, so
        // blocks 0 to 2 and 11 open and block 3 stays locked.
        GameState.levelProgress.replace(0, 5, " 3540");
        GameState.levelProgress.setCharAt(12, '2');
        CreditsScreen select = openLevelSelect();
        LevelSelectBlock[] blocks = select.blocks;
        assertEquals(50, blocks.length);
        assertFalse(blocks[0].locked || blocks[1].locked || blocks[2].locked || blocks[11].locked);
        assertTrue(blocks[3].locked && blocks[4].locked && blocks[49].locked);
        int star = colourOf("/Images/GUI/LevelSelectView/block_star.png");
        int empty = colourOf("/Images/GUI/LevelSelectView/block_star_black.png");
        // Level 1's 3 fills its third star; level 2's 5 leaves its first star black; level 3's 4
        // shows the block's own colour where a star would be.
        assertEquals(star, pixel(blocks[0].starPositions[2].x + 2, blocks[0].starPositions[2].y + 2));
        assertEquals(empty, pixel(blocks[1].starPositions[0].x + 2, blocks[1].starPositions[0].y + 2));
        assertEquals(colourOf("/Images/GUI/LevelSelectView/level_block.png"), pixel(blocks[2].starPositions[0].x + 2, blocks[2].starPositions[0].y + 2));

        // a locked block does nothing; the right key shows the next page
        float firstX = blocks[0].position.x;
        // A locked block does nothing, so the same screen is still current.
        GameHarness.tap((int) blocks[3].position.x + 10, (int) blocks[3].position.y + 10);
        GameHarness.sleep(500);
        assertTrue(GameEngine.currentScreen == select);
        // After the right key, block 10 stands where block 0 stood, so a page holds ten blocks.
        GameHarness.pressKey(-4);
        GameHarness.sleep(1000);
        assertEquals(firstX, blocks[10].position.x, 0.0F);
        assertEquals(star, pixel(blocks[11].starPositions[1].x + 2, blocks[11].starPositions[1].y + 2));
        GameHarness.pressKey(-7);
        GameHarness.waitForScreen(MenuScreen.class);
    }

    @Test
    public void levelOneRunsJumpsPicksUpStarsAndEndsInTheGap()
    {
        GameScreen2 level = startLevel(openLevelSelect().blocks[0]);
        assertEquals(1, GameState.levelIndex);
        assertTrue(GameState.totalStars > 0);
        // The menu music is gone once a level runs.
        assertNull(AppState.menuMusic);
        Runner runner = level.levelController;
        int startScroll = level.tileMap.scrollX;
        tapJump();
        // Waits up to ten seconds for the first star.
        for (int i = 0; i < 100 && GameState.starsCollected == 0; i++)
        {
            GameHarness.sleep(100);
        }
        // skating on the ground, and the HUD's percentage has risen
        assertTrue(level.tileMap.scrollX > startScroll);
        assertEquals(0, runner.animation.currentState);
        assertEquals(TileMap.tileSize * 8 - level.tileMap.scrollY - 6.5F, runner.position.y, 0.0F);
        // The HUD's share is in whole percent; 1 star of 40 gives 1 * 100 / 40 = 2.
        assertTrue(GameState.starsCollected * 100 / GameState.totalStars > 0);

        tapJump();
        GameHarness.sleep(200);
        // 200 ms after a jump the runner is more than 40 px above the ground line.
        assertTrue(runner.position.y < TileMap.tileSize * 8 - level.tileMap.scrollY - 40);

        // without jumping it falls into the gap: the fail panel; its restart plays the level again
        for (int i = 0; i < 200 && level.state == 400; i++)
        {
            GameHarness.sleep(100);
        }
        // State 406 is the fail panel; the fall has cost one life.
        assertEquals(406, level.state);
        assertEquals(GameState.LIVES - 1, GameState.lives);
        // Waits for the panel's buttons before tapping restart.
        GameHarness.sleep(2000);
        GameHarness.tap((int) GameAssets.failRestartPos.x + 10, (int) GameAssets.failRestartPos.y + 10);
        GameHarness.sleep(500);
        assertEquals(400, level.state);
        // Restart gives back every life, and the runner starts in animation state 11.
        assertEquals(GameState.LIVES, GameState.lives);
        assertEquals(11, runner.animation.currentState);
    }
}
