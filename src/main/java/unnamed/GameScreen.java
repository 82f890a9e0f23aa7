package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game. The engine updates and paints the current screen and hands it
 * the input as the game's key codes (see GameEngine.toGameKey) and pointer events.
 */
public abstract class GameScreen
{
    public abstract void update();

    public abstract void paint(Graphics g);

    public abstract void keyPressed(int keyCode);

    public abstract void keyReleased(int keyCode);

    public abstract void keyRepeated(int keyCode);

    /**
     * The engine always passes id 0 for the pointer handlers.
     */
    public abstract void pointerPressed(int id, int x, int y);

    public abstract void pointerReleased(int id, int x, int y);

    public abstract void pointerDragged(int id, int x, int y);

    /** the back key (101) */
    public abstract void onBack();

    /**
     * The engine calls this when the canvas is hidden, and resume when it is shown again.
     */
    public abstract void pause();

    public abstract void resume();

    /**
     * Frees the screen's resources.
     */
    public abstract void dispose();
}
