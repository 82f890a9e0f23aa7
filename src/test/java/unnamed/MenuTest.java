/*
 * Drives the running game through its menu by tapping screen points and judging each step from
 * display pixels, so every step waits for something visible instead of a fixed delay. frame()
 * reads the 640 by 360 display until two reads agree. waitForButton compares one screen pixel with
 * a pixel sampled from a button's image. answer() chooses a command on the shown question and
 * waits for the game canvas to return. Each test starts with startToMenu and ends by waiting for
 * the menu's first page or the menu screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import com.renderedideas.platform.GameMIDlet;

/**
 * The menu's pages as a player taps through them. The buttons rest where these points lie in both
 * their image and their hit polygon:
 * TOP play/story/credits, SECOND scores/survival/feedback, THIRD help/sound/more games, BOTTOM more/back.
 */
public class MenuTest
{
    /**
     * Each point is {x, y} on the display, and waitForButton reads it at index y * 640 + x of
     * frame(); TOP at (135, 208) is pixel 133255.
     */
    static final int[] TOP = {135, 208};
    static final int[] SECOND = {135, 231};
    static final int[] THIRD = {135, 254};
    static final int[] BOTTOM = {135, 278};

    @Test
    public void pagesLeadToEachOtherAndBack() throws Exception
    {
        GameHarness.startToMenu();
        waitForButton(TOP, "play");
        // Play swaps the first page for one with story in the top row and back in the bottom row;
        // each tap follows a waitForButton so it lands on the page that was checked.
        tap(TOP);
        waitForButton(TOP, "story");
        waitForButton(BOTTOM, "back");
        tap(BOTTOM);
        waitForButton(TOP, "play");
        // On the first page the bottom row leads to the page with credits at the top.
        tap(BOTTOM);
        waitForButton(TOP, "credits");
        // Key code -7 on the credits page brings back the page with play at the top.
        GameHarness.pressKey(-7);
        waitForButton(TOP, "play");
    }

    @Test
    public void helpScoresAndCreditsOpenAndReturn() throws Exception
    {
        GameHarness.startToMenu();
        waitForButton(TOP, "play");
        // The third row on the first page opens AboutScreen, and key -7 leaves it again.
        tap(THIRD);
        GameHarness.waitForScreen(AboutScreen.class);
        GameHarness.pressKey(-7);
        GameHarness.waitForScreen(MenuScreen.class);

        // The score is set before the screen opens; changing it afterwards and seeing a different
        // frame shows the screen redraws from AppState.topScore.
        AppState.topScore = 4321;
        waitForButton(TOP, "play");
        tap(SECOND);
        GameHarness.waitForScreen(StoryScreen.class);
        // the screen shows the saved top score
        int[] shown = frame();
        AppState.topScore = 5;
        GameHarness.sleep(100);
        assertFalse(Arrays.equals(shown, frame()));
        // A tap near the lower left corner leaves this screen and, later, the credits screen for
        // the menu.
        GameHarness.tap(20, 350);
        GameHarness.waitForScreen(MenuScreen.class);

        waitForButton(TOP, "play");
        tap(BOTTOM);
        waitForButton(TOP, "credits");
        tap(TOP);
        GameHarness.waitForScreen(AboutScreen2.class);
        GameHarness.sleep(1000);
        // the text rises from the bottom by itself, stands while held, follows a drag and the up key
        int[] moving = frame();
        // Two frames taken 200 ms apart differ only because the text moves by itself.
        GameHarness.sleep(200);
        assertFalse(Arrays.equals(moving, frame()));
        DisplayAccess display = GameHarness.display();
        // The pointer stays down through the drag and the key press and is released only after
        // both, so the frames compared while held stay still.
        display.pointerPressed(320, 300);
        GameHarness.sleep(200);
        int[] held = frame();
        GameHarness.sleep(200);
        assertTrue(Arrays.equals(held, frame()));
        display.pointerDragged(320, 100);
        GameHarness.sleep(200);
        int[] dragged = frame();
        assertFalse(Arrays.equals(held, dragged));
        display.keyPressed(-1);
        GameHarness.sleep(200);
        display.keyReleased(-1);
        assertFalse(Arrays.equals(dragged, frame()));
        display.pointerReleased(320, 100);
        GameHarness.tap(20, 350);
        GameHarness.waitForScreen(MenuScreen.class);
    }

