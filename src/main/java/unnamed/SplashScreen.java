/*
 * Shows the logo and a progress bar while resources load, then moves on to screen 201. Each
 * update() while progress is 0 calls AppState.loadResources(). progress is a static field that
 * other code sets through setProgress(), and paint() fills that percentage of the bar. When
 * progress equals exactly 100, update() waits half a second, clears the engine busy flag that the
 * constructor set, frees memory and switches screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.MemoryUtil;

public final class SplashScreen extends GameScreen {

    private int barLeft;
    private int barTop;
    private int barWidth;
    private int barHeight;
    private int fillLeft;
    private int fillTop;
    private int fillHeight;
    private int fillMaxWidth;

    private static int progress = 0;
    private GameImage logoImage;
    private Point logoPosition;

    public SplashScreen() {
        progress = 0;

        // Loading bar
        barLeft = AppState.percentOfWidth(20.0F);
        barTop = AppState.percentOfHeight(80.0F);
        barHeight = AppState.percentOfHeight(3.0F);
        // The bar runs from the 20-percent mark to the 80-percent mark of the width.
        barWidth = AppState.percentOfWidth(80.0F) - barLeft;

        // Filling bar
        fillLeft = barLeft + AppState.percentOfWidth(1.0F);
        fillTop = barTop + AppState.percentOfHeight(1.0F);
        fillMaxWidth = barWidth - AppState.percentOfWidth(2.0F);
        fillHeight = barHeight - AppState.percentOfHeight(2.0F);

        logoImage = new GameImage("/Images/GUI/SplashView/company_logo.png");
        logoPosition = new Point(AppState.percentOfWidth(50.0F) - logoImage.getWidth() / 2, AppState.percentOfHeight(50.0F) - logoImage.getHeight() / 2);

        GameEngine.busy = true;
        MemoryUtil.releaseMemory();
    }

    public final void update() {
        // Values between 0 and 100 do nothing here; only exactly 100 triggers the switch.
        if (progress == 0) {
            AppState.loadResources();
        } else if (progress == 100) {
            MemoryUtil.sleep(500);
            GameEngine.busy = false;
            MemoryUtil.releaseMemory();
            AppState.goToScreen(201);
            // Resets the shared progress so the next splash starts loading again.
            progress = 0;
        }
    }

    public static void setProgress(int percent) {
        progress = percent;
    }

    public final void paint(Graphics graphics) {
        GameImage.fillRect(graphics, 0.0F, 0.0F, GameEngine.screenWidth, GameEngine.screenHeight, 255, 255, 255);
        GameImage.drawImage(graphics, logoImage, logoPosition.x, logoPosition.y);
        GameImage.fillRect(graphics, barLeft, barTop, barWidth, barHeight, 225, 225, 225);
        // Fill width scales with progress: 50 percent of a 140-pixel maximum gives 50 * 140 / 100
        // = 70 pixels.
        GameImage.fillRect(graphics, fillLeft, fillTop, progress * fillMaxWidth / 100, fillHeight, 255, 140, 0);
    }

    public final void keyPressed(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void keyReleased(int keyCode) {
    }

    public final void pointerPressed(int id, int x, int y) {
    }

    public final void pointerReleased(int id, int x, int y) {
    }

    public final void pointerDragged(int id, int x, int y) {
    }

    public final void onBack() {
    }

    public final void pause() {
    }

    public final void resume() {
    }

    public final void dispose() {
        logoImage = null;
        logoPosition = null;
    }
}
