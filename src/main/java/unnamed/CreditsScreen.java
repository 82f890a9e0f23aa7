/*
 * Shows the level select as 50 level blocks laid out ten to a page, with the pages side by side
 * one screen width apart, and each block's state read from GameState.levelProgress. The blocks
 * glide towards the chosen page whenever the pointer is up. The pointer handlers either follow a
 * drag or turn a tap into a selection. With no touch screen, the select keys tap at the
 * InputHandler cursor instead. Starting a level resets GameState and switches to screen 200.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * The story mode's level select (screen 204): the 50 levels as blocks, ten to a page, open or
 * locked and with their stars as the saved progress holds them. A drag or the left and right
 * keys move through the pages; tapping an open block starts its level.
 */
public final class CreditsScreen extends GameScreen
{
    private static final int LEVELS = 50;
    private static final int PER_ROW = 5;
    private static final int PER_PAGE = 10;

    LevelSelectBlock[] blocks;
    private GameImage backImage;
    private Point backPos;
    private String title = "SELECT LEVEL";
    /** the page shown, and how far the blocks have moved to the left */
    private int page;
    private float moved;
    private boolean pressed;
    private int pressX;
    private int lastX;
    private boolean dragged;

    public CreditsScreen()
    {
        LevelSelectBlock.loadImages();
        backImage = new GameImage("/Images/GUI/back_button.png");
        backPos = new Point(AppState.percentOfWidth(2.0F), GameEngine.screenHeight - backImage.getHeight() - AppState.percentOfHeight(3.0F));
        int blockWidth = LevelSelectBlock.unlockedImage.getWidth();
        int blockHeight = LevelSelectBlock.unlockedImage.getHeight();
        int gapX = AppState.percentOfWidth(3.0F);
        int gapY = AppState.percentOfHeight(8.0F);
        int left = (GameEngine.screenWidth - PER_ROW * blockWidth - (PER_ROW - 1) * gapX) / 2;
        int top = AppState.percentOfHeight(25.0F);
        blocks = new LevelSelectBlock[LEVELS];
        for (int i = 0; i < LEVELS; i++)
        {
            // Page from i / 10, column from i % 5, row from (i % 10) / 5: block 17 sits on page 1
            // (x starts one screen width to the right), row 1, column 2.
            int x = i / PER_PAGE * GameEngine.screenWidth + left + i % PER_ROW * (blockWidth + gapX);
            int y = top + i % PER_PAGE / PER_ROW * (blockHeight + gapY);
            // Character 0 of levelProgress is skipped, so level n reads character n and the string
            // needs at least 51 characters.
            byte status = (byte) (GameState.levelProgress.charAt(i + 1) - '0');
            blocks[i] = new LevelSelectBlock(new Point(x, y), (byte) (i + 1), status);
        }
    }

    public final void update()
    {
        InputHandler.update();
        if (pressed)
        {
            // While the pointer is down the blocks follow the finger in pointerDragged, so the
            // glide waits for the release.
            return;
        }
        // the blocks glide to the page chosen
        float target = page * GameEngine.screenWidth;
        // The step is at most 8% of the screen width per update, so going from page 0 to page 1
        // covers the full screen width over several updates.
        float step = ArrayUtils.approach(moved, target, AppState.percentOfWidth(8.0F)) - moved;
        moveBlocks(step);
    }

    private void moveBlocks(float dx)
    {
        // moved must always equal the total shift of the blocks, or update would stop them away
        // from the page.
        moved += dx;
        for (int i = 0; i < LEVELS; i++)
        {
            blocks[i].move(-dx);
        }
    }

