package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.renderedideas.platform.Settings;

/**
 * Level 1 played to its end: the clear panel's stars, the saved progress, "next", and the level
 * select and a new start of the program that find the progress.
 */
public class LevelClearTest
{
    @Test
    public void finishingLevelOneSavesItsStarsAndOpensTheNextTwo() throws Exception
    {
        GameScreen2 level = StoryModeTest.startLevel(StoryModeTest.openLevelSelect().blocks[0]);
        StoryModeTest.tapJump();
        StoryModeTest.playToTheEnd(level);
        assertEquals(403, level.state);
        // all stars, the trophy and no fall: three stars, and levels 2 and 3 open
        assertEquals(GameState.totalStars, GameState.starsCollected);
        assertEquals(GameState.totalTrophies, GameState.trophiesCollected);
        // The saved setting and the in-memory progress must agree. The level select and restart
        // checks below rely on both.
        assertEquals(" 344000000", Settings.get("s0"));
        assertEquals(" 344", GameState.levelProgress.toString().substring(0, 4));

        GameHarness.sleep(3000);
        // The +10 offset taps inside the button rather than on its corner.
        GameHarness.tap((int) GameAssets.nextButtonPos.x + 10, (int) GameAssets.nextButtonPos.y + 10);
        // Waits up to 5 s for the level to reach state 404 after "next".
        for (int i = 0; i < 100 && level.state != 404; i++)
        {
            GameHarness.sleep(50);
        }
        assertEquals(2, GameState.levelIndex);
        // Taps the middle of the screen, up to 100 times, until the level leaves state 404.
        for (int i = 0; i < 100 && level.state == 404; i++)
        {
            GameHarness.tap(320, 180);
            GameHarness.sleep(300);
        }
        assertEquals(400, level.state);
        // The next level recounts its stars from its own tiles and starts with none collected.
        assertEquals(level.tileMap.countTiles(448), GameState.totalStars);
        assertEquals(0, GameState.starsCollected);

        // pause, quit, and the level select shows the progress
        GameHarness.pressKey(-7);
        GameHarness.sleep(1500);
        GameHarness.tap((int) GameAssets.pauseQuitPos.x + 10, (int) GameAssets.pauseQuitPos.y + 10);
        GameHarness.waitForScreen(MenuScreen.class);
        LevelSelectBlock[] blocks = StoryModeTest.openLevelSelect().blocks;
        // A pixel 2 px inside the third star of block 0 must have the filled star's colour.
        assertEquals(StoryModeTest.colourOf("/Images/GUI/LevelSelectView/block_star.png"),
                StoryModeTest.pixel(blocks[0].starPositions[2].x + 2, blocks[0].starPositions[2].y + 2));
        assertFalse(blocks[1].locked || blocks[2].locked);
        assertTrue(blocks[3].locked);

        // a new start of the program reads it from the settings
        GameState.levelProgress = null;
        AppState.loadResources();
        assertEquals(" 344000000", GameState.levelProgress.toString().substring(0, 10));
    }
}
