/*
 * Holds the app's global state as statics and moves between screens. initApp puts up the splash
 * screen and starts a DataLoadThread. loadResources reads device capabilities, loads sound and
 * fonts, seeds missing Settings keys and copies saved progress into static fields, reporting
 * splash progress as it goes. goToScreen disposes the current screen and builds the next one by
 * id, putting the pending ad in front of it once when an ad was requested.
 */
package unnamed;

import com.renderedideas.platform.GameMIDlet;
import com.renderedideas.platform.MemoryUtil;
import com.renderedideas.platform.Music;
import com.renderedideas.platform.Settings;
import com.renderedideas.platform.Sound;

public final class AppState
{
    /**
     * pendingAd is shown before the next screen only while adRequested is true and GameMIDlet.iap
     * is false.
     */
    public static AdData pendingAd;
    public static boolean adRequested;
    public static AdData lastAd;

    public static void initApp()
    {
        GameEngine.currentScreen = new SplashScreen();
        touchSupported = GameMIDlet.instance.isTouchSupported();
        new DataLoadThread().start();
        GameMIDlet.instance.gameCanvas.setFullScreenMode(true);
    }

    public static void goToScreen(int screenId)
    {
        if (GameEngine.currentScreen != null)
        {
            // currentScreen is cleared before the 200 ms pause and dispose, so
            // GameEngine.currentScreen reads null rather than a screen that is being released.
            GameScreen previous = GameEngine.currentScreen;
            GameEngine.currentScreen = null;
            MemoryUtil.sleep(200);
            previous.dispose();
        }
        // a pending ad is shown first; the requested screen follows once it is closed
        if ((adRequested) && (!GameMIDlet.iap) && (pendingAd != null))
        {
            // Resetting adRequested means one request shows the ad once; SoundIds.pendingScreen
            // keeps screenId for AdScreen's close and click paths.
            adRequested = false;
            SoundIds.pendingScreen = screenId;
            GameEngine.currentScreen = new AdScreen(pendingAd);
        }
        else
        {
            // Ids 206 and 208 both open AboutScreen2, 200 also starts a ConnectThread, and an
            // unlisted id leaves currentScreen null.
            switch (screenId)
            {
                case 203:
                    GameEngine.currentScreen = new AboutScreen();
                    break;
                case 208:
                    GameEngine.currentScreen = new AboutScreen2();
                    break;
                case 204:
                    GameEngine.currentScreen = new CreditsScreen();
                    break;
                case 206:
                    GameEngine.currentScreen = new AboutScreen2();
                    break;
                case 200:
                    new ConnectThread().start();
                    GameEngine.currentScreen = new GameScreen2();
                    break;
                case 201:
                    GameEngine.currentScreen = new MenuScreen();
                    break;
                case 202:
                    GameEngine.currentScreen = new SplashScreen();
                    break;
                case 207:
                    GameEngine.currentScreen = new StoryScreen();
                    break;
            }
        }
    }

    public static int percentOfWidth(float percentage)
    {
        // The float product is cut to int before dividing by 100, so results truncate: 25 on a
        // 240-wide screen gives 6000 / 100 = 60, and 33.3 gives 7992 / 100 = 79.
        return (int) (percentage * GameEngine.screenWidth) / 100;
    }

    public static int percentOfHeight(float percentage)
    {
        return (int) (percentage * GameEngine.screenHeight) / 100;
    }

    public static int toPercent(int value, int total)
    {
        // Integer percentage rounded down, e.g. 60 of 240 is 25; a total of 0 throws
        // ArithmeticException.
        return ((value * 100) / total);
    }

    public static int fromPercent(int percentage, int total)
    {
        // Inverse of toPercent, also truncating: 25 percent of 240 is 60.
        return ((percentage * total) / 100);
    }

