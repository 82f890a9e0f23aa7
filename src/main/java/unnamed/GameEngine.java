/*
 * Runs the game loop at one frame per 40 ms at most. Each frame first handles a requested screen
 * change, then updates the current screen, then paints it. Device keys are turned into the game's
 * codes before they reach the screen. The back key goes to onBack, and unmapped keys are dropped.
 * Pointer, pause and resume events go straight to the current screen, and so do size changes,
 * which update the shared screen size.
 */
package unnamed;

import com.renderedideas.platform.GameMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The engine: its shared state, the loop that updates and paints the current screen,
 * and the device input, handed to the screens as the game's own key codes.
 */
public final class GameEngine extends Canvas implements Runnable
{
    public static int screenWidth = 640;
    public static int screenHeight = 360;
    /** how far the panels slide in from outside the screen */
    public static int shadowOffset = 360;
    public static boolean busy;
    public static boolean loadingScreenShown;
    public static boolean running = true;
    public static GameScreen currentScreen;
    public static ScreenChange nextScreen;

    private static final int FRAME_MS = 40;

    public final void run()
    {
        while (running)
        {
            long start = System.currentTimeMillis();
            tick();
            repaint();
            serviceRepaints();
            // A frame that took 15 ms sleeps 25 ms. A frame of 40 ms or longer runs the next one
            // at once.
            long rest = FRAME_MS - (System.currentTimeMillis() - start);
            if (rest > 0)
            {
                try
                {
                    Thread.sleep(rest);
                }
                catch (InterruptedException e)
                {
                }
            }
        }
    }

    /** carries out a requested screen change and updates the current screen */
    static void tick()
    {
        if (nextScreen != null)
        {
            ScreenChange change = nextScreen;
            // The request is taken only once, so a new one can be made during this frame.
            nextScreen = null;
            if (change.screenId == ScreenChange.EXIT)
            {
                GameMIDlet.instance.exit();
                // On exit no screen update runs this frame.
                return;
            }
        }
        // The screen is read into a local, so a change of currentScreen during the call cannot
        // give a null.
        GameScreen screen = currentScreen;
        if (screen != null)
        {
            screen.update();
        }
    }

    protected final void paint(Graphics g)
    {
        GameScreen screen = currentScreen;
        if (screen != null)
        {
            screen.paint(g);
        }
    }

    protected final void sizeChanged(int w, int h)
    {
        screenWidth = w;
        screenHeight = h;
        // The slide distance follows the new height, so panels still start outside the screen.
        shadowOffset = h;
    }

    /** the game's code for a device key: 101 right soft key, 102 left soft key, 103 fire,
     * 104..112 digits 1..9, 113 digit 0, 114..117 up, down, left, right; 0 for other keys */
    static int toGameKey(int keyCode)
    {
        switch (keyCode)
        {
            case -7:
                return 101;
            case -6:
                return 102;
            case -5:
                return 103;
            case -1:
                return 114;
            case -2:
                return 115;
            case -3:
                return 116;
            case -4:
                return 117;
            case '0':
                return 113;
            default:
                // The digit '5' maps to 104 + 4 = 108.
                return keyCode >= '1' && keyCode <= '9' ? 104 + keyCode - '1' : 0;
        }
    }

    protected final void keyPressed(int keyCode)
    {
        int key = toGameKey(keyCode);
        GameScreen screen = currentScreen;
        if (screen == null || key == 0)
        {
            return;
        }
        if (key == 101)
        {
            // The back key never reaches keyPressed, though its release still reaches keyReleased.
            screen.onBack();
        }
        else
        {
            screen.keyPressed(key);
        }
    }

    protected final void keyReleased(int keyCode)
    {
        int key = toGameKey(keyCode);
        GameScreen screen = currentScreen;
        if (screen != null && key != 0)
        {
            screen.keyReleased(key);
        }
    }

    protected final void keyRepeated(int keyCode)
    {
        int key = toGameKey(keyCode);
        GameScreen screen = currentScreen;
        if (screen != null && key != 0)
        {
            screen.keyRepeated(key);
        }
    }

    protected final void pointerPressed(int x, int y)
    {
        GameScreen screen = currentScreen;
        if (screen != null)
        {
            // Only one pointer is reported, so its id is always 0.
            screen.pointerPressed(0, x, y);
        }
    }

    protected final void pointerReleased(int x, int y)
    {
        GameScreen screen = currentScreen;
        if (screen != null)
        {
            screen.pointerReleased(0, x, y);
        }
    }

    protected final void pointerDragged(int x, int y)
    {
        GameScreen screen = currentScreen;
        if (screen != null)
        {
            screen.pointerDragged(0, x, y);
        }
    }

    protected final void hideNotify()
    {
        GameScreen screen = currentScreen;
        if (screen != null)
        {
            screen.pause();
        }
    }

    protected final void showNotify()
    {
        GameScreen screen = currentScreen;
        if (screen != null)
        {
            screen.resume();
        }
    }
}
