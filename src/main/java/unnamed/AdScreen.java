/*
 * Shows one parsed ad full screen and turns the user's answer into navigation. showAd fetches,
 * rotates and scales an ad's images in place on its AdData, while the constructor loads only the
 * default yes and no buttons and starts an AdLoadTask thread. paint picks a layout by adType.
 * Keys, taps and handleAdClick either open the click URL or return through AppState.goToScreen to
 * SoundIds.pendingScreen, the screen id stored when the ad was put in front of it.
 */
package unnamed;

import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.GameMIDlet;
import com.renderedideas.platform.MemoryUtil;

import javax.microedition.lcdui.Graphics;

public final class AdScreen extends GameScreen
{
    /**
     * The ad being shown; paint and every input handler read it, and only the constructor sets it.
     */
    private AdData adInfo;
    private GameImage yesButtonImage;
    private GameImage noButtonImage;

    public AdScreen(AdData adData)
    {
        adInfo = adData;
        yesButtonImage = new GameImage("/Images/GUI/yes_button.png");
        noButtonImage = new GameImage("/Images/GUI/no_button.png");
        Thread adThread;
        // The AdLoadTask runs on its own thread, so construction returns without waiting; paint
        // copes with a still-null image by centring the text alone.
        adThread = new Thread(new AdLoadTask( this, adData));
        adThread.start();
    }

    public final void update()
    {
    }

    /**
     * Starts an AdActionTask thread only when action is the string "1"; any other value, including
     * the "0" default of serverType 2 ads, does nothing.
     */
    private void fireAction(AdData adData)
    {
        if (adData.action.equals("1"))
        {
            Thread actionThread;
            actionThread = new Thread(new AdActionTask(this, adData));
            actionThread.start();
        }
    }

    /**
     * Fills adData.image according to adType, plus the two button images for custom ads; text ads
     * load nothing. Banner and call ads share prepareAdImage. An exception from the type checks,
     * such as a null type, reaches the outer catch, which sends the raw source to the tracker; a
     * null adData only prints the stack trace.
     */
    public static void showAd(AdData adData)
    {
        try
        {
            if (adData.type.equals("ad"))
            {
                if (adData.adType.equals("banner"))
                {
                    prepareAdImage(adData);
                }
                else if (adData.adType.equals("text"))
                {
                    // text ads have no image to load
                }
                else if (adData.adType.equals("prompt"))
                {
                    AdData ad = adData;
                    try
                    {
                        // Failures for prompt ads are dropped without output, so the dialog in
                        // handleAdClick may get no image.
                        ad.image = MemoryUtil.loadImage(ad.imageUrl);
                        scaleAdImage(ad);
                    }
                    catch (Exception e)
                    {
                    }
                }
                else if (adData.adType.equals("custom"))
                {
                    AdData ad;
                    ad = adData;
                    try
                    {
                        ad.image = MemoryUtil.loadImage(ad.imageUrl);
                        scaleAdImage(ad);

                        // A button URL given as empty or as the text null keeps that image null,
                        // so paint falls back to the bundled yes or no button.
                        if ((!ad.positiveButtonImageUrl.equals("null")) && (!ad.positiveButtonImageUrl.equals("")))
                        {
                            ad.positiveImage = MemoryUtil.loadImage(ad.positiveButtonImageUrl);
                        }

                        if ((!ad.negativeButtonImageUrl.equals("null")) && (!ad.negativeButtonImageUrl.equals("")))
                        {
                            ad.negativeImage = MemoryUtil.loadImage(ad.negativeButtonImageUrl);
                        }
                    }
                    catch (Exception e)
                    {
                        String modifiedtext = "993ndk:" + e;
                        System.out.println(modifiedtext);
                    }
                }
                else if (adData.adType.equals("call"))
                {
                    AdData ad;
                    ad = adData;
                    prepareAdImage(ad);
                }
            }
        }
        catch (Exception e)
        {
            if (adData != null)
            {
                GameMIDlet.tracker.trackEvent(new TrackerEvent("/Adview", "Exception", adData.source, null));
            }
            e.printStackTrace();
        }
    }

    /**
     * Loads and scales the main image and prints any failure instead of passing it on, so showAd
     * sends no tracker event for image errors.
     */
    private static void prepareAdImage(AdData adData)
    {
        AdData ad;
        ad = adData;
        try
        {
            ad.image = MemoryUtil.loadImage(ad.imageUrl);
            scaleAdImage(ad);
        }
        catch (Exception e)
        {
            String modifiedtext = "993ndk:" + e;
            System.out.println(modifiedtext);
        }
    }

