package unnamed;

/**
 * The state of the game being played: the level, its map size and what the player has
 * collected, the saved level progress, and the values kept at the last checkpoint.
 */
public final class GameState
{
    public static final int LIVES = 6;
    public static final int LEVEL_COLS = 150;
    public static final int SURVIVAL_COLS = 3000;
    public static final int MAP_ROWS = 10;

    public static int levelIndex;
    public static int mapCols;
    public static int mapRows;
    public static int lives;
    public static int starsCollected;
    public static int totalStars;
    public static int trophiesCollected;
    public static int totalTrophies;
    public static float score;
    /** the end of the level has been passed */
    public static boolean gameOver;
    /** the level is ending: the controls are off */
    public static boolean transitioning;
    /** one digit per level: 0 locked, 1-3 stars, 4 open, 5 open with empty stars */
    public static StringBuffer levelProgress;

    private static int checkpointStars;
    private static int checkpointTrophies;

    /** chooses the level to play; level 0 is the survival map */
    public static void setLevel(int level)
    {
        levelIndex = level;
        // The survival map has 3000 columns and a level has 150; there are always 10 rows.
        mapCols = level == 0 ? SURVIVAL_COLS : LEVEL_COLS;
        mapRows = MAP_ROWS;
    }

    /** starts a new game on the given level */
    public static void setState(int level)
    {
        setLevel(level);
        // Resets lives to 6, the collected items to 0 and the checkpoint too.
        reset();
    }

    public static void reset()
    {
        lives = LIVES;
        starsCollected = 0;
        trophiesCollected = 0;
        score = 0.0F;
        gameOver = false;
        transitioning = false;
        // A restore before any save goes back to zero.
        checkpointStars = 0;
        checkpointTrophies = 0;
    }

    public static void saveCheckpoint()
    {
        // Only stars and trophies are kept; lives and score are not restored.
        checkpointStars = starsCollected;
        checkpointTrophies = trophiesCollected;
    }

    public static void restoreCheckpoint()
    {
        starsCollected = checkpointStars;
        trophiesCollected = checkpointTrophies;
    }
}
