package unnamed;

/**
 * The ids of the game's sounds, and the screen to show once an ad is closed.
 */
public final class SoundIds
{
    public static final int jumpSound = 1;
    public static final int stuntSound = 2;
    public static final int grindSound = 3;
    public static final int deathSound = 4;
    public static final int finishSound = 5;
    public static final int HIGHSCORE = 6;
    /**
     * STAR, THREE_STARS and FAIL are not among the ids that SoundManager.loadSounds loads.
     */
    public static final int STAR = 7;
    public static final int THREE_STARS = 8;
    public static final int FAIL = 9;

    /**
     * The screen to go on to once an ad is closed.
     */
    public static int pendingScreen;
}