    /**
     * Banner, text and call ads share the plain black layout; custom ads use their own background
     * and text colours, plus their own button images when loaded. Any other type or adType draws
     * nothing.
     */
    public final void paint(Graphics g)
    {
        if (adInfo.type.equals("ad"))
        {
            if (adInfo.adType.equals("banner"))
            {
                paintAdContent(g, adInfo);
            }
            else if (adInfo.adType.equals("text"))
            {
                paintAdContent(g, adInfo);
            }
            else if (adInfo.adType.equals("custom"))
            {
                AdData ad;
                ad = adInfo;
                GameImage.fillRect(g, 0, 0, getCanvasWidth(), getCanvasHeight(), ad.bgColor);

                if (ad.image != null)
                {
                    // The image is centred; the text starts just below its bottom edge at a tenth
                    // of the canvas width and wraps within eight tenths, e.g. x 24 and width 192
                    // ((240 << 3) / 10) on a 240-wide canvas.
                    GameImage.drawImage(g, ad.image, getCanvasWidth() / 2 - ad.image.getWidth() / 2, (getCanvasHeight() / 2 - ad.image.getHeight() / 2));
                }

                if (ad.image != null)
                {
                    GameImage.drawText(g, ad.text, getCanvasWidth() / 10, getCanvasHeight() / 2 + ad.image.getHeight() / 2, (getCanvasWidth() << 3) / 10, ad.textColor);
                }
                else
                {
                    // With no image, the text block is centred vertically by subtracting half its
                    // measured height from the canvas middle.
                    GameImage.drawText(g, ad.text, getCanvasWidth() / 10, getCanvasHeight() / 2 - GameImage.measureTextHeight(ad.text, (getCanvasWidth() << 3) / 10) / 2, (getCanvasWidth() << 3) / 10, ad.textColor);
                }
                if (ad.positiveImage != null)
                {
                    // Positive goes bottom-right and negative bottom-left; pointerPressed treats
                    // only the bottom-left area as closing.
                    GameImage.drawImage(g, ad.positiveImage, getCanvasWidth() - ad.positiveImage.getWidth(), getCanvasHeight() - ad.positiveImage.getHeight());
                }
                else
                {
                    GameImage.drawImage(g, yesButtonImage, getCanvasWidth() - yesButtonImage.getWidth(), getCanvasHeight() - yesButtonImage.getHeight());
                }
                if (ad.negativeImage != null)
                {
                    GameImage.drawImage(g, ad.negativeImage, 0, getCanvasHeight() - ad.negativeImage.getHeight());
                }
                else
                {
                    GameImage.drawImage(g, noButtonImage, 0, getCanvasHeight() - noButtonImage.getHeight());
                }
            }
            else if (adInfo.adType.equals("call"))
            {
                paintAdContent(g, adInfo);
            }
        }
    }

    private void paintAdContent(Graphics g, AdData adData)
    {
        // Clears to black and uses the same image-and-text layout as custom ads, always with the
        // bundled buttons.
        GameImage.fillRect(g, 0.0F, 0.0F, getCanvasWidth(), getCanvasHeight(), 0, 0, 0);

        if (adData.image != null)
        {
            GameImage.drawImage(g, adData.image, getCanvasWidth() / 2 - adData.image.getWidth() / 2, (getCanvasHeight() / 2 - adData.image.getHeight() / 2));
        }

        if (adData.image != null)
        {
            GameImage.drawText(g, adData.text, getCanvasWidth() / 10, getCanvasHeight() / 2 + adData.image.getHeight() / 2, (getCanvasWidth() << 3) / 10);
        }
        else
        {
            GameImage.drawText(g, adData.text, getCanvasWidth() / 10, getCanvasHeight() / 2 - GameImage.measureTextHeight(adData.text, (getCanvasWidth() << 3) / 10) / 2, (getCanvasWidth() << 3) / 10);
        }

        GameImage.drawImage(g, noButtonImage, 0, getCanvasHeight() - noButtonImage.getHeight());
        GameImage.drawImage(g, yesButtonImage, getCanvasWidth() - yesButtonImage.getWidth(), getCanvasHeight() - yesButtonImage.getHeight());
    }

