package unnamed;

/**
 * A change of screen that the engine carries out at the start of its next frame.
 */
public final class ScreenChange
{
    /** ends the program */
    public static final int EXIT = 102;

    /**
     * The screen to switch to, or EXIT to end the program.
     */
    public final int screenId;

    public ScreenChange(int screenId)
    {
        this.screenId = screenId;
    }
}