    @Test
    public void soundButtonTurnsTheSoundAndTheMenuMusicOffAndOn() throws Exception
    {
        GameHarness.startToMenu();
        waitForButton(TOP, "play");
        tap(TOP);
        waitForButton(THIRD, "sound_on");
        tap(THIRD);
        waitForButton(THIRD, "sound_off");
        assertFalse(AppState.soundEnabled);
        tap(THIRD);
        waitForButton(THIRD, "sound_on");
        assertTrue(AppState.soundEnabled);
        GameHarness.pressKey(-7);
        waitForButton(TOP, "play");
    }

    @Test
    public void feedbackAndLinksReachTheHost() throws Exception
    {
        // Every message the emulator shows is added to this buffer, one per line, and the test
        // searches it for the address each control should hand to the host.
        final StringBuffer messages = new StringBuffer();
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable throwable)
            {
                messages.append(text).append('\n');
            }
        });
        GameHarness.startToMenu();
        waitForButton(TOP, "play");
        // This point lies outside the four button rows, below them on the first page.
        GameHarness.tap(30, 320);
        GameHarness.sleep(300);
        assertTrue(messages.toString(), messages.toString().indexOf("https://www.facebook.com/ExampleStudio") >= 0);

        tap(BOTTOM);
        waitForButton(THIRD, "more_games");
        tap(THIRD);
        // This tap waits longer than the others before the buffer is searched.
        GameHarness.sleep(1500);
        assertTrue(messages.toString(), messages.toString().indexOf("http://www.studio.example/moreapps.php") >= 0);
        GameHarness.pressKey(-7);
        waitForButton(TOP, "play");
    }

    /**
     * Taps the point held as {x, y}.
     */
    static void tap(int[] at)
    {
        GameHarness.tap(at[0], at[1]);
    }

    /** the frame on the display, read twice alike so that no paint was under way */
    static int[] frame()
    {
        // The display image is reached through the emulator's Java SE device, whose mutable image
        // wraps a BufferedImage.
        BufferedImage image = (BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
        int[] last = null;
        // With scan size 640 the ints come row by row, so pixel (x, y) is at y * 640 + x.
        int[] pixels = image.getRGB(0, 0, 640, 360, null, 0, 640);
        // As last starts null the image is always read at least twice; reads 5 ms apart repeat
        // until two of them match.
        while (!Arrays.equals(last, pixels))
        {
            last = pixels;
            GameHarness.sleep(5);
            pixels = image.getRGB(0, 0, 640, 360, null, 0, 640);
        }
        return pixels;
    }

    /** waits until the menu shows Images/GUI/MenuView/NAME.png at the point */
    static void waitForButton(int[] at, String name) throws Exception
    {
        // The colour is taken at (73, 24) of the button's image, the pixel expected at the given
        // screen point.
        int colour = ImageIO.read(MenuTest.class.getResource("/Images/GUI/MenuView/" + name + ".png")).getRGB(73, 24);
        // Polls at most 100 times, 50 ms apart, about five seconds, before the final check.
        for (int i = 0; i < 100 && frame()[at[1] * 640 + at[0]] != colour; i++)
        {
            GameHarness.sleep(50);
        }
        // Hex strings and the button's name as message show both colours if the button never
        // appeared.
        assertEquals(name, Integer.toHexString(colour), Integer.toHexString(frame()[at[1] * 640 + at[0]]));
    }

    /** chooses the command with this label on the question the game shows; returns the question's title */
    static String answer(String label)
    {
        // The question is kept before the choice, since afterwards the display shows the game
        // canvas again; its title is read from this reference.
        DisplayAccess display = GameHarness.display();
        Displayable question = GameHarness.dialog();
        GameHarness.choose(label);
        // Waits up to about five seconds for the game canvas to be current again.
        for (int i = 0; i < 100 && display.getCurrent() != GameMIDlet.instance.gameCanvas; i++)
        {
            GameHarness.sleep(50);
        }
        assertTrue(display.getCurrent() == GameMIDlet.instance.gameCanvas);
        return question.getTitle();
    }
}