    public final void resume()
    {
    }

    public final void pause()
    {
    }

    /**
     * Back returns to the pending screen without opening the click URL.
     */
    public final void onBack()
    {
        AppState.goToScreen(SoundIds.pendingScreen);
    }

    /**
     * Drops the image from this screen's AdData and from AppState.pendingAd, which are the same
     * object when goToScreen built this screen from pendingAd; pendingAd has to be non-null here.
     */
    public final void dispose()
    {
        adInfo.image = null;
        AppState.pendingAd.image = null;
        noButtonImage = null;
        yesButtonImage = null;
    }

    /**
     * Command 101 closes the ad and 102 opens its click URL; other ids are ignored.
     */
    public final void keyPressed(int commandId)
    {
        if (commandId == 101)
        {
            AppState.goToScreen(SoundIds.pendingScreen);
        }
        else if (commandId == 102)
        {
            openClickUrl();
        }
    }

    public final void keyReleased(int keyCode)
    {
    }

    public final void keyRepeated(int keyCode)
    {
    }

    /**
     * Only the bottom-left button area closes the ad; a tap anywhere else, including on the yes
     * button, opens the click URL. The area is the custom negative image if one was loaded,
     * otherwise the default no button: with a 60x40 button on a 320-tall canvas, x <= 60 and y >=
     * 280 closes. Taps do nothing while adType is null.
     */
    public final void pointerPressed(int id, int x, int y)
    {
        if ((adInfo != null) && (adInfo.adType != null))
        {
            if (adInfo.negativeImage != null)
            {
                if ((x <= adInfo.negativeImage.getWidth()) && (y >= getCanvasHeight() - adInfo.negativeImage.getHeight()))
                {
                    AppState.goToScreen(SoundIds.pendingScreen);
                }
                else
                {
                    openClickUrl();
                }
            }
            else if ((x <= noButtonImage.getWidth()) && (y >= getCanvasHeight() - noButtonImage.getHeight()))
            {
                AppState.goToScreen(SoundIds.pendingScreen);
            }
            else
            {
                openClickUrl();
            }
        }
    }

    public final void pointerDragged(int id, int x, int y)
    {
    }

    public final void pointerReleased(int id, int x, int y)
    {
    }

    /**
     * Opens the URL and then navigates away, which also disposes this screen through goToScreen.
     */
    final void openClickUrl()
    {
        MemoryUtil.openUrl(adInfo.clickUrl);
        AppState.goToScreen(SoundIds.pendingScreen);
    }

    /**
     * Reads the canvas size on every call, so layout and scaling follow the current size.
     */
    private static int getCanvasWidth()
    {
        return GameMIDlet.instance.gameCanvas.getWidth();
    }

    private static int getCanvasHeight()
    {
        return GameMIDlet.instance.gameCanvas.getHeight();
    }

    /**
     * Rotates first, so the later size checks see the rotated dimensions; only "90", "180" and
     * "270" rotate. Resize then either stretches to the canvas or, with maintainAspect, fits by
     * the longer side and shrinks again if the other side overflows; last, a scale other than "1"
     * multiplies both sides.
     */
    private static void scaleAdImage(AdData adData)
    {
        if ((adData != null) && (adData.image != null))
        {
            if (!adData.rotation.equals("0"))
            {
                if (adData.rotation.equals("90"))
                {
                    adData.image = GameImage.rotate(adData.image, 90);
                }
                else if (adData.rotation.equals("180"))
                {
                    adData.image = GameImage.rotate(adData.image, 180);
                }
                else if (adData.rotation.equals("270"))
                {
                    adData.image = GameImage.rotate(adData.image, 270);
                }
            }
            float scaleFactor;
            if (adData.resize.equals("true"))
            {
                if (adData.maintainAspect.equals("true"))
                {
                    // Example on a 240x320 canvas: a 100x50 image is wider, so the factor is 2.4,
                    // giving 240x120, which fits; a 200x300 image uses 320/300, about 1.067,
                    // giving 213x320.
                    if (adData.image.getWidth() > adData.image.getHeight())
                    {
                        scaleFactor = (float) getCanvasWidth() / adData.image.getWidth();
                    }
                    else
                    {
                        scaleFactor = (float) getCanvasHeight() / adData.image.getHeight();
                    }

                    if (adData.image.getWidth() * scaleFactor > getCanvasWidth())
                    {
                        scaleFactor = (float) getCanvasWidth() / adData.image.getWidth();
                    }

                    if (adData.image.getHeight() * scaleFactor > getCanvasHeight())
                    {
                        scaleFactor = (float) getCanvasHeight() / adData.image.getHeight();
                    }
                    adData.image = GameImage.scale(adData.image, (int) (adData.image.getWidth() * scaleFactor), (int) (adData.image.getHeight() * scaleFactor));
                }
                else
                {
                    adData.image = GameImage.scale(adData.image, getCanvasWidth(), getCanvasHeight());
                }
            }

            if (!adData.scale.equals("1"))
            {
                // Non-numeric scale text throws NumberFormatException to the caller's catch; "0.5"
                // halves each side after any resize.
                scaleFactor = Float.parseFloat(adData.scale);
                adData.image = GameImage.scale(adData.image, (int) (adData.image.getWidth() * scaleFactor), (int) (adData.image.getHeight() * scaleFactor));
            }
        }
    }

