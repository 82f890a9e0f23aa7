/*
 * Runs survival mode to check the pause panel and the movable jump button. startSurvival goes from
 * the menu into a running survival game and returns its screen. waitForState polls the screen's
 * state, and tapOn taps an image's centre after letting it slide in; the survival tests use these
 * helpers too. The jump button's new place is checked in Settings, in the record store read
 * directly, and after a new start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.Settings;

public class PauseTest
{
    /** opens survival from the menu, waits for the run and pushes off */
    static GameScreen2 startSurvival()
    {
        // Two taps, 1.5 s apart, lead from the menu to the survival screen.
        GameHarness.startToMenu();
        GameHarness.tap(190, 220);
        GameHarness.sleep(1500);
        GameHarness.tap(185, 241);
        GameHarness.waitForScreen(GameScreen2.class);
        GameScreen2 game = (GameScreen2) GameEngine.currentScreen;
        // Taps the centre, at most 60 times, 300 ms apart, until the state is 400, the state in
        // which scrollX advances.
        for (int i = 0; i < 60 && game.state != 400; i++)
        {
            GameHarness.tap(320, 180);
            GameHarness.sleep(300);
        }
        assertEquals(400, game.state);
        GameHarness.pressKey(-3);
        return game;
    }

    static void waitForState(GameScreen2 game, int state)
    {
        // Polls at most 200 times, 50 ms apart, about ten seconds, then asserts so a missed state
        // fails with both values.
        for (int i = 0; i < 200 && game.state != state; i++)
        {
            GameHarness.sleep(50);
        }
        assertEquals(state, game.state);
    }

    /** taps the middle of an image drawn at pos, once it has slid in */
    static void tapOn(GameImage image, Point pos)
    {
        // pos is the image's top left corner, so adding half its width and height hits the middle.
        GameHarness.sleep(1500);
        GameHarness.tap((int) pos.x + image.getWidth() / 2, (int) pos.y + image.getHeight() / 2);
    }

    @Test
    public void pauseFreezesTheRunResumeGoesOnRestartReplays()
    {
        GameScreen2 game = startSurvival();
        // While paused, scrollX must stay where it was when the pause took hold.
        int start = game.tileMap.scrollX;
        GameHarness.sleep(1000);
        GameHarness.tap((int) GameAssets.pauseButtonPos.x + 20, (int) GameAssets.pauseButtonPos.y + 20);
        waitForState(game, 401);
        int pausedAt = game.tileMap.scrollX;
        assertTrue(pausedAt > start);
        GameHarness.sleep(1000);
        assertEquals(pausedAt, game.tileMap.scrollX);

        tapOn(GameAssets.pauseResumeImg, GameAssets.pauseResumePos);
        waitForState(game, 400);
        // Resume goes on from the paused place: less than 100 px on at first, then further.
        assertTrue(game.tileMap.scrollX - pausedAt < 100);
        GameHarness.sleep(500);
        assertTrue(game.tileMap.scrollX > pausedAt);

        // Key code -6 also reaches state 401; restart then puts scrollX back before the paused
        // place.
        GameHarness.pressKey(-6);
        waitForState(game, 401);
        tapOn(GameAssets.pauseRestartImg, GameAssets.pauseRestartPos);
        waitForState(game, 400);
        assertTrue(game.tileMap.scrollX < pausedAt);

        // Pausing the program from the host sets state 401 at once, without waiting.
        MIDletBridge.getMIDletAccess().pauseApp();
        assertEquals(401, game.state);
        tapOn(GameAssets.pauseQuitImg, GameAssets.pauseQuitPos);
        GameHarness.waitForScreen(MenuScreen.class);
    }

    @Test
    public void draggedJumpButtonStaysWhereItWasLeft()
    {
        GameScreen2 game = startSurvival();
        GameHarness.pressKey(-7);
        waitForState(game, 401);
        // The control button leads to state 405, where the jump button can be dragged.
        tapOn(GameAssets.controlButtonImg, GameAssets.controlButtonPos);
        waitForState(game, 405);

        GameImage jump = GameAssets.upArrowImg;
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.pointerPressed((int) GameAssets.upArrowPos.x + jump.getWidth() / 2, (int) GameAssets.upArrowPos.y + jump.getHeight() / 2);
        // Drags in 50 px steps from x 400 to 200 at y 100, then releases at (200, 100).
        for (int x = 400; x >= 200; x -= 50)
        {
            display.pointerDragged(x, 100);
            GameHarness.sleep(50);
        }
        display.pointerReleased(200, 100);
        // The saved place is the release point less half the image size, with integer halves; an
        // image 80 wide gives x 160.0.
        float x = 200 - jump.getWidth() / 2;
        float y = 100 - jump.getHeight() / 2;
        // Back leaves the control screen for the pause panel; the half second lets the place be
        // saved.
        GameHarness.tap((int) GameAssets.backButtonPos.x + 10, (int) GameAssets.backButtonPos.y + 10);
        waitForState(game, 401);
        GameHarness.sleep(500);

        // saved as "x,y", in the record store that the next start reads
        assertEquals(x + "," + y, Settings.get("UpArrowPoints"));
        // Read straight from the record store as well as through Settings.
        assertEquals(x + "," + y, new PersistentStore("SkaterKidSettings").getString("UpArrowPoints"));

        tapOn(GameAssets.pauseQuitImg, GameAssets.pauseQuitPos);
        GameHarness.waitForScreen(MenuScreen.class);
        // A new survival start must place the jump button where it was left.
        game = startSurvival();
        assertEquals(x, GameAssets.upArrowPos.x, 0);
        assertEquals(y, GameAssets.upArrowPos.y, 0);
        GameHarness.pressKey(-7);
        waitForState(game, 401);
        tapOn(GameAssets.pauseQuitImg, GameAssets.pauseQuitPos);
        GameHarness.waitForScreen(MenuScreen.class);
    }
}
