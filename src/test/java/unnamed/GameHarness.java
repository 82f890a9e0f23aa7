package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import com.renderedideas.platform.GameMIDlet;

/**
 * Starts the game in a headless MicroEmulator at 640x360 (once per test JVM) and drives it
 * as a player would: device keys, taps, and waiting for what the game shows.
 */
public final class GameHarness
{
    /**
     * Set once the emulator is running. start is synchronized, so two callers cannot both start
     * it.
     */
    private static boolean started;

    public static synchronized void start()
    {
        if (!started)
        {
            // The system class loader loads the game with the tests' classes, so the tests read
            // the same static state the game uses.
            Headless.main(new String[]{"--resizableDevice", "640", "360", "--logCallLocation", "false", "--usesystemclassloader",
                    "com.renderedideas.platform.GameMIDlet"});
            started = true;
        }
    }

    /** starts the game and waits for the main menu */
    public static void startToMenu()
    {
        start();
        waitForScreen(MenuScreen.class);
        sleep(1000);
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** a device key, as the canvas receives it (e.g. -5 fire, -6/-7 soft keys, '5') */
    public static void pressKey(int keyCode)
    {
        display().keyPressed(keyCode);
        // The pauses give the game time to see the press before the release, and the release
        // before the next input.
        sleep(100);
        display().keyReleased(keyCode);
        sleep(100);
    }

    public static void tap(int x, int y)
    {
        display().pointerPressed(x, y);
        sleep(100);
        display().pointerReleased(x, y);
        sleep(100);
    }

    /** the lcdui screen (question, name box, form) that the game shows in place of its canvas, once it is shown */
    public static Displayable dialog()
    {
        // Waits at most 200 × 50 ms = 10 s. If the canvas is still current after that, the canvas
        // itself is returned.
        for (int i = 0; i < 200 && display().getCurrent() == GameMIDlet.instance.gameCanvas; i++)
        {
            sleep(50);
        }
        return display().getCurrent();
    }

    /** the player chooses the command with this label on the dialog shown */
    public static void choose(String label)
    {
        Displayable dialog = dialog();
        // The commands are read after dialog(), so they belong to the dialog rather than the
        // canvas.
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++)
        {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label))
            {
                display().commandAction(command, dialog);
                return;
            }
        }
        // A missing label fails the test and names the dialog it looked at.
        throw new AssertionError("no command " + label + " on " + dialog.getTitle());
    }

    public static void waitForScreen(Class screenClass)
    {
        // Waits up to 10 s, then fails and names the screen actually shown.
        for (int i = 0; i < 200 && !screenClass.isInstance(GameEngine.currentScreen); i++)
        {
            sleep(50);
        }
        if (!screenClass.isInstance(GameEngine.currentScreen))
        {
            throw new AssertionError("expected " + screenClass.getName() + " but was " + GameEngine.currentScreen);
        }
    }

    public static void sleep(long ms)
    {
        try
        {
            // An interrupt is ignored, so the sleep may end early.
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }
}
