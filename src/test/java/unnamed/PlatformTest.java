/*
 * Checks the layer under the game: device key codes turned into game codes, settings kept in the
 * record store and read back on load, and bitmap font widths.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.renderedideas.platform.Settings;

public class PlatformTest
{
    @BeforeClass
    public static void startGame()
    {
        // Runs once, before every test in this class.
        GameHarness.startToMenu();
    }

    @Test
    public void deviceKeysBecomeTheGameCodes()
    {
        // Device codes and expected game codes pair by index; '*' is expected to give 0.
        int[] device = {-7, -6, -5, '5', '0', -1, -2, -3, -4, '*'};
        int[] game = {101, 102, 103, 108, 113, 114, 115, 116, 117, 0};
        for (int i = 0; i < device.length; i++)
        {
            assertEquals("key " + device[i], game[i], GameEngine.toGameKey(device[i]));
        }
    }

    @Test
    public void settingsAreKeptInTheRecordStoreAndFoundByTheNextStart()
    {
        Settings.put("userName", "Tony");
        // s0 holds the first ten characters of levelProgress, starting with a space.
        Settings.put("s0", " 310000000");
        // a value that is not there is saved as no value, and the others are still read
        Settings.put("note", null);
        // A new store opened on the same name reads what Settings wrote.
        PersistentStore saved = new PersistentStore("SkaterKidSettings");
        assertEquals("Tony", saved.getString("userName"));
        assertEquals(Settings.get("topScore"), saved.getString("topScore"));

        // Loading again reads the name and s0 back, so the progress starts " 31".
        AppState.loadResources();
        assertEquals("Tony", AppState.userName);
        assertEquals(" 31", GameState.levelProgress.toString().substring(0, 3));
    }

    @Test
    public void fontMeasuresEachGlyphAndFallsBackToTheQuestionMark()
    {
        BitmapFont font = new BitmapFont("/Fonts/font_gameplay");
        int a = font.getStringWidth("A");
        int b = font.getStringWidth("B");
        assertEquals(a + b, font.getStringWidth("AB"));
        // A glyph the font lacks is measured as the question mark.
        assertEquals(font.getStringWidth("?"), font.getStringWidth("\u00e9"));
        assertEquals(0, font.getStringWidth(""));
    }
}
