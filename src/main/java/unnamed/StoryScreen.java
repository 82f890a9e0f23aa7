package unnamed;

import javax.microedition.lcdui.Graphics;

import com.renderedideas.platform.GameImage;

/**
 * The scores screen (207): the saved player name and top score of survival mode,
 * opened by the menu's "scores" button and by survival's "show rank".
 */
public final class StoryScreen extends GameScreen {

    private GameImage backButton;
    private GameImage aboutImage;
    private BitmapFont contentFont;
    private BitmapFont headingFont;

    public StoryScreen() {
        backButton = new GameImage("/Images/GUI/back_button.png");
        aboutImage = new GameImage("/Images/GUI/AboutView/about_screen.png");
        contentFont = new BitmapFont("/Fonts/score_aboutcontent");
        headingFont = new BitmapFont("/Fonts/heading_about");
    }

    public final void update() {
    }

    public final void paint(Graphics graphics) {
        GameImage.drawImage(graphics, aboutImage, GameEngine.screenWidth / 2 - aboutImage.getWidth() / 2, GameEngine.screenHeight / 2 - aboutImage.getHeight() / 2);
        drawCentered(graphics, headingFont, "TOP SCORE", AppState.percentOfHeight(15.0F));
        drawCentered(graphics, contentFont, "NAME", AppState.percentOfHeight(35.0F));
        drawCentered(graphics, headingFont, AppState.userName.toUpperCase(), AppState.percentOfHeight(35.0F) + contentFont.getHeight() * 3 / 2);
        drawCentered(graphics, contentFont, "SCORE", AppState.percentOfHeight(60.0F));
        drawCentered(graphics, headingFont, Integer.toString(AppState.topScore), AppState.percentOfHeight(60.0F) + contentFont.getHeight() * 3 / 2);
        GameImage.drawImage(graphics, backButton, 0, GameEngine.screenHeight - backButton.getHeight());
    }

    private static void drawCentered(Graphics graphics, BitmapFont font, String text, int y) {
        font.drawString(text, graphics, GameEngine.screenWidth / 2 - font.getStringWidth(text) / 2, y);
    }

    public final void keyPressed(int keyCode) {
    }

    public final void keyReleased(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void pointerPressed(int id, int x, int y) {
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
    }
}
