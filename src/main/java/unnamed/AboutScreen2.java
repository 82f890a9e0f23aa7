/*
 * Shows a scrolling credits page. Two parallel string tables are drawn centred over a background
 * image, and both are offset by one shared vertical scroll position. The bitmap fonts are built
 * inside update() over two frames; until then paint() shows only a loading message. After loading,
 * the text moves up one pixel per frame unless a pointer is down, and it wraps back below the
 * screen once it has scrolled far enough. Held keys add a fixed speed per frame, pointer drags
 * shift the text by half the finger movement, and the back button, onBack() or key 101 leave
 * through returnToMenu().
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.MemoryUtil;

public final class AboutScreen2 extends GameScreen {

    private GameImage backButton;
    private GameImage aboutImage;
    /**
     * Pointer y from the last press or drag event, so each drag event can be turned into a delta.
     */
    private int dragY;
    private int textY;
    /**
     * Distance per frame while a scroll key is held: 2.08 percent of the screen height, computed
     * once when the class is initialised.
     */
    private static int scrollSpeed = AppState.percentOfHeight(2.08f);
    /**
     * Offset added to the y of every text row; the constructor sets it to the screen height, so
     * the first row starts just below the visible area.
     */
    private int scrollY = 0;
    private int autoScrollStep = 1;
    /**
     * True between a pointer press and its release; while it is set, update() skips the one-pixel
     * auto-scroll.
     */
    private boolean dragging = false;
    /**
     * Heading rows, one string per row in a one-element array. Row i here is drawn at the same y
     * as row i of bodyLines, so the blank entries keep the two tables lined up.
     */
    private String[][] titleLines = new String[][]{
            // Header
            {"Skater Kid Level Pack"},
            {""},
            {""},
            {""},
            {"Copyright 2015"},
            {"Example Studio"},
            {""},
            {""},
            // Info and Support
            {"Info and Support"},
            {""},
            {""},
            {""},
            {"Privacy Policy"},
            {""},
            {""},
            {"Disclaimer"},
            {""},
            {""},
            {""},
            {""},
            {""},
            {""},
            {""},
            {""},
            {""},
            // Credits
            {"Credits"},
            {""},
            {"Project Lead"},
            {""},
            {""},
            {""},
            {"Programmer"},
            {""},
            {""},
            {""},
            {"Artist"},
            {""},
            {""},
            {""},
            {""},
            {""},
            {"Quality Assurance"},
            {""},
            {""},
            {"Like us on Facebook"},
            {"facebook.com/ExampleStudio"},
            {""},
            {""},
            {"Thanks for playing!"}
    };

    /**
     * Body rows, paired by index with titleLines and drawn in the content font. This table has
     * fewer rows than titleLines, so the last heading rows have no body line beside them.
     */
    private String[][] bodyLines = new String[][]{
            // Header
            {""},
            {""},
            {"Version 1.0.0"},
            {""},
            {""},
            {""},
            {""},
            {""},
            // Info and Support
            {""},
            {"www.studio.example"},
            {"support@studio.example"},
            {""},
            {""},
            {"www.studio.example/privacy"},
            {""},
            {""},
            {"This software is provided without"},
            {"warranty of any kind. Developer"},
            {"will not be liable to any damages or"},
            {"loss relating to your use of this"},
            {"software. Visit www.studio.example"},
            {"for more details."},
            {""},
            {""},
            {""},
            {""},
            {""},
            {""},
            // Credits
            {"Alex Carter"},
            {"Jordan Lee"},
            {""},
            {""},
            {"Casey Morgan"},
            {"Alex Carter"},
            {""},
            {""},
            {"Riley Brooks"},
            {"Jordan Lee"},
            {"Taylor Reed"},
            {"Morgan Hayes"},
            {""},
            {""},
            {"Jordan Lee"}
    };
    private BitmapFont contentFont;
    private BitmapFont headingFont;
    /**
     * Stays false until update() has created both fonts; until then paint() never touches a font.
     */
    private boolean loaded;
    /**
     * Set by keyPressed and cleared by keyReleased; update() applies the movement every frame
     * while it is set.
     */
    private boolean scrollingUp;
    private boolean scrollingDown;

    /**
     * Starts the text at the screen height so it scrolls in from below; the fonts are created
     * later in update().
     */
    public AboutScreen2() {
        scrollY = GameEngine.screenHeight;

        backButton = new GameImage("/Images/GUI/back_button.png");
        aboutImage = new GameImage("/Images/GUI/AboutView/about_screen.png");

        new Point(0, GameEngine.screenHeight - backButton.getHeight());

        loaded = false;
    }

    public final void update() {
        // Loading takes two calls when busy starts clear. The first call sets busy, frees memory
        // and returns without scrolling; the next call sees busy set, creates both fonts, frees
        // memory again and clears the flag.
        if (!loaded) {
            if (!GameEngine.busy) {
                GameEngine.busy = true;
                MemoryUtil.releaseMemory();
                return;
            } else {
                contentFont = new BitmapFont("/Fonts/score_aboutcontent");
                headingFont = new BitmapFont("/Fonts/heading_about");
                MemoryUtil.releaseMemory();
                loaded = true;
                GameEngine.busy = false;
            }
        }

        if (!dragging) {
            scrollY -= autoScrollStep;
        }

        // (n * 2) / 2 is just n, the combined row count of both tables. For example, 92 rows with
        // a 10-pixel heading font wrap once scrollY reaches -920, and the text restarts at the
        // screen height.
        if (scrollY <= -(((titleLines.length + bodyLines.length) * 2) / 2 * headingFont.getHeight())) {
            scrollY = GameEngine.screenHeight;
        }

        // Key movement is added after the wrap check and on top of auto-scroll; with both keys
        // held the two steps cancel out.
        if (scrollingUp) {
            scrollY -= scrollSpeed;
        }

        if (scrollingDown) {
            scrollY += scrollSpeed;
        }
    }

    public final void paint(Graphics graphics) {
        // Before loading finishes, only a black screen with white text is drawn.
        if (!loaded) {
            String loading = "Loading...";
            GameImage.fillRect(graphics, 0.0F, 0.0F, GameEngine.screenWidth, GameEngine.screenHeight, 0, 0, 0);
            GameImage.drawText(graphics, loading, GameEngine.screenWidth / 2 - loading.length() / 2, GameEngine.screenHeight / 2, 255, 255, 255);
            return;
        }
        GameImage.drawImage(graphics, aboutImage, GameEngine.screenWidth / 2 - aboutImage.getWidth() / 2, GameEngine.screenHeight / 2 - aboutImage.getHeight() / 2);

        for (int i = 0; i < titleLines.length; i++) {
            if (titleLines == null) {
                return;
            } else {
                // Rows are 1.5 heading-font heights apart using integer maths: with a 10-pixel
                // font, 10 * 3 / 2 = 15, so row 4 sits 60 pixels below scrollY.
                textY = (i) * (headingFont.getHeight() * 3 / 2) + scrollY;
            }
            if (GameEngine.screenWidth < 200) {
                // Each line is upper-cased and centred by subtracting half its measured width from
                // the screen midpoint.
                headingFont.drawString(titleLines[i][0].toUpperCase(), graphics, GameEngine.screenWidth / 2 - headingFont.getStringWidth(titleLines[i][0].toUpperCase()) / 2, textY);
            } else {
                headingFont.drawString(titleLines[i][0].toUpperCase(), graphics, GameEngine.screenWidth / 2 - headingFont.getStringWidth(titleLines[i][0].toUpperCase()) / 2, textY);
            }
        }
        for (int i = 0; i < bodyLines.length; i++) {
            if (bodyLines == null) {
                return;
            }
            // Body rows use the heading font's spacing rather than the content font's, so body row
            // i lines up with heading row i.
            int lineY = (i) * (headingFont.getHeight() * 3 / 2) + scrollY;
            if (GameEngine.screenWidth < 200) {
                contentFont.drawString(bodyLines[i][0].toUpperCase(), graphics, GameEngine.screenWidth / 2 - contentFont.getStringWidth(bodyLines[i][0].toUpperCase()) / 2, lineY);
            } else {
                contentFont.drawString(bodyLines[i][0].toUpperCase(), graphics, GameEngine.screenWidth / 2 - contentFont.getStringWidth(bodyLines[i][0].toUpperCase()) / 2, lineY);
            }
        }
        // The back button is drawn last so it stays on top of the scrolling text.
        GameImage.drawImage(graphics, backButton, 0, GameEngine.screenHeight - backButton.getHeight());
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == 101) {
            returnToMenu();
        }
        if (keyCode == 114) {
            scrollingUp = true;
        }
        if (keyCode == 115) {
            scrollingDown = true;
        }
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void keyReleased(int keyCode) {
        if (keyCode == 114) {
            scrollingUp = false;
        }
        if (keyCode == 115) {
            scrollingDown = false;
        }
    }

    public final void pointerPressed(int id, int x, int y) {
        // The hit area is the back button enlarged by half its size from the bottom-left corner.
        // For a 40x40 button this accepts x from 1 to 59 and y from screenHeight-59 to
        // screenHeight-1.
        if (x > 0 && x < (backButton.getWidth()) + (50 * backButton.getWidth()) / 100 && y > GameEngine.screenHeight - ((backButton.getHeight()) + (50 * backButton.getHeight()) / 100) && y < GameEngine.screenHeight) {
            returnToMenu();
        }
        // Every press records its start y and halts auto-scroll until release, including a press
        // that hit the back button.
        dragY = y;
        dragging = true;
    }

    public final void pointerReleased(int id, int x, int y) {
        dragging = false;
    }

    public final void pointerDragged(int id, int x, int y) {
        // The text follows the finger at half speed: a 20-pixel drag downward adds 10 to scrollY.
        scrollY += (y - dragY) / 2;
        dragY = y;
    }

    private static void returnToMenu() {
        AppState.goToScreen(201);
        AppState.playClickSound();
    }

    public final void onBack() {
        returnToMenu();
    }

    public final void pause() {
        if (AppState.soundEnabled & AppState.menuMusic != null) {
            AppState.menuMusic.pause();
        }
    }

    public final void resume() {
        if (AppState.soundEnabled && AppState.menuMusic != null) {
            AppState.menuMusic.resume();
        }
    }

    /**
     * Drops the images, tables and fonts; update() and paint() must not run on this instance
     * afterwards.
     */
    public final void dispose() {
        backButton = null;
        aboutImage = null;
        titleLines = null;
        bodyLines = null;
        contentFont = null;
        headingFont = null;
    }
}