    public final void paint(Graphics g)
    {
        GameImage.fillRect(g, 0, 0, GameEngine.screenWidth, GameEngine.screenHeight, 255, 153, 63);
        BitmapFont font = AppState.gameplayFont;
        font.drawString(title, g, AppState.percentOfWidth(50.0F) - font.getStringWidth(title) / 2, AppState.percentOfHeight(6.0F));
        for (int i = 0; i < LEVELS; i++)
        {
            // Only blocks that overlap the screen horizontally are drawn.
            if (blocks[i].position.x < GameEngine.screenWidth && blocks[i].position.x + LevelSelectBlock.unlockedImage.getWidth() > 0)
            {
                blocks[i].draw(g);
            }
        }
        // 50 / 10 gives five pages, so this reads from "1/5" to "5/5".
        String pageText = (page + 1) + "/" + (LEVELS / PER_PAGE);
        font.drawString(pageText, g, AppState.percentOfWidth(50.0F) - font.getStringWidth(pageText) / 2, (int) backPos.y);
        GameImage.drawImage(g, backImage, backPos.x, backPos.y);
        // The cursor is painted last so that it lies on top of everything.
        InputHandler.render(g);
    }

    private void turnPage(int delta)
    {
        // Pages stay within 0..4, so a turn past either end does nothing.
        page += delta;
        if (page < 0)
        {
            page = 0;
        }
        else if (page > LEVELS / PER_PAGE - 1)
        {
            page = LEVELS / PER_PAGE - 1;
        }
    }

    /** a tap that did not drag: the back button or an open block */
    private void select(int x, int y)
    {
        // The back button is tested first, so it wins over any block under it.
        if (GameImage.isTouched(x, y, backImage, backPos.x, backPos.y))
        {
            onBack();
            return;
        }
        for (int i = 0; i < LEVELS; i++)
        {
            if (!blocks[i].locked && GameImage.isTouched(x, y, LevelSelectBlock.unlockedImage, blocks[i].position.x, blocks[i].position.y))
            {
                AppState.playClickSound();
                AppState.prepareGameStart();
                // setState also resets lives, collections and score for the new game.
                GameState.setState(blocks[i].levelId);
                AppState.goToScreen(200);
                return;
            }
        }
    }

    public final void keyPressed(int keyCode)
    {
        // Passed on first, so the left and right keys also move the cursor while they turn the
        // page.
        InputHandler.keyPressed(keyCode);
        if (keyCode == 116)
        {
            turnPage(-1);
        }
        else if (keyCode == 117)
        {
            turnPage(1);
        }
        else if ((keyCode == 102 || keyCode == 103 || keyCode == 108) && !AppState.touchSupported)
        {
            select((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
        }
    }

    public final void keyReleased(int keyCode)
    {
        InputHandler.keyReleased(keyCode);
    }

    public final void keyRepeated(int keyCode)
    {
    }

    public final void pointerPressed(int id, int x, int y)
    {
        pressed = true;
        dragged = false;
        pressX = x;
        lastX = x;
    }

    public final void pointerReleased(int id, int x, int y)
    {
        pressed = false;
        if (!dragged)
        {
            select(x, y);
            return;
        }
        // a drag of a fifth of the screen turns the page
        int distance = x - pressX;
        // On a 640-pixel screen a drag of more than 128 pixels is needed. A shorter one leaves the
        // page as it is, and update glides the blocks back.
        if (distance < -GameEngine.screenWidth / 5)
        {
            turnPage(1);
        }
        else if (distance > GameEngine.screenWidth / 5)
        {
            turnPage(-1);
        }
    }

    public final void pointerDragged(int id, int x, int y)
    {
        // A move of more than 2% of the width turns the gesture into a drag, though the blocks
        // follow even smaller moves.
        if (Math.abs(x - pressX) > AppState.percentOfWidth(2.0F))
        {
            dragged = true;
        }
        // Moving the finger left gives a positive dx, so the blocks shift left with it.
        moveBlocks(lastX - x);
        lastX = x;
    }

    public final void onBack()
    {
        AppState.playClickSound();
        AppState.goToScreen(201);
    }

    public final void pause()
    {
    }

    public final void resume()
    {
    }

    public final void dispose()
    {
        blocks = null;
        backImage = null;
        backPos = null;
        // The images are unloaded only after the references to them are dropped.
        LevelSelectBlock.unloadImages();
    }
}