    /**
     * An update message returns to the pending screen unless MemoryUtil.verifyUpdate accepts its
     * title and text; in that case it opens the click URL, waits 2 seconds and exits the app. For
     * ads, an AdClickTask thread starts first for every adType. The adType then decides whether an
     * AdActionTask thread follows and, for prompts, shows an options dialog.
     */
    static void handleAdClick(AdScreen adScreen, AdData adData)
    {
        if (adData.type.equals("update"))
        {
            AdData ad = adData;
            if (!MemoryUtil.verifyUpdate(ad.title, ad.text))
            {
                AppState.goToScreen(SoundIds.pendingScreen);
            }
            else
            {
                MemoryUtil.openUrl(ad.clickUrl);
                MemoryUtil.sleep(2000);
                GameMIDlet.instance.exit();
            }
        }
        else if (adData.type.equals("ad"))
        {
            Thread adThread;
            adThread = new Thread( new AdClickTask( adScreen, adData));
            adThread.start();
            if (adData.adType.equals("banner"))
            {
                adScreen.fireAction(adData);
            }
            else if (adData.adType.equals("text"))
            {
                AdData ad = adData;
                AdScreen adLocal = adScreen;
                if (ad.action.equals("1"))
                {
                    Thread actionThread;
                    actionThread = new Thread( new AdActionTask(adLocal, ad));
                    actionThread.start();
                }
            }
            else if (adData.adType.equals("prompt"))
            {
                AdData ad = adData;
                AdScreen adLocal = adScreen;
                if (ad.action.equals("1"))
                {
                    Thread actionThread;
                    actionThread = new Thread( new AdActionTask(adLocal, ad));
                    actionThread.start();
                }

                int option;
                if (ad.flipButtons.equals("true"))
                {
                    // With flipButtons "true", the negative label is passed first and the result
                    // codes swap, so in both orders the choice in positiveText's position opens
                    // the click URL and the other returns to the pending screen; any other result
                    // stays on this screen.
                    option = GameMIDlet.instance.showOptionsDialog(ad.title, ad.image, ad.text, ad.negativeText, ad.positiveText);
                    if (option == 2)
                    {
                        adLocal.openClickUrl();
                    }
                    else if (option == 1)
                    {
                        AppState.goToScreen(SoundIds.pendingScreen);
                    }
                }
                else
                {
                    option = GameMIDlet.instance.showOptionsDialog(ad.title, ad.image, ad.text, ad.positiveText, ad.negativeText);
                    if (option == 1)
                    {
                        adLocal.openClickUrl();
                    }
                    else if (option == 2)
                    {
                        AppState.goToScreen(SoundIds.pendingScreen);
                    }
                }
            }
            else if (adData.adType.equals("custom"))
            {
                AdData ad = adData;
                AdScreen adLocal = adScreen;
                if (ad.action.equals("1"))
                {
                    Thread actionThread;
                    actionThread = new Thread(new AdActionTask(adLocal, ad));
                    actionThread.start();
                }
            }
            else if (adData.adType.equals("call"))
            {
                AdData ad = adData;
                AdScreen adLocal = adScreen;
                adLocal.fireAction(ad);
            }
        }
    }

    /**
     * Ignores its argument and returns to the screen stored in SoundIds.pendingScreen.
     */
    static void exitAd(AdScreen adScreen)
    {
        AppState.goToScreen(SoundIds.pendingScreen);
    }
}
