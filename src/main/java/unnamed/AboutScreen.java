/*
 * Draws a static help page: a centred background image, a heading, the lines from lines() and a
 * back button in the bottom-left corner. Nothing moves, so update and the key handlers do nothing;
 * only a touch near the back button acts, going to screen 201 with a click sound. Pausing and
 * resuming follow the shared menu music when sound is on, and dispose drops every image, font and
 * line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.renderedideas.platform.GameImage;

/**
 * The help screen (203): how to ride, opened by the menu's "help" button.
 * A page of lines under a heading, with a back button; StoryScreen shows the scores on it.
 */
public class AboutScreen extends GameScreen {

    private GameImage backButton;
    private GameImage aboutImage;
    private BitmapFont contentFont;
    private BitmapFont headingFont;
    private String[] helpLines = new String[]{
            "Push: the right arrow, or 1, 4, 7 or left",
            "Jump: the up arrow, or 3, 6, 9 or right",
            "Jump again in the air to perform a trick",
            "Collect stars and trophies on the way",
            "Watch out for obstacles and gaps",
            "Checkpoints keep your place when you fall",
            "Pause: the pause icon or a soft key",
            "Survival: ride as far as you can"
    };

    public AboutScreen() {
        backButton = new GameImage("/Images/GUI/back_button.png");
        aboutImage = new GameImage("/Images/GUI/AboutView/about_screen.png");
        contentFont = new BitmapFont("/Fonts/score_aboutcontent");
        headingFont = new BitmapFont("/Fonts/heading_about");
    }

    public final void update() {
    }

    public final void paint(Graphics graphics) {
        GameImage.drawImage(graphics, aboutImage, GameEngine.screenWidth / 2 - aboutImage.getWidth() / 2, GameEngine.screenHeight / 2 - aboutImage.getHeight() / 2);
        String title = title();
        // The heading is centred and placed 5% of the screen height down.
        headingFont.drawString(title, graphics, GameEngine.screenWidth / 2 - headingFont.getStringWidth(title) / 2, AppState.percentOfHeight(5.0F));
        String[] lines = lines();
        // Lines start two heading heights below the heading's top.
        int lineY = AppState.percentOfHeight(5.0F) + headingFont.getHeight() * 2;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].toUpperCase();
            contentFont.drawString(line, graphics, GameEngine.screenWidth / 2 - contentFont.getStringWidth(line) / 2, lineY);
            // Lines are spaced 1.5 font heights apart in integer math: a 10-pixel font steps 15,
            // an 11-pixel one 16.
            lineY += contentFont.getHeight() * 3 / 2;
        }
        GameImage.drawImage(graphics, backButton, 0, GameEngine.screenHeight - backButton.getHeight());
    }

    /** the heading of the page */
    String title() {
        // paint calls title() and lines() on every frame, so a subclass in this package that
        // overrides them changes what is drawn.
        return "HOW TO PLAY";
    }

    /** the lines of the page, read each time it is painted */
    String[] lines() {
        return helpLines;
    }

    public final void keyPressed(int keyCode) {
    }

    public final void keyReleased(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void pointerPressed(int id, int x, int y) {
        // The hit area is 1.5 times the button in each direction, measured from the bottom-left
        // corner; x must be above 0.
        if (x > 0 && x < backButton.getWidth() * 3 / 2 && y > GameEngine.screenHeight - backButton.getHeight() * 3 / 2) {
            onBack();
        }
    }

    public final void pointerReleased(int id, int x, int y) {
    }

    public final void pointerDragged(int id, int x, int y) {
    }

    public final void onBack() {
        AppState.goToScreen(201);
        AppState.playClickSound();
    }

    public final void pause() {
        // The music is left alone when sound is off or no menu music is loaded.
        if (AppState.soundEnabled && AppState.menuMusic != null) {
            AppState.menuMusic.pause();
        }
    }

    public final void resume() {
        if (AppState.soundEnabled && AppState.menuMusic != null) {
            AppState.menuMusic.resume();
        }
    }

    public final void dispose() {
        backButton = null;
        aboutImage = null;
        contentFont = null;
        headingFont = null;
        helpLines = null;
    }
}
