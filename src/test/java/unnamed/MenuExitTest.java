package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.renderedideas.platform.GameMIDlet;

public class MenuExitTest
{
    @Test
    public void exitAsksStaysOnNoAndEndsOnYes()
    {
        GameHarness.startToMenu();
        // Top right corner: the exit area.
        GameHarness.tap(600, 10);
        assertEquals("Exit", MenuTest.answer("No"));
        GameHarness.sleep(300);
        assertTrue(GameEngine.currentScreen instanceof MenuScreen);

        // on a touch screen the select keys do not tap
        GameHarness.pressKey(-5);
        GameHarness.sleep(300);
        // Still the game canvas, so the select key raised no question.
        assertTrue(GameHarness.display().getCurrent() == GameMIDlet.instance.gameCanvas);
        // with the keypad cursor, up moves it into the exit area and fire taps there
        AppState.touchSupported = false;
        AppState.inputBlocked = false;
        // Re-initialised after touch is turned off, so that the keypad cursor is used.
        InputHandler.init();
        GameHarness.display().keyPressed(-1);
        // Holds up for at most 100 waits of 20 ms, until the cursor reaches the top.
        for (int i = 0; i < 100 && InputHandler.cursorPos.y > 0; i++)
        {
            GameHarness.sleep(20);
        }
        GameHarness.display().keyReleased(-1);
        assertEquals(0.0F, InputHandler.cursorPos.y, 0.0F);
        GameHarness.pressKey(-5);
        assertEquals("Exit", MenuTest.answer("No"));

        // back on the first page asks too
        GameHarness.pressKey(-7);
        // yes ends the program, so the game's canvas does not come back
        assertEquals("Exit", GameHarness.dialog().getTitle());
        GameHarness.choose("Yes");
        // Waits up to 5 s for the MIDlet to be dropped.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == GameMIDlet.instance; i++)
        {
            GameHarness.sleep(50);
        }
        assertFalse(GameEngine.running);
        assertTrue(MIDletBridge.getCurrentMIDlet() != GameMIDlet.instance);
    }
}
