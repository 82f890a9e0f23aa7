/*
 * Starts the game to its menu and checks the defaults it wrote: the name, the first progress
 * block, a 61-character progress and the gameplay font.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.renderedideas.platform.Settings;

public class StartTest
{
    @Test
    public void startShowsTheMenuAfterWritingTheDefaults()
    {
        GameHarness.startToMenu();
        assertEquals("player", Settings.get("userName"));
        assertEquals(" 000000000", Settings.get("s0"));
        assertEquals(61, GameState.levelProgress.length());
        assertNotNull(AppState.gameplayFont);
    }
}
