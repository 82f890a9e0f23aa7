/*
 * Runs a three-page menu: page 501 has four sliding buttons, page 502 holds story, survival, sound
 * and back, and page 503 holds credits, feedback, more games and back. A tap (or a select key
 * mapped to the cursor) only records a request flag and clears the static menuIdle. update then
 * slides the page's buttons with FloatPoint.moveToward. When the slide finishes it sets menuIdle
 * again and acts on the flag by switching page, starting a game or changing screen through
 * AppState. All three pages share the same four hit polygons and button slots, so a slot's action
 * depends on currentScreen.
 */
package unnamed;

import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.GameMIDlet;
import com.renderedideas.platform.MemoryUtil;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends GameScreen
{
    // =========================================== CONSTANTS ===========================================
    // Menu screen constants
    private static final int SCREEN_MAIN = 501;
    /**
     * update, paint and pointerPressed compare currentScreen with the literals 501, 502 and 503,
     * which equal these constants, so change the constants and the literals together.
     */
    private static final int SCREEN_GAME_MODES = 502;
    private static final int SCREEN_MORE_INFO = 503;

    // =========================================== VARIABLES ===========================================
    // Button state
    public static boolean menuIdle = true;

    // Core Images state
    private GameImage backgroundImage;
    private GameImage feedbackImage;
    private GameImage survivalImage;
    private GameImage storyImage;
    private GameImage soundOnImage;
    private GameImage soundOffImage;
    private GameImage scoresImage;
    private GameImage playImage;
    private GameImage moreGamesImage;
    private GameImage moreImage;
    private GameImage backImage;
    private GameImage creditsImage;
    private GameImage helpImage;
    private GameImage facebookImage;

    // Core Button Locations
    private FloatPoint playShownPos, scoresShownPos, helpShownPos,moreShownPos;
    private FloatPoint playHiddenPos, scoresHiddenPos, helpHiddenPos, moreHiddenPos;
    /**
     * The position each main-page button is drawn at; it starts as a copy of its ShownPos and
     * moveToward changes it every frame.
     */
    private FloatPoint playButtonPos, scoresButtonPos, helpButtonPos, moreButtonPos;

    private FloatPoint feedbackShownPos, optionsScoresShownPos,
            storyShownPos, optionsHelpShownPos, creditsShownPos,
                    optionsPlayShownPos,  backShownPos;

    private FloatPoint feedbackHiddenPos, feedbackButtonPos, optionsScoresHiddenPos,
            optionsScoresButtonPos, storyHiddenPos,
            storyButtonPos, optionsHelpHiddenPos, optionsHelpButtonPos,
            creditsHiddenPos, creditsButtonPos,  optionsPlayHiddenPos,
            moreGamesButtonPos, backHiddenPos, backButtonPos;


    // Hit Areas To Detect Touch Point
    private Point[] playHitAreas;
    private Point[] scoresHitAreas;
    private Point[] helpHitAreas;
    private Point[] backHitAreas;
    /**
     * Top-left corner of the facebookImage: paint draws the image here, and pointerPressed uses it
     * as the origin of the image's rectangular hit box.
     */
    private Point facebookHitArea;
    /**
     * Not a box: a tap counts as an exit request when its x is greater than this x and its y is
     * less than this y.
     */
    private Point exitHitArea;

    // Variables For Menu Sliding
    private static float scaledSlideSpeed;
    private int currentScreen;

    /**
     * pointerPressed sets these flags, and update reads them only after the current slide has
     * finished, clearing each one as it acts on it. The static menuIdle is false while a slide
     * runs and blocks new button taps.
     */
    private boolean playRequested;
    private boolean optionsRequested;
    private boolean backRequested;
    private boolean storyRequested;
    private boolean exitRequested;
    private boolean survivalRequested;
    private boolean newGameRequested;
    private boolean creditsRequested;
    private boolean feedbackRequested;
    private boolean moreGamesRequested;
    private boolean exitConfirmPending;

    /**
     * Set at construction; update does nothing until inputDelayMs have passed since then.
     */
    private long screenEnterTime;
    private long currentTime;
    private static long inputDelayMs = 750;
    /**
     * Copied from the static scaledSlideSpeed at the start of every update and passed as the step
     * to every moveToward call.
     */
    private float slideStep;

    public MenuScreen()
    {

        AppState.startMenuMusic();
        // startMenuMusic runs whether or not sound is on; only the play call depends on
        // soundEnabled and a non-null menuMusic.
        if(AppState.soundEnabled && AppState.menuMusic != null)
        {
            AppState.menuMusic.play();
        }
        // Derived from the screen width through AppState.percentOfWidth; it is static, so each new
        // MenuScreen overwrites it.
        scaledSlideSpeed = AppState.percentOfWidth(6.0F);

        currentScreen = SCREEN_MAIN;
        this.backgroundImage = new GameImage("/Images/GUI/MenuView/menu_screen.png");

        this.feedbackImage = new GameImage("/Images/GUI/MenuView/feedback.png");
        this.survivalImage = new GameImage("/Images/GUI/MenuView/survival.png");
        this.storyImage = new GameImage("/Images/GUI/MenuView/story.png");
        this.soundOnImage = new GameImage("/Images/GUI/MenuView/sound_on.png");
        this.soundOffImage = new GameImage("/Images/GUI/MenuView/sound_off.png");
        this.scoresImage = new GameImage("/Images/GUI/MenuView/scores.png");
        this.playImage = new GameImage("/Images/GUI/MenuView/play.png");
        this.moreGamesImage = new GameImage("/Images/GUI/MenuView/more_games.png");
        this.moreImage = new GameImage("/Images/GUI/MenuView/more.png");
        this.helpImage = new GameImage("/Images/GUI/MenuView/help.png");
        this.creditsImage = new GameImage("/Images/GUI/MenuView/credits.png");
        this.backImage = new GameImage("/Images/GUI/MenuView/back.png");
        this.facebookImage = new GameImage("/Images/GUI/MenuView/facebook.png");

        // Fixed pixel coordinates. Each main button's ShownPos and HiddenPos differ by 142 to 144
        // in x and 27 to 30 in y; for play that is (262,225) against (118,196).
        this.playShownPos = new FloatPoint(262.0F, 225.0F);
        this.playHiddenPos = new FloatPoint(118.0F, 196.0F);
        // A separate object from playShownPos, so moving the button leaves its target untouched.
        this.playButtonPos = new FloatPoint(this.playShownPos);


        this.scoresShownPos = new FloatPoint(256.0F, 247.0F);
        this.scoresHiddenPos = new FloatPoint(113.0F, 218.0F);
        this.scoresButtonPos = new FloatPoint(this.scoresShownPos);

        this.helpShownPos = new FloatPoint(251.0F, 267.0F);
        this.helpHiddenPos = new FloatPoint(108.0F, 240.0F);
        this.helpButtonPos = new FloatPoint(this.helpShownPos);

        this.moreShownPos = new FloatPoint(244.0F, 292.0F);
        this.moreHiddenPos = new FloatPoint(102.0F, 262.0F);
        this.moreButtonPos = new FloatPoint(this.moreShownPos);

        // The other pages reuse the main page's four slots. Story and credits take play's slot,
        // survival (optionsScores) and feedback take scores', sound (optionsHelp) and more games
        // take help's, and back takes more's. That is why one set of hit polygons serves every
        // page.
        this.feedbackShownPos = new FloatPoint(this.scoresShownPos);
        this.feedbackHiddenPos = new FloatPoint(this.scoresHiddenPos);
        this.feedbackButtonPos = new FloatPoint(this.feedbackShownPos);

        this.optionsScoresShownPos = new FloatPoint(this.scoresShownPos);
        this.optionsScoresHiddenPos = new FloatPoint(this.scoresHiddenPos);
        this.optionsScoresButtonPos = new FloatPoint(this.optionsScoresShownPos);

        this.storyShownPos = new FloatPoint(this.playShownPos);
        this.storyHiddenPos = new FloatPoint(this.playHiddenPos);
        this.storyButtonPos = new FloatPoint(this.storyShownPos);
        this.optionsHelpShownPos = new FloatPoint(this.helpShownPos);
        this.optionsHelpHiddenPos = new FloatPoint(this.helpHiddenPos);
        this.optionsHelpButtonPos = new FloatPoint(this.optionsHelpShownPos);

        this.creditsShownPos = new FloatPoint(this.playShownPos);
        this.creditsHiddenPos = new FloatPoint(this.playHiddenPos);
        this.creditsButtonPos = new FloatPoint(this.creditsShownPos);

        this.optionsPlayShownPos = new FloatPoint(this.helpShownPos);
        this.optionsPlayHiddenPos = new FloatPoint(this.helpHiddenPos);
        // moreGamesButtonPos starts at the help slot and slides between optionsPlayShownPos and
        // optionsPlayHiddenPos, since it has no pair of its own.
        this.moreGamesButtonPos = new FloatPoint(this.optionsPlayShownPos);

        this.backShownPos = new FloatPoint(this.moreShownPos);
        this.backHiddenPos = new FloatPoint(this.moreHiddenPos);
        this.backButtonPos = new FloatPoint(this.backShownPos);



        // Placed through AppState's screen-percentage helpers, not in fixed pixels like the
        // buttons.
        this.facebookHitArea = new Point(AppState.percentOfWidth(-2.0F), AppState.percentOfHeight(80.0F));
        this.exitHitArea = new Point(100, 13);


        // Each array holds the four corners of a quadrilateral passed to Point.isInsidePolygon,
        // running from near a button's HiddenPos to near its ShownPos. For example, a tap at (190,
        // 220) lies between the play quad's top edge (y about 210 at that x) and its bottom edge
        // (about 229).
        this.playHitAreas = new Point[]{new Point(123, 196), new Point(263, 225), new Point(259, 243), new Point(118, 214)};
        this.scoresHitAreas = new Point[]{new Point(116, 218), new Point(257, 247), new Point(253, 265), new Point(113, 236)};
        this.helpHitAreas = new Point[]{new Point(111, 240), new Point(251, 269), new Point(248, 287), new Point(107, 258)};
        this.backHitAreas = new Point[]{new Point(102, 262), new Point(245, 292), new Point(242, 308), new Point(103, 281)};

        // With this value a tap at (200, 10) asks to exit, while one at (150, 10) does not.
        this.exitHitArea = new Point(188, 33);

        // Starts the input-delay window that update checks.
        this.screenEnterTime = System.currentTimeMillis();

    }



    public final void update()
    {
        this.slideStep = scaledSlideSpeed;

        // Called before the delay check, so InputHandler runs every frame, even during the first
        // inputDelayMs.
        InputHandler.update();

        // Taps made during the delay are not lost: pointerPressed has no time check, so their
        // flags wait here until 750 ms have passed.
        currentTime = System.currentTimeMillis();
        // Ignore menu logic until the screen has been shown for a moment
        if(currentTime - this.screenEnterTime >= inputDelayMs)
        {

            // The flag is cleared whether confirm returns true or false, so answering no simply
            // leaves the menu as it was.
            if(this.exitConfirmPending)
            {
                AppState.playClickSound();
                if(MemoryUtil.confirm("Exit", "Are you sure you want to quit?"))
                {
                    if(AppState.soundEnabled && AppState.menuMusic != null)
                    {
                        AppState.menuMusic.stop();
                    }
                    // Without GameMIDlet.iap the engine is handed ScreenChange(102); with it the
                    // MIDlet exits directly.
                    if(!GameMIDlet.iap)
                    {
                        GameEngine.nextScreen = new ScreenChange(102);

                    }
                    else
                    {

                        GameMIDlet.instance.exit();

                    }
                }

                this.exitConfirmPending = false;
            }

            if(this.currentScreen == 501)
            {	//+++++++++++++++++++ Display Buttons +++++++++++++++++++++++++++++

                // While idle, each frame calls moveToward with the ShownPos/HiddenPos pair in this
                // order. && stops at the first call that returns false, so the later buttons are
                // not moved in that frame.
                if(menuIdle)
                {
                    if(FloatPoint.moveToward(this.playButtonPos, this.playShownPos, this.playHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.scoresButtonPos, this.scoresShownPos, this.scoresHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.helpButtonPos, this.helpShownPos, this.helpHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.moreButtonPos, this.moreShownPos, this.moreHiddenPos, this.slideStep))

                    {
                        return;
                    }

                }
                else if (!menuIdle)
                {
                    // After a tap the pair order is reversed. The request is acted on only when
                    // all four calls return true and moreButtonPos.x has reached at least
                    // moreShownPos.x; otherwise update returns and tries again next frame.
                    if (FloatPoint.moveToward(this.playButtonPos, this.playHiddenPos, this.playShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.scoresButtonPos, this.scoresHiddenPos, this.scoresShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.helpButtonPos, this.helpHiddenPos, this.helpShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.moreButtonPos, this.moreHiddenPos, this.moreShownPos, this.slideStep)
                            && (this.moreButtonPos.x >= this.moreShownPos.x))
                    {
                        // Set before the request is handled, so a page switch starts with the new
                        // page idle.
                        menuIdle = true;
                    }
                    else
                    {
                        return;
                    }



                    // Slots map to requests in pointerPressed: play opens page 502, the scores
                    // slot sets storyRequested (screen 207), the help slot sets exitRequested
                    // (screen 203) and the more slot sets optionsRequested (page 503).
                    if(this.playRequested)
                    {
                        this.currentScreen = SCREEN_GAME_MODES;
                        this.playRequested = false;
                        return;
                    }
                    else if(this.storyRequested)
                    {
                        this.storyRequested = false;
                        AppState.goToScreen(207);
                        return;
                    }
                    else if(this.exitRequested)
                    {
                        this.exitRequested = false;
                        menuIdle = false;
                        AppState.goToScreen(203);
                        return;
                    }
                    else if(this.optionsRequested)
                    {
                        this.currentScreen = SCREEN_MORE_INFO;
                        this.optionsRequested = false;
                        return;
                    }
                }
            }

            else if(this.currentScreen == 502)
            {

                // Page 502 uses the same idle and slide scheme as page 501, but with the story,
                // survival, sound and back slots, and its finish check tests backButtonPos.
                if(menuIdle)
                {
                    if(FloatPoint.moveToward(this.storyButtonPos, this.storyShownPos, this.storyHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.optionsScoresButtonPos, this.optionsScoresShownPos, this.optionsScoresHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.optionsHelpButtonPos, this.optionsHelpShownPos, this.optionsHelpHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.backButtonPos, this.backShownPos, this.backHiddenPos, this.slideStep))
                    {
                        return;
                    }
                }
                else if (!menuIdle)
                {
                    if(FloatPoint.moveToward(this.storyButtonPos, this.storyHiddenPos, this.storyShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.optionsScoresButtonPos, this.optionsScoresHiddenPos, this.optionsScoresShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.optionsHelpButtonPos, this.optionsHelpHiddenPos, this.optionsHelpShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.backButtonPos, this.backHiddenPos, this.backShownPos, this.slideStep)
                            &&
                            (this.backButtonPos.x >= this.backShownPos.x))

                    {
                        // Only one request is handled per finished slide, checked in this order;
                        // menuIdle is set afterwards whether or not a flag was set.
                        if(this.newGameRequested)
                        {
                            AppState.goToScreen(204);
                            this.newGameRequested = false;
                        }
                        else if(this.survivalRequested)
                        {
                            // gameMode 602 and startingGame were already set in pointerPressed.
                            // Here GameState is reset to 0 before the switch to screen 200.
                            AppState.playClickSound();
                            GameScreen2.gameMode = 602;
                            GameState.setState(0);
                            AppState.goToScreen(200);
                            this.survivalRequested = false;
                        }
                        else if(this.backRequested)
                        {
                            this.backRequested = false;
                            this.currentScreen = SCREEN_MAIN;
                        }
                        MenuScreen.menuIdle = true;
                        return;
                    }

                }
            }

            else if(this.currentScreen == 503)
            {
                // Page 503 follows the same scheme with credits, feedback, more games and back;
                // the more-games button uses the optionsPlay pair as its targets.
                if(MenuScreen.menuIdle)
                {
                    if(FloatPoint.moveToward(this.creditsButtonPos, this.creditsShownPos, this.creditsHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.feedbackButtonPos, this.feedbackShownPos, this.feedbackHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.moreGamesButtonPos, this.optionsPlayShownPos, this.optionsPlayHiddenPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.backButtonPos, this.backShownPos, this.backHiddenPos, this.slideStep))
                    {
                        return;
                    }
                }
                else if (!MenuScreen.menuIdle)
                {
                    if(FloatPoint.moveToward(this.creditsButtonPos, this.creditsHiddenPos, this.creditsShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.feedbackButtonPos, this.feedbackHiddenPos, this.feedbackShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.moreGamesButtonPos, this.optionsPlayHiddenPos, this.optionsPlayShownPos, this.slideStep)
                            &&
                            FloatPoint.moveToward(this.backButtonPos, this.backHiddenPos, this.backShownPos, this.slideStep)
                            &&
                            (this.backButtonPos.x >= this.backShownPos.x))
                    {
                        if(this.creditsRequested)
                        {
                            AppState.goToScreen(206);
                            this.creditsRequested = false;
                        }
                        else if(this.feedbackRequested)
                        {
                            GameMIDlet.instance.showFeedbackForm();
                            this.feedbackRequested = false;
                        }
                        else if(this.moreGamesRequested)
                        {
                            MemoryUtil.openUrl("http://www.studio.example/moreapps.php");
                            this.moreGamesRequested = false;
                        }
                        else if(this.backRequested)
                        {
                            this.currentScreen = SCREEN_MAIN;
                            this.backRequested = false;
                        }
                        // Set after handling whichever flag was set, so the page becomes idle
                        // again even when none was set.
                        MenuScreen.menuIdle = true;
                    }
                }
            }
        }
    }

    /**
     * Draws the background and the facebookImage, then the current page's four buttons at their
     * slide positions truncated to int. The input cursor is drawn last, so it stays on top.
     */
    public final void paint(Graphics graphics)
    {
        GameImage.drawImage(graphics, this.backgroundImage, 0, 0);
        GameImage.drawImage(graphics, this.facebookImage, this.facebookHitArea.x, this.facebookHitArea.y);
        if(this.currentScreen == 501)
        {
            GameImage.drawImage(graphics, this.playImage, (int) this.playButtonPos.x, (int) this.playButtonPos.y);
            GameImage.drawImage(graphics, this.scoresImage, (int) this.scoresButtonPos.x, (int) this.scoresButtonPos.y);
            GameImage.drawImage(graphics, this.helpImage, (int) this.helpButtonPos.x, (int) this.helpButtonPos.y);
            GameImage.drawImage(graphics, this.moreImage, (int) this.moreButtonPos.x, (int) this.moreButtonPos.y);
        }
        else if(this.currentScreen == 502)
        {
            GameImage.drawImage(graphics, this.storyImage, (int) this.storyButtonPos.x, (int) this.storyButtonPos.y);
            GameImage.drawImage(graphics, this.survivalImage, (int) this.optionsScoresButtonPos.x, (int) this.optionsScoresButtonPos.y);
            // The sound slot shows the on or off image from AppState.soundEnabled, so a toggle in
            // pointerPressed shows on the next paint.
            if(AppState.soundEnabled)
            {
                GameImage.drawImage(graphics, this.soundOnImage, (int) this.optionsHelpButtonPos.x, (int) this.optionsHelpButtonPos.y);
            }
            else
            {
                GameImage.drawImage(graphics, this.soundOffImage, (int) this.optionsHelpButtonPos.x, (int) this.optionsHelpButtonPos.y);
            }
            GameImage.drawImage(graphics, this.backImage, (int) this.backButtonPos.x, (int) this.backButtonPos.y);
        }
        else if(this.currentScreen == 503)
        {
            GameImage.drawImage(graphics, this.creditsImage, (int) this.creditsButtonPos.x, (int) this.creditsButtonPos.y);
            GameImage.drawImage(graphics, this.feedbackImage, (int) this.feedbackButtonPos.x, (int) this.feedbackButtonPos.y);
            GameImage.drawImage(graphics, this.moreGamesImage, (int) this.moreGamesButtonPos.x, (int) this.moreGamesButtonPos.y);
            GameImage.drawImage(graphics, this.backImage, (int) this.backButtonPos.x, (int) this.backButtonPos.y);
        }
        InputHandler.render(graphics);
    }

    /**
     * Every key goes to InputHandler first, so cursor movement keeps working even when
     * AppState.inputBlocked stops the select tap.
     */
    public final void keyPressed(int keyCode)
    {
        InputHandler.keyPressed(keyCode);
        // Select keys act as a tap at the cursor position
        if(keyCode == 102 || keyCode == 103 || keyCode == 108)
        {
            if(AppState.inputBlocked)
            {
                return;
            }
            // The key code is passed as pointerId, an argument pointerPressed does not read.
            pointerPressed(keyCode, (int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
        }
    }

    public final void keyReleased(int keyCode)
    {
        InputHandler.keyReleased(keyCode);
    }

    /**
     * The facebookImage and exit checks run before the menuIdle test, so they respond even
     * mid-slide, while button taps are ignored until the slide finishes. A tap that hits the
     * facebookImage never also requests exit.
     */
    public final void pointerPressed(int pointerId, int x, int y)
    {
        // Strict comparisons: a tap exactly on the image's edge misses it.
        if(x > this.facebookHitArea.x && y > this.facebookHitArea.y
                && x < this.facebookHitArea.x + this.facebookImage.getWidth()
                && y < this.facebookHitArea.y + this.facebookImage.getHeight())
        {
            AppState.playClickSound();
            MemoryUtil.openUrl("https://www.facebook.com/ExampleStudio");
        }
        else if(x > this.exitHitArea.x && y < this.exitHitArea.y)
        {
            this.exitConfirmPending = true;
        }

        if(!menuIdle)
        {
            return;
        }
        Point touchPoint = new Point(x, y);
        // On page 501 each slot sets one request and clears menuIdle; update carries the request
        // out after the slide.
        if(this.currentScreen == 501)
        {
            if(Point.isInsidePolygon(touchPoint, this.playHitAreas))
            {
                AppState.playClickSound();
                this.playRequested = true;
                menuIdle = false;
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.scoresHitAreas))
            {
                AppState.playClickSound();
                this.storyRequested = true;
                menuIdle = false;
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.helpHitAreas))
            {
                AppState.playClickSound();
                this.exitRequested = true;
                menuIdle = false;
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.backHitAreas))
            {
                AppState.playClickSound();
                menuIdle = false;
                this.optionsRequested = true;
                return;
            }
        }
        else if(this.currentScreen == 502)
        {
            // On page 502 the play and scores slots set gameMode (601 or 602) at once, before the
            // slide. The help slot toggles sound straight away, with no slide and no change to
            // menuIdle.
            if(Point.isInsidePolygon(touchPoint, this.playHitAreas))
            {
                AppState.playClickSound();
                GameScreen2.gameMode = 601;
                menuIdle = false;
                this.newGameRequested = true;
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.scoresHitAreas))
            {
                AppState.playClickSound();
                GameScreen2.gameMode = 602;
                AppState.startingGame = true;
                menuIdle = false;
                this.survivalRequested = true;
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.helpHitAreas))
            {
                // Toggle sound
                AppState.soundEnabled = !AppState.soundEnabled;
                // Turning sound off pauses the menu music and turning it on calls play again; with
                // no music loaded only the flag flips.
                if(AppState.soundEnabled && AppState.menuMusic != null)
                {
                    AppState.menuMusic.play();
                }
                else if(AppState.menuMusic != null)
                {
                    AppState.menuMusic.pause();
                }
                AppState.playClickSound();
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.backHitAreas))
            {
                requestBack();
                return;
            }
        }
        else if(this.currentScreen == 503)
        {
            // On page 503 the slots map to credits, feedback, more games and back, in the order of
            // page 501's play, scores, help and more.
            if(Point.isInsidePolygon(touchPoint, this.playHitAreas))
            {
                AppState.playClickSound();
                menuIdle = false;
                this.creditsRequested = true;
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.scoresHitAreas))
            {
                AppState.playClickSound();
                menuIdle = false;
                this.feedbackRequested = true;
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.helpHitAreas))
            {
                AppState.playClickSound();
                menuIdle = false;
                this.moreGamesRequested = true;
                return;
            }
            if(Point.isInsidePolygon(touchPoint, this.backHitAreas))
            {
                requestBack();
            }
        }
    }

    public final void pointerDragged(int pointerId, int x, int y)
    {
    }

    public final void pointerReleased(int pointerId, int x, int y)
    {
    }

    /**
     * On the main page the back key asks for exit confirmation; on the other pages it acts like
     * the back slot.
     */
    public final void onBack()
    {
        if(this.currentScreen == 501)
        {
            this.exitConfirmPending = true;
            return;
        }
        requestBack();
    }

    public final void keyRepeated(int keyCode)
    {
    }

    /**
     * Touches the music only when sound is on, so a muted menu stays silent.
     */
    public final void pause()
    {
        if(AppState.soundEnabled && AppState.menuMusic != null)
        {
            AppState.menuMusic.pause();
        }
    }

    public final void resume()
    {
        if(AppState.soundEnabled && AppState.menuMusic != null)
        {
            AppState.menuMusic.play();
        }
    }

    /**
     * Resets the shared menuIdle, because the constructor does not, so the next MenuScreen accepts
     * taps. After the references are dropped, update, paint and pointerPressed would dereference
     * null fields, so this instance must not be used again.
     */
    public final void dispose()
    {
        menuIdle = true;
        this.backgroundImage = null;
        this.feedbackImage = null;
        this.survivalImage = null;
        this.storyImage = null;
        this.soundOnImage = null;
        this.soundOffImage = null;
        this.scoresImage = null;
        this.playImage = null;
        this.moreGamesImage = null;
        this.moreImage = null;
        this.backImage = null;
        this.creditsImage = null;
        this.helpImage = null;
        this.facebookImage = null;
        this.playShownPos = null;
        this.scoresShownPos = null;
        this.helpShownPos = null;
        this.moreShownPos = null;
        this.playHiddenPos = null;
        this.scoresHiddenPos = null;
        this.helpHiddenPos = null;
        this.moreHiddenPos = null;
        this.playButtonPos = null;
        this.scoresButtonPos = null;
        this.helpButtonPos = null;
        this.moreButtonPos = null;
        this.feedbackShownPos = null;
        this.optionsScoresShownPos = null;
        this.storyShownPos = null;
        this.optionsHelpShownPos = null;
        this.optionsPlayShownPos = null;
        this.creditsShownPos = null;
        this.backShownPos = null;
        this.feedbackHiddenPos = null;
        this.feedbackButtonPos = null;
        this.optionsScoresHiddenPos = null;
        this.optionsScoresButtonPos = null;
        this.storyHiddenPos = null;
        this.storyButtonPos = null;
        this.optionsHelpHiddenPos = null;
        this.optionsHelpButtonPos = null;
        this.optionsPlayHiddenPos = null;
        this.moreGamesButtonPos = null;
        this.creditsHiddenPos = null;
        this.creditsButtonPos = null;
        this.backHiddenPos = null;
        this.backButtonPos = null;
        this.playHitAreas = null;
        this.scoresHitAreas = null;
        this.helpHitAreas = null;
        this.backHitAreas = null;
        this.facebookHitArea = null;
        this.exitHitArea = null;
        // The survival tap on page 502 sets startingGame; in that case AppState prepares the game
        // as the menu goes away.
        if(AppState.startingGame)
        {
            AppState.prepareGameStart();
        }
    }

    // Starts sliding the current buttons out and returns to the main menu afterwards
    private void requestBack()
    {
        // The click sounds at once, while the slide-out and the return to page 501 happen later in
        // update.
        AppState.playClickSound();
        menuIdle = false;
        this.backRequested = true;
    }
}
