/*
 * Keeps one flag for each arrow key; key presses and releases set and clear them. Each update then
 * moves the cursor while a flag is set. init must run first, since update and render do nothing
 * while the cursor is null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The keypad cursor of devices without a touch screen: the arrow keys move it,
 * and the screens tap at its position when a select key is pressed.
 */
public final class InputHandler
{
    public static Point cursorPos;

    private static boolean up;
    private static boolean down;
    private static boolean left;
    private static boolean right;

    public static void init()
    {
        cursorPos = new Point(GameEngine.screenWidth / 2, GameEngine.screenHeight / 2);
    }

    /** moves the cursor while an arrow key is held */
    public static void update()
    {
        if (cursorPos == null)
        {
            return;
        }
        // 1.5% of the width per update per key. Two held keys move the cursor diagonally.
        int step = AppState.percentOfWidth(1.5F);
        if (up)
        {
            // The cursor stays within 0..size-1 on both axes.
            cursorPos.y = Math.max(0, cursorPos.y - step);
        }
        if (down)
        {
            cursorPos.y = Math.min(GameEngine.screenHeight - 1, cursorPos.y + step);
        }
        if (left)
        {
            cursorPos.x = Math.max(0, cursorPos.x - step);
        }
        if (right)
        {
            cursorPos.x = Math.min(GameEngine.screenWidth - 1, cursorPos.x + step);
        }
    }

    public static void render(Graphics g)
    {
        if (cursorPos == null)
        {
            return;
        }
        int x = (int) cursorPos.x;
        int y = (int) cursorPos.y;
        g.setColor(0, 0, 0);
        // A black cross 17 pixels across, with a white cross 15 across over it, so the cursor
        // shows on light and dark screens.
        g.fillRect(x - 8, y - 2, 17, 5);
        g.fillRect(x - 2, y - 8, 5, 17);
        g.setColor(255, 255, 255);
        g.fillRect(x - 7, y - 1, 15, 3);
        g.fillRect(x - 1, y - 7, 3, 15);
    }

    public static void keyPressed(int keyCode)
    {
        setKey(keyCode, true);
    }

    public static void keyReleased(int keyCode)
    {
        setKey(keyCode, false);
    }

    private static void setKey(int keyCode, boolean held)
    {
        // Codes other than 114..117 are ignored.
        if (keyCode == 114)
        {
            up = held;
        }
        else if (keyCode == 115)
        {
            down = held;
        }
        else if (keyCode == 116)
        {
            left = held;
        }
        else if (keyCode == 117)
        {
            right = held;
        }
    }
}