    public static void loadResources()
    {
        System.out.println("start load......");
        SplashScreen.setProgress(5);

        touchSupported = GameMIDlet.instance.isTouchSupported();
        inputBlocked = touchSupported;
        audioSupported = MemoryUtil.isAudioSupported();

        clickSoundLength = Sound.getLength("/Audio/click.wav");
        // The click sound is created only when audio is supported and the file's reported length
        // exceeds 5; a failure is printed and leaves clickSound null, which playClickSound
        // tolerates.
        if ((clickSoundLength > 5) && (audioSupported))
        {
            try
            {
                clickSound = new Sound(100, "/Audio/click.wav", 1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        startMenuMusic();

        SplashScreen.setProgress(10);

        System.out.println("Checking persistant data...");
        // Each missing progress key gets a default, so the concatenation below never holds the
        // text null; with every default the progress buffer is 61 characters.
        if (Settings.get("s0") == null)
        {
            Settings.put("s0", " 000000000");
        }
        if (Settings.get("s1") == null)
        {
            Settings.put("s1", "0000000000");
        }
        if (Settings.get("s2") == null)
        {
            Settings.put("s2", "0000000000");
        }
        if (Settings.get("s3") == null)
        {
            Settings.put("s3", "0000000000");
        }
        if (Settings.get("s4") == null)
        {
            Settings.put("s4", "0000000000");
        }
        if (Settings.get("s5") == null)
        {
            Settings.put("s5", "0000000000");
        }
        if (Settings.get("s6") == null)
        {
            Settings.put("s6", "0");
        }

        if (Settings.get("userName") == null)
        {
            // topScore is seeded only together with userName, so the parseInt below throws
            // NumberFormatException if userName exists but topScore does not.
            Settings.put("userName", "player");
            Settings.put("topScore", "0");
        }

        uuidObtained = Settings.get("UUID") != null;
        String isUUIDObtained = "isUUIDObtained: " + uuidObtained;
        System.out.println(isUUIDObtained);

        String score = Settings.get("s0") + Settings.get("s1") + Settings.get("s2")
                + Settings.get("s3") + Settings.get("s4") + Settings.get("s5") + Settings.get("s6");
        String fetchlevel = "Fetching level data: " + score;
        System.out.println(fetchlevel);
        GameState.levelProgress = new StringBuffer(score);

        userName = Settings.get("userName");
        topScore = Integer.parseInt(Settings.get("topScore"));

        if (uuidObtained)
        {
            // Without a saved UUID, uuid keeps its empty default.
            uuid = Settings.get("UUID");
        }

        SplashScreen.setProgress(20);
        checkpointFont = new BitmapFont("/Fonts/font_checkpoint");
        SplashScreen.setProgress(30);

        SplashScreen.setProgress(40);
        gameplayFont = new BitmapFont("/Fonts/font_gameplay");
        SplashScreen.setProgress(50);

        if (!touchSupported)
        {
            // Keypad input is set up only on devices without touch.
            InputHandler.init();
        }
        SplashScreen.setProgress(60);

        SplashScreen.setProgress(75);
        SplashScreen.setProgress(100);
    }

    public static void playClickSound()
    {
        if ((soundEnabled) && (clickSound != null))
        {
            clickSound.play();
        }
    }

    public static void saveScore(int score)
    {
        String saveScore = "Saving score: " + score;
        System.out.println(saveScore);
        // Overwrites the stored top score without comparing it, as a decimal string that
        // loadResources parses back.
        Settings.put("topScore", Integer.toString(score));
    }

    public static void saveUserName()
    {
        String saveUsername = "Saving username: " + userName;
        System.out.println(saveUsername);
        Settings.put("userName", userName);
    }

    public static void stopMenuMusic()
    {
        if (menuMusic != null)
        {
            menuMusic.stop();
            menuMusic.release();
            // Nulling after release lets startMenuMusic build a fresh Music later.
            menuMusic = null;
        }
    }

    public static void startMenuMusic()
    {
        // Creates the menu music only when none exists, so repeated calls make no second instance;
        // a failure is printed and menuMusic stays null.
        if (menuMusic == null)
        {
            try
            {
                menuMusic = new Music(100, "/Audio/menu", -1);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    public static BitmapFont gameplayFont;
    public static BitmapFont checkpointFont;
    private static Sound clickSound;
    public static Music menuMusic;
    public static boolean soundEnabled = true;
    public static int clickSoundLength;
    public static String userName;
    public static boolean uuidObtained;
    public static String uuid = "";
    public static boolean touchSupported;
    public static boolean audioSupported;
    public static boolean fullScreenRequested = false;
    public static int topScore;
    public static String platformTag;
    public static int loadStep;
    /** the select keys do not tap at the keypad cursor (it is not used on touch screens) */
    public static boolean inputBlocked;
    /** a game is being started from the menu */
    public static boolean startingGame;

    /** stops the menu music before a game starts */
    public static void prepareGameStart()
    {
        startingGame = false;
        stopMenuMusic();
    }
}
