package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import com.renderedideas.platform.Settings;

public class SurvivalTest
{
    /** types the answer into the name box the game shows and chooses OK */
    private static void answer(String name)
    {
        ((TextBox) GameHarness.dialog()).setString(name);
        GameHarness.choose("OK");
    }

    /** the runner falls; waits for the game-over panel's buttons */
    private static void die(GameScreen2 game)
    {
        // Losing a life ends a survival run, and state 402 is the game-over panel.
        game.levelController.loseLife();
        PauseTest.waitForState(game, 402);
    }

    /** jumping again in the air is a stunt: 10 points */
    private static void stunt()
    {
        GameHarness.sleep(500);
        // At most eight presses, stopping once the score reaches 10.
        for (int i = 0; i < 8 && GameState.score < 10; i++)
        {
            GameHarness.pressKey(-4);
        }
    }

    @Test
    public void survivalScoresAndRunsOnPastTheWrap()
    {
        GameScreen2 game = PauseTest.startSurvival();
        // Survival runs on a map of its own width.
        assertEquals(GameState.SURVIVAL_COLS, GameState.mapCols);
        stunt();
        float score = GameState.score;
        assertTrue(score > 10);

        // moved (while paused) near the end of the map, the run goes back to column 757 or 1493 and on
        GameHarness.pressKey(-7);
        PauseTest.waitForState(game, 401);
        // 200 pixels before column 2981. This is set while paused, so the run cannot move first.
        game.tileMap.scrollX = 2981 * TileMap.tileSize - 200;
        EffectManager.effectsPending = true;
        PauseTest.tapOn(GameAssets.pauseResumeImg, GameAssets.pauseResumePos);
        PauseTest.waitForState(game, 400);
        // Waits until the scroll has jumped back below column 2000.
        for (int i = 0; i < 100 && game.tileMap.scrollX > 2000 * TileMap.tileSize; i++)
        {
            GameHarness.sleep(50);
        }
        int column = game.tileMap.scrollX / TileMap.tileSize;
        // The wrap lands at column 757 or 1493; ten columns allow for the distance run since.
        assertTrue("column " + column, column >= 757 && column < 767 || column >= 1493 && column < 1503);
        GameHarness.sleep(1000);
        assertEquals(400, game.state);
        // The score goes on rising after the wrap.
        assertTrue(GameState.score > score);

        GameHarness.pressKey(-7);
        PauseTest.waitForState(game, 401);
        PauseTest.tapOn(GameAssets.pauseQuitImg, GameAssets.pauseQuitPos);
        GameHarness.waitForScreen(MenuScreen.class);
    }

    @Test
    public void gameOverAsksForTheNameAndKeepsTheTopScore()
    {
        // the first game over asks for a name: cut to 8 letters, kept with the score
        GameScreen2 game = PauseTest.startSurvival();
        stunt();
        die(game);
        // Eleven characters, of which only the first 8 are kept: "Alexande".
        answer("Alexander99");
        GameHarness.sleep(1500);
        int top = (int) GameState.score;
        assertTrue(top >= 10);
        assertEquals("Alexande", AppState.userName);
        assertEquals("Alexande", Settings.get("userName"));
        assertEquals("" + top, Settings.get("topScore"));

        // change name: a name only of spaces is refused
        PauseTest.tapOn(GameAssets.gameOverScoreboardImg, GameAssets.gameOverScoreboardPos);
        // A name of spaces only leaves the saved name unchanged.
        answer("   ");
        GameHarness.sleep(500);
        assertEquals("Alexande", Settings.get("userName"));

        // restart: a higher score shows HIGHSCORE and becomes the top score
        PauseTest.tapOn(GameAssets.gameOverRestartImg, GameAssets.gameOverBackPos);
        PauseTest.waitForState(game, 400);
        GameHarness.pressKey(-3);
        GameHarness.sleep(300);
        // No HIGHSCORE while the score is below the top.
        assertFalse(game.highScoreShown);
        // Set above the saved top, so HIGHSCORE shows within half a second.
        GameState.score = top + 50;
        GameHarness.sleep(500);
        assertTrue(game.highScoreShown);
        die(game);
        GameHarness.sleep(1500);
        assertTrue(AppState.topScore >= top + 50);
        top = AppState.topScore;
        assertEquals((int) GameState.score, top);
        assertEquals("" + top, Settings.get("topScore"));

        // a lower score leaves the top score
        PauseTest.tapOn(GameAssets.gameOverRestartImg, GameAssets.gameOverBackPos);
        PauseTest.waitForState(game, 400);
        die(game);
        GameHarness.sleep(1500);
        // A fresh store shows the lower score left the saved top unchanged.
        assertEquals("" + top, new PersistentStore("SkaterKidSettings").getString("topScore"));
        assertEquals("Alexande", new PersistentStore("SkaterKidSettings").getString("userName"));

        // The rank button opens the scores screen.
        PauseTest.tapOn(GameAssets.gameOverShowRankImg, GameAssets.gameOverRankButtonPos);
        GameHarness.waitForScreen(StoryScreen.class);
        GameHarness.pressKey(-7);
        GameHarness.waitForScreen(MenuScreen.class);
    }
}
