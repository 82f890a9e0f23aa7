package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MenuGameStartTest
{
    @Test
    public void storyAndSurvivalLeaveTheMenuForTheirGames() throws Exception
    {
        GameHarness.startToMenu();
        MenuTest.waitForButton(MenuTest.TOP, "play");
        MenuTest.tap(MenuTest.TOP);
        MenuTest.waitForButton(MenuTest.TOP, "story");
        MenuTest.tap(MenuTest.TOP);
        GameHarness.waitForScreen(CreditsScreen.class);
        assertEquals(601, GameScreen2.gameMode);

        AppState.goToScreen(201);
        MenuTest.waitForButton(MenuTest.TOP, "play");
        MenuTest.tap(MenuTest.TOP);
        MenuTest.waitForButton(MenuTest.SECOND, "survival");
        MenuTest.tap(MenuTest.SECOND);
        assertEquals(602, GameScreen2.gameMode);
        // the menu music stops as the game starts on the survival map
        for (int i = 0; i < 100 && AppState.menuMusic != null; i++)
        {
            GameHarness.sleep(50);
        }
        assertNull(AppState.menuMusic);
        assertEquals(GameState.SURVIVAL_COLS, GameState.mapCols);
    }
}
