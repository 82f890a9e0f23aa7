/*
 * Loads game images and animations and computes on-screen positions, storing all of them in public
 * static fields that other game code reads directly. Each overlay screen (pause, clear, fail, game
 * over) has a load method that creates its images and then derives positions from those image
 * sizes and from screen percentages, plus an unload method that nulls its fields. The clear and
 * fail screens write to the same image and position fields and to the private layout fields, and
 * the update and reset methods rely on whichever of the two was loaded last. loadPlayerBitmaps
 * must run before loadHudPositions, because the HUD layout measures the images it loads.
 * loadMapTiles and loadHurdleImages take a level's list of used tile indices: the first keeps only
 * the tiles that list needs, and the second loads only the objects whose index appears in it.
 */
package unnamed;

import com.renderedideas.platform.AnimFrames;
import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.MemoryUtil;
import com.renderedideas.platform.Settings;

/**
 * Centralized container for all game graphics and data assets.
 * This class manages the loading and storage of sprite frames, images, and UI positioning constants.
 * It facilitates organized asset management for the game engine.
 */
public final class GameAssets {

    // -- Player Animations --
    public static AnimFrames[] skatingFrames,
            dieFrames, 
            jumpFrames,
            stunt2Frames,
            jumpStunt3Frames,
            stunt4Frames,
            landingFrames,
            slopeDown30Frames,
            slopeUp45Frames,
            pushFrames,
            spawnFrames,
            skateboardFrames,
            stunt1Frames,
            stunt3Frames,
            slopeStuntUp45Frames,
            slopeStuntDown45Frames,
            slopeDown45Frames,
            slopeUp30Frames,
            slopeStuntUp30Frames,
            slopeStuntDown30Frames;

    // -- Object Animations --
    public static AnimFrames[] starFrames,
            blowFrames, 
            sparkFrames; 

    // -- Map Data --
    public static GameImage[] mapTiles;

    // -- HUD & UI Elements --
    public static GameImage rightArrowImg,
            upArrowImg,
            forwardPressImg,
            jumpPressImg,
            pauseImg,
            lifeImg,
            trophyHudImg,
            starBehindImg;

    // -- UI Position Constants --
    public static Point rightArrowPos,
            upArrowPos,
            pauseButtonPos,
            lifeIconPos,
            lifeTextPos,
            trophyIconPos,
            trophyTextPos,
            starBehindPos,
            starTextPos;

    // -- Game Objects --
    public static GameImage[] idleSpringImages,
            animatedSpringImages;

    // -- Pause Screen Assets --
    public static GameImage pauseResumeImg,
            pauseRestartImg,
            pauseQuitImg,
            controlButtonImg,
            backButtonImg;

    // -- Pause Screen Layout --
    public static Point pauseResumePos,
            pauseRestartPos,
            pauseQuitPos,
            controlButtonPos,
            trophyPos,
            restartButtonPos,
            quitButtonPos,
            nextButtonPos,
            headIconPos;

    // -- Level Clear Screen Assets --
    public static Point[] smallStarPositions;
    /**
     * Top-left of the large star on the clear or fail screen, in the 25% column of the message
     * image. Whichever of loadClearScreen and loadFailScreen ran last sets it.
     */
    public static Point bigStarPos;
    /**
     * Text and message positions shared by the clear and fail screens. panelHiddenPos and
     * panelShownPos are set only in loadHudPositions.
     */
    public static Point clearMsgPos,
            timeTextPos,
            livesTextPos,
            scorePos,
            panelHiddenPos,
            panelShownPos;

    /**
     * Clear-screen images. loadFailScreen also fills the restart, quit and "lost" variants, so
     * these fields are shared with the fail screen.
     */
    public static GameImage clearMsgImg,
            clearTrophyLostImg,
            clearTrophyImg,
            clearRestartImg,
            clearQuitImg,
            clearNextImg,
            clearHeadLostImg,
            clearHeadImg,
            clearSmallStarImg,
            clearBigStarImg,
            clearBigStarLostImg,
            failMsgImg,
            clearSmallStarLostImg;

    // -- Environment Objects --
    public static GameImage[] trophyPickupImg,
            busBelowImg,
            busAboveImg,
            sawHurdleImages,
            barrelWoodImg,
            stoneHurdleImages,
            boxImg,
            brownRockImg,
            cactusPotImg,
            fenceHurdleImages,
            bushHurdleImages,
            crateImg,
            cutTreeImg,
            cutTreeSawImg,
            wallHurdleImages,
            garbageCanImg,
            greenRockImg,
            bridgeHurdleImages,
            logsHorizontalImg,
            logsVerticalImg,
            pylonHurdleImages,
            signConstImg,
            hydrantHurdleImages,
            trafficConeImg,
            bollardHurdleImages,
            tyresImg,
            checkpointImg,
            endPointImg,
            startPointImg;

    // -- Shadow Layout Constants --
    public static Point pauseQuitShadowPos,
            pauseLeftHiddenPos,
            pauseResumeShadowPos,
            controlButtonShadowPos,
            backButtonPos,
            clearMsgShadowPos,
            trophyShadowPos,
            timeTextShadowPos,
            headIconShadowPos,
            livesTextShadowPos,
            bigStarShadowPos,
            scoreShadowPos,
            restartButtonShadowPos,
            nextButtonShadowPos,
            quitButtonShadowPos;

    /**
     * Shadow positions for the three small stars, indexed like smallStarPositions: 0 is left, 1 is
     * middle and 2 is right.
     */
    public static Point[] smallStarShadowPositions;

    // -- Game Over Screen --
    public static Point gameOverRestartButtonPos,
            gameOverFbButtonPos,
            gameOverBackShadowPos,
            gameOverBackPos,
            gameOverQuitPos,
            gameOverQuitShadowPos,
            gameOverScoreboardPos,
            gameOverScoreboardShadowPos,
            gameOverTitleShadowPos,
            gameOverTitlePos,
            gameOverScorePos,
            gameOverScoreShadowPos,
            gameOverRankButtonPos,
            gameOverRankButtonShadowPos;

    /**
     * Fail-screen positions that no other screen uses. The layout rows the fail screen shares with
     * the clear screen go into the common position fields instead.
     */
    public static Point failMsgPos,
            failMsgShadowPos,
            failRestartPos,
            failRestartShadowPos,
            failQuitPos,
            failQuitShadowPos;

    /**
     * Top-left positions of the pressed-arrow images, kept centred on the arrows by
     * placeRightArrowPress and placeUpArrowPress.
     */
    public static Point rightArrowPressPos,
            upArrowPressPos;

    /**
     * Game-over images, created by loadGameOverScreen and nulled by unloadGameOverScreen.
     */
    public static GameImage gameOverScoreboardImg,
            gameOverRestartImg,
            gameOverQuitImg,
            gameOverShowRankImg,
            gameOverPostFbImg;

    // Internal cache for UI calculations
    private static float centerX;
    /**
     * Vertical centre line of the stars and trophies labels, kept so updateClearLayout and
     * updateFailLayout can re-centre the text for another font.
     */
    private static int scoreY;
    /**
     * Centre x of the 25% column of the clear or fail message image. It is set alongside centerX,
     * which is later overwritten with the 50% centre, so the score text can still be re-centred on
     * its own column.
     */
    private static float baseCenterX;
    /**
     * Vertical centre line of the lives text, reused by the update layout methods when the font
     * changes.
     */
    private static float levelTextY;

    // -- Loading Methods --

    public static void loadPlayerBitmaps() {
        // Loads each player animation plus the spark animation from a path prefix, then the
        // gameplay HUD images. loadHudPositions divides the widths and heights of these HUD
        // images, so it can only run after this method.
        System.out.println("Loading Player Bitmaps...");
        spawnFrames = AnimFrames.load("/Images/GameObjects/Player/Spawn/spawn");
        pushFrames = AnimFrames.load("/Images/GameObjects/Player/Push/push");
        skatingFrames = AnimFrames.load("/Images/GameObjects/Player/Skating/skating");
        dieFrames = AnimFrames.load("/Images/GameObjects/Player/Die/boy");
        jumpFrames = AnimFrames.load("/Images/GameObjects/Player/Jump/jump");
        landingFrames = AnimFrames.load("/Images/GameObjects/Player/Landing/landing");
        stunt2Frames = AnimFrames.load("/Images/GameObjects/Player/JumpStunts/stunt2");
        jumpStunt3Frames = AnimFrames.load("/Images/GameObjects/Player/JumpStunts/stunt3");
        stunt4Frames = AnimFrames.load("/Images/GameObjects/Player/JumpStunts/stunt4");
        slopeDown30Frames = AnimFrames.load("/Images/GameObjects/Player/Slopes/slopedown/slopedown30");
        slopeDown45Frames = AnimFrames.load("/Images/GameObjects/Player/Slopes/slopedown/slopedown45");
        slopeUp30Frames = AnimFrames.load("/Images/GameObjects/Player/Slopes/slopeup/slopeup30");
        slopeUp45Frames = AnimFrames.load("/Images/GameObjects/Player/Slopes/slopeup/slopeup45");
        stunt1Frames = AnimFrames.load("/Images/GameObjects/Player/Stunts/stunt1");
        stunt3Frames = AnimFrames.load("/Images/GameObjects/Player/Stunts/stunt3");
        slopeStuntUp45Frames = AnimFrames.load("/Images/GameObjects/Player/SlopeStunts/slopeup45");
        slopeStuntUp30Frames = AnimFrames.load("/Images/GameObjects/Player/SlopeStunts/slopeup30");
        slopeStuntDown45Frames = AnimFrames.load("/Images/GameObjects/Player/SlopeStunts/slopedown45");
        slopeStuntDown30Frames = AnimFrames.load("/Images/GameObjects/Player/SlopeStunts/slopedown30");
        skateboardFrames = AnimFrames.load("/Images/GameObjects/skateboard/skate");
        sparkFrames = AnimFrames.load("/Images/GameObjects/Sparks/sparks");

        // The forward and jump press images are separate images; their top-left positions come
        // from placeRightArrowPress and placeUpArrowPress, which centre them over the plain arrow
        // images.
        rightArrowImg = new GameImage("/Images/GUI/GamePlayView/forward.png");
        forwardPressImg = new GameImage("/Images/GUI/GamePlayView/forwardpress.png");
        upArrowImg = new GameImage("/Images/GUI/GamePlayView/jump.png");
        jumpPressImg = new GameImage("/Images/GUI/GamePlayView/jumpress.png");
        pauseImg = new GameImage("/Images/GUI/GamePlayView/pause.png");
        lifeImg = new GameImage("/Images/GUI/GamePlayView/life.png");
        trophyHudImg = new GameImage("/Images/GUI/GamePlayView/gameplay_trophy.png");
        starBehindImg = new GameImage("/Images/GUI/GamePlayView/starBehind.png");
    }

    /**
     * Fills mapTiles from two tile sheets, then nulls every entry the level does not use so those
     * tile images can be collected. uniqueTileIndices must not be null, and after the decrement
     * below, a value n refers to mapTiles[n - 1].
     */
    public static void loadMapTiles(final int[] uniqueTileIndices) {
        mapTiles = new GameImage[504]; // 14 x 18 tiles from each of the two tile sheets

        // System.gc is only a request to the VM. It is issued here and after each large step so
        // that full sheet images and their split copies can be reclaimed before the next
        // allocation.
        System.gc();
        MemoryUtil.reserve(100);

        GameImage tset02 = new GameImage("/Maps/128_1.png");
        System.gc();

        // Cuts the sheet from its top-left corner into a 14 by 18 grid of square cells of
        // TileMap.tileSize. The row logic below treats each run of 14 consecutive entries as one
        // row.
        final GameImage[] tset02Tiles = GameImage.split(tset02, 0, 0, 14, 18, TileMap.tileSize, TileMap.tileSize);
        System.gc();

        // The first sheet fills mapTiles from slot 0 upward.
        System.arraycopy(tset02Tiles, 0, mapTiles, 0, tset02Tiles.length);

        System.gc();
        GameImage tset03 = new GameImage("/Maps/128_2.png");

        final GameImage[] tSet03Tiles = GameImage.split(tset03, 0, 0, 14, 18, TileMap.tileSize, TileMap.tileSize);
        System.gc();

        // The second sheet is written right after the first, starting at slot tset02Tiles.length
        // (252 for a full 14 by 18 split), so its tiles keep their order after the first sheet's
        // tiles.
        System.arraycopy(tSet03Tiles, 0, mapTiles, tset02Tiles.length, tSet03Tiles.length);

        System.gc();

        // Clears the temporary split arrays so that, once mapTiles drops an entry below, these
        // arrays do not keep that tile image reachable.
        for (int i = 0; i < tset02Tiles.length; i++) {
            tset02Tiles[i] = null;
        }
        for (int i = 0; i < tSet03Tiles.length; i++) {
            tSet03Tiles[i] = null;
        }
        System.gc();

        // The decrement is applied to the copy in temp, and all later checks compare against temp.
        final int[] temp = ArrayUtils.copy(uniqueTileIndices);

        // Shifts each index down by one. For example, a level value of 31 becomes 30, which
        // addresses mapTiles[30].
        for (int i = 0; i < temp.length; i++) {
            temp[i]--;
        }

        // rows lists the row numbers that hold at least one used tile; index is the next slot to
        // fill in it.
        int[] rows = new int[0];
        int index = 0;
        // Collect the rows of 14 tiles that hold at least one used tile
        for (byte row = 0; row < 12; row++) {
            // Rows 0 to 11 cover slots 0 to 167. For example, temp value 30 lies in 28..41, so row
            // 2 is recorded. The contains check keeps a row from being added again when several
            // indices fall in it.
            for (int i = 0; i < temp.length; i++) {
                if (temp[i] >= row * 14 && temp[i] < 14 + row * 14
                        && !ArrayUtils.contains(rows, row)) {
                    // rows grows in step with index, so the new last slot receives the row number.
                    rows = ArrayUtils.resize(rows, 1);
                    rows[index++] = row;
                }
            }
        }

        // Null out unused rows
        for (byte row = 0; row < 12; row++) {
            // Each row from 0 to 11 that is absent from rows has all 14 of its slots nulled; row
            // 3, for example, clears slots 42 to 55. len is an exclusive end index, start + 14,
            // not a length.
            if (!ArrayUtils.contains(rows, row)) {
                final int start = row * 14;
                final int len = start + 14;
                for (int i = start; i < len; i++) {
                    mapTiles[i] = null;
                }
            }
        }
        System.gc();
        // Null out unused single tiles from index 182 on
        for (int i = 182; i < mapTiles.length - 14; i++) {
            // From slot 182 up to, but not including, mapTiles.length - 14 (490), tiles are kept
            // one by one. Each slot is nulled unless temp holds that exact index.
            if (!ArrayUtils.contains(temp, i)) {
                mapTiles[i] = null;
            }
        }
        // Check last row
        boolean keepLastRow = false;
        // The final slots are handled as a block: if any index from mapTiles.length - 13 up to the
        // end appears in temp, the whole block is kept; otherwise every slot in that range is
        // nulled.
        for (int i = (mapTiles.length - 14) + 1; i < mapTiles.length; i++) {
            if (ArrayUtils.contains(temp, i)) {
                keepLastRow = true;
                break;
            }
        }
        if (!keepLastRow) {
            for (int i = (mapTiles.length - 14) + 1; i < mapTiles.length; i++) {
                mapTiles[i] = null;
            }
        }
        System.gc();
    }

    public static void loadGameOverScreen() {
        // Creates the game-over images and derives every game-over position from image sizes,
        // screen percentages and the text widths of AppState.gameplayFont. That font and
        // AppState.userName must already be set. Positions are computed once per load and are not
        // updated when the name changes.
        System.out.println("loading gameover screen");
        gameOverScoreboardImg = new GameImage("/Images/GUI/GamePlayView/GameOverScreen/scoreboard.png");
        gameOverRestartImg = new GameImage("/Images/GUI/GamePlayView/GameOverScreen/gameover_restart.png");
        gameOverQuitImg = new GameImage("/Images/GUI/GamePlayView/GameOverScreen/gameover_quit.png");
        gameOverShowRankImg = new GameImage("/Images/GUI/GamePlayView/GameOverScreen/show_rank.png");
        gameOverPostFbImg = new GameImage("/Images/GUI/GamePlayView/GameOverScreen/post_on_fb.png");
        gameOverScoreboardPos = new Point();
        // Centres the scoreboard at 50% of width and 28% of height. For example, if
        // percentOfWidth(50f) gives 400 and the image is 200 wide, x is 300.
        gameOverScoreboardPos.x = AppState.percentOfWidth(50f) - gameOverScoreboardImg.getWidth() / 2;
        gameOverScoreboardPos.y = AppState.percentOfHeight(28f) - gameOverScoreboardImg.getHeight() / 2;
        // Like the other game-over shadows above the buttons, this one sits shadowOffset higher
        // than its image.
        gameOverScoreboardShadowPos = new Point(gameOverScoreboardPos.x,
                gameOverScoreboardPos.y - GameEngine.shadowOffset);

        gameOverTitlePos = new Point();
        // Centres the title on the pixel width of the player's name as measured in gameplayFont.
        gameOverTitlePos.x = AppState.percentOfWidth(50f) - AppState.gameplayFont.getStringWidth(AppState.userName) / 2;
        gameOverTitlePos.y = AppState.percentOfHeight(24f) - AppState.gameplayFont.getHeight() / 2;
        gameOverTitleShadowPos = new Point(gameOverTitlePos);
        gameOverTitleShadowPos.y = gameOverTitlePos.y - GameEngine.shadowOffset;

        gameOverScorePos = new Point();
        // The score position is centred on the fixed sample text "Score: 10", not on the score
        // that is later drawn.
        gameOverScorePos.x = AppState.percentOfWidth(50f) - AppState.gameplayFont.getStringWidth("Score: 10") / 2;
        gameOverScorePos.y = AppState.percentOfHeight(45f) - AppState.gameplayFont.getHeight() / 2;
        gameOverScoreShadowPos = new Point(gameOverScorePos);
        gameOverScoreShadowPos.y = gameOverScorePos.y - GameEngine.shadowOffset;

        // Two percent of screen width serves as the side margin for the three buttons in the
        // 58.75% row.
        final int horizontalGap = AppState.percentOfWidth(2f);

        gameOverFbButtonPos = new Point();
        // Right-aligns the share button with the margin. For example, on an 800-wide screen with a
        // 150-wide image and a 16 margin, x is 634.
        gameOverFbButtonPos.x = GameEngine.screenWidth - gameOverPostFbImg.getWidth() - horizontalGap;
        gameOverFbButtonPos.y = AppState.percentOfHeight(58.75f);

        // The restart button shares the share button's 58.75% row through the copied y.
        gameOverRestartButtonPos = new Point(gameOverFbButtonPos);
        gameOverRestartButtonPos.x = GameEngine.screenWidth + gameOverPostFbImg.getWidth() + horizontalGap;

        gameOverRankButtonPos = new Point();
        // The rank button starts at the left margin, in the same row as the share button.
        gameOverRankButtonPos.x = horizontalGap;
        gameOverRankButtonPos.y = AppState.percentOfHeight(58.75f);

        gameOverRankButtonShadowPos = new Point(gameOverRankButtonPos);
        gameOverRankButtonShadowPos.x = horizontalGap - GameEngine.screenWidth;

        // A wider, 7% margin is used for the back and quit buttons in the 82.5% row.
        final int horizontalGap2 = AppState.percentOfWidth(7f);

        gameOverBackPos = new Point();
        gameOverBackPos.y = AppState.percentOfHeight(82.5f);
        gameOverBackPos.x = horizontalGap2;
        // The back and quit shadows sit below their buttons by a third of shadowOffset; for
        // example, with an offset of 30 the shadow is 10 lower.
        gameOverBackShadowPos = new Point(gameOverBackPos.x, gameOverBackPos.y + GameEngine.shadowOffset / 3);

        gameOverQuitPos = new Point(gameOverBackPos);
        // Places quit as a mirror of back: same y, with its right edge the same 7% margin from the
        // right side.
        gameOverQuitPos.x = GameEngine.screenWidth - gameOverQuitImg.getWidth() - horizontalGap2;

        gameOverQuitShadowPos = new Point(gameOverQuitPos.x, gameOverQuitPos.y + GameEngine.shadowOffset / 3);
    }
    public static void unloadGameOverScreen() {
        // Drops every game-over image and position. Drawing the game-over screen afterwards needs
        // loadGameOverScreen again, since any read of a nulled Point or image would throw
        // NullPointerException.
        System.out.println("unloading gameover screen");
        gameOverScoreboardImg = null;
        gameOverRestartImg = null;
        gameOverQuitImg = null;
        gameOverShowRankImg = null;
        gameOverPostFbImg = null;
        gameOverScoreboardPos = null;
        gameOverScoreboardShadowPos = null;
        gameOverTitlePos = null;
        gameOverTitleShadowPos = null;
        gameOverScorePos = null;
        gameOverScoreShadowPos = null;
        gameOverRestartButtonPos = null;
        gameOverFbButtonPos = null;
        gameOverRankButtonPos = null;
        gameOverRankButtonShadowPos = null;
        gameOverBackPos = null;
        gameOverBackShadowPos = null;
        gameOverQuitPos = null;
        gameOverQuitShadowPos = null;
    }

    public static void loadClearScreen() {
        // Loads the clear-screen images and lays out a grid over the message image. Columns are at
        // 25%, 50% and 75% of its width, and rows are at 23%, 31.93%, 42.5% and 51.25% of screen
        // height. GameScreen2.headingFont and its labels must be ready, because text widths are
        // measured here.
        clearMsgImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_msg.png");
        clearRestartImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_restart.png");
        clearQuitImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_quit.png");
        clearNextImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_next.png");
        clearTrophyLostImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_trophy_lost.png");
        clearTrophyImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_trophy.png");
        clearHeadLostImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_head_lost.png");
        clearHeadImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_head.png");
        clearSmallStarImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_smallstar.png");
        clearSmallStarLostImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_smallstar_lose.png");
        clearBigStarImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_bigstar.png");
        clearBigStarLostImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_bigstar_lost.png");
        // clear screen text positions
        clearMsgPos = new Point();
        // Centres the message image at 50% of width and 35% of height; every other element is
        // placed relative to it.
        clearMsgPos.x = AppState.percentOfWidth(50f) - clearMsgImg.getWidth() / 2;
        clearMsgPos.y = AppState.percentOfHeight(35f) - clearMsgImg.getHeight() / 2;
        clearMsgShadowPos = new Point(clearMsgPos.x, clearMsgPos.y - GameEngine.shadowOffset);

        clearMsgImg.getWidth();
        float row1Y = AppState.percentOfHeight(23.0f);

        // scoreY is kept in a field so updateClearLayout can re-centre the labels for another font
        // height.
        scoreY = AppState.percentOfHeight(31.93f);
        // For example, a message at x 200 that is 400 wide gives a 25% column centre of 300.
        // baseCenterX keeps it while centerX is reused below.
        baseCenterX = centerX = clearMsgPos.x + 25 * clearMsgImg.getWidth() / 100; // 25%
        bigStarPos = new Point();
        bigStarPos.x = centerX - clearBigStarImg.getWidth() / 2;
        bigStarPos.y = row1Y - clearBigStarImg.getHeight() / 2;
        bigStarShadowPos = new Point(bigStarPos.x, bigStarPos.y - GameEngine.shadowOffset);

        // draw score
        scorePos = new Point();
        // Centres the stars label under the big star, on the 25% column.
        scorePos.x = centerX - GameScreen2.headingFont.getStringWidth(GameScreen2.starsLabel) / 2;
        scorePos.y = scoreY - GameScreen2.headingFont.getHeight() / 2;
        scoreShadowPos = new Point(scorePos.x, scorePos.y - GameEngine.shadowOffset);

        trophyPos = new Point();
        // Centres the trophy on the 75% column. With the same example, 200 + 300 = 500, minus half
        // the trophy width.
        trophyPos.x = clearMsgPos.x + 75 * clearMsgImg.getWidth() / 100 - clearTrophyImg.getWidth() / 2;
        trophyPos.y = row1Y - clearTrophyImg.getHeight() / 2;
        trophyShadowPos = new Point(trophyPos.x, trophyPos.y - GameEngine.shadowOffset);

        // time trophies text positions
        timeTextPos = new Point();
        // The trophies label sits on the 75% column and on the scoreY line, level with the stars
        // label.
        timeTextPos.x = clearMsgPos.x + 75 * clearMsgImg.getWidth() / 100
                - GameScreen2.headingFont.getStringWidth(GameScreen2.trophiesLabel) / 2;
        timeTextPos.y = scoreY - GameScreen2.headingFont.getHeight() / 2;
        timeTextShadowPos = new Point(timeTextPos.x, timeTextPos.y - GameEngine.shadowOffset);

        clearMsgImg.getWidth();
        // centerX now holds the message's horizontal centre. updateClearLayout reads this value
        // when it re-centres the lives text.
        centerX = clearMsgPos.x + clearMsgImg.getWidth() / 2; // 50%
        float row2Y = AppState.percentOfHeight(42.5f);

        headIconPos = new Point();
        // The head icon is centred on the 50% column, in the 42.5% row.
        headIconPos.x = centerX - clearHeadImg.getWidth() / 2;
        headIconPos.y = row2Y - clearHeadImg.getHeight() / 2;
        headIconShadowPos = new Point(headIconPos.x, headIconPos.y - GameEngine.shadowOffset);

        // lives text
        levelTextY = AppState.percentOfHeight(51.25f);
        // levelTextY was just stored in a field so the update layout methods can re-centre the
        // lives text vertically.
        livesTextPos = new Point();
        livesTextPos.x = centerX - GameScreen2.headingFont.getStringWidth(GameScreen2.noFallLabel) / 2;
        livesTextPos.y = levelTextY - GameScreen2.headingFont.getHeight() / 2;
        livesTextShadowPos = new Point(livesTextPos.x, livesTextPos.y - GameEngine.shadowOffset);

        // create 3 small stars
        int xGap = AppState.percentOfWidth(3.5f); // 3.5%
        int starYGap = AppState.percentOfHeight(7.41f); // 7.41%
        // The small-star row is centred starYGap above the message image's bottom edge. For
        // example, y 100, height 300 and a gap of 40 give 360.
        float starRowY = clearMsgPos.y + clearMsgImg.getHeight() - starYGap;

        // The middle star, index 1, is placed first because the left and right stars are offset
        // from it.
        smallStarPositions = new Point[3];
        smallStarShadowPositions = new Point[3];

        // mid star
        smallStarPositions[1] = new Point();
        smallStarPositions[1].x = clearMsgPos.x + clearMsgImg.getWidth() / 2 - clearSmallStarImg.getWidth() / 2;
        smallStarPositions[1].y = starRowY - clearSmallStarImg.getHeight() / 2;
        smallStarShadowPositions[1] = new Point(smallStarPositions[1].x,
                smallStarPositions[1].y - GameEngine.shadowOffset);

        // left star
        smallStarPositions[0] = new Point();
        // Neighbouring stars are one star width plus xGap apart. For example, a middle x of 380,
        // width 40 and gap 28 put the left star at 312 and the right at 448.
        smallStarPositions[0].x = smallStarPositions[1].x - xGap - clearSmallStarImg.getWidth();
        smallStarPositions[0].y = smallStarPositions[1].y;
        smallStarShadowPositions[0] = new Point(smallStarPositions[0].x, smallStarPositions[0].y - GameEngine.shadowOffset);

        // right star
        smallStarPositions[2] = new Point();
        smallStarPositions[2].x = smallStarPositions[1].x + xGap + clearSmallStarImg.getWidth();
        smallStarPositions[2].y = smallStarPositions[1].y;
        smallStarShadowPositions[2] = new Point(smallStarPositions[2].x, smallStarPositions[2].y - GameEngine.shadowOffset);

        // buttons
        int bWidth = AppState.percentOfWidth(50f);

        // next button
        nextButtonPos = new Point();
        // The three buttons are centred on the screen's 50% x and stacked at 69.25%, 79.87% and
        // 91.12% of height. Their shadows sit a full shadowOffset below them.
        nextButtonPos.y = AppState.percentOfHeight(79.87f);
        nextButtonPos.x = bWidth - clearNextImg.getWidth() / 2;
        nextButtonShadowPos = new Point(nextButtonPos.x, nextButtonPos.y + GameEngine.shadowOffset);

        // restart button
        restartButtonPos = new Point(nextButtonPos);
        // The copied Point only supplies an object; both of its coordinates are overwritten at
        // once.
        restartButtonPos.y = AppState.percentOfHeight(69.25f);
        restartButtonPos.x = bWidth - clearRestartImg.getWidth() / 2;
        restartButtonShadowPos = new Point(restartButtonPos.x, restartButtonPos.y + GameEngine.shadowOffset);

        // quit button
        quitButtonPos = new Point(restartButtonPos);
        quitButtonPos.y = AppState.percentOfHeight(91.12f);
        quitButtonPos.x = bWidth - clearQuitImg.getWidth() / 2;
        quitButtonShadowPos = new Point(quitButtonPos.x, quitButtonPos.y + GameEngine.shadowOffset);
    }
    public static void unloadClearScreen(){
        // Nulls the clear-screen images and positions. Most of these fields are shared with the
        // fail screen, so calling this while the fail screen is loaded also removes fields the
        // fail screen draws from.
        System.out.println("Unloading Clear Screen");
        clearMsgImg = null;
        // One chained assignment nulls the three button images.
        clearRestartImg = clearQuitImg = clearNextImg = null;
        clearTrophyLostImg = null;
        clearTrophyImg = null;
        clearHeadLostImg = null;
        clearHeadImg = null;
        clearSmallStarImg = null;
        clearSmallStarLostImg = null;
        clearBigStarImg = null;
        clearBigStarLostImg = null;
        clearMsgPos = clearMsgShadowPos = null;
        bigStarPos = null;
        bigStarShadowPos = null;
        scorePos = null;
        scoreShadowPos = null;
        trophyPos = null;
        trophyShadowPos = null;
        timeTextPos = null;
        timeTextShadowPos = null;
        headIconPos = null;
        headIconShadowPos = null;
        livesTextPos = null;
        livesTextShadowPos = null;
        smallStarPositions = smallStarShadowPositions = null;
        nextButtonPos = nextButtonShadowPos = null;
        restartButtonPos = null;
        quitButtonPos = null;
    }
    public static void loadFailScreen(){
        // Builds the fail screen with the same grid as the clear screen, measured on the fail
        // message image, and loads only the "lost" variants. It writes into the clear* image
        // fields and the shared position and layout fields, replacing whatever a prior
        // clear-screen load stored.
        System.out.println("Loading fail screen");
        failMsgImg = new GameImage("/Images/GUI/GamePlayView/FailedScreen/fail_msg.png");
        // The restart and quit images are loaded from the clear-screen paths into the same fields
        // the clear screen uses.
        clearRestartImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_restart.png");
        clearQuitImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_quit.png");
        clearTrophyLostImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_trophy_lost.png");
        clearHeadLostImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_head_lost.png");
        clearSmallStarLostImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_smallstar_lose.png");
        clearBigStarLostImg = new GameImage("/Images/GUI/GamePlayView/ClearScreen/clear_bigstar_lost.png");
        //clear screen text positions
        failMsgPos = new Point();
        // Centres the fail message at 50% of width and 35% of height, as the clear screen does
        // with its own message.
        failMsgPos.x = AppState.percentOfWidth(50f) - failMsgImg.getWidth()/2;
        failMsgPos.y = AppState.percentOfHeight(35f) - failMsgImg.getHeight()/2;
        failMsgShadowPos = new Point(failMsgPos.x, failMsgPos.y - GameEngine.shadowOffset);


        // Only two buttons appear here: restart at 69.25% and quit at 79.87% of height, both
        // centred on the screen's 50% x.
        int bWidth = AppState.percentOfWidth(50f);
        //restart button
        failRestartPos = new Point();
        failRestartPos.y = AppState.percentOfHeight(69.25f);
        failRestartPos.x = bWidth - clearRestartImg.getWidth()/2;
        failRestartShadowPos = new Point(failRestartPos.x, failRestartPos.y + GameEngine.shadowOffset);

        //quit button
        failQuitPos = new Point(failRestartPos);
        failQuitPos.y = AppState.percentOfHeight(79.87f);
        failQuitPos.x = bWidth - clearQuitImg.getWidth()/2;
        failQuitShadowPos = new Point(failQuitPos.x, failQuitPos.y + GameEngine.shadowOffset);

        float row1Y = AppState.percentOfHeight(23.0f);

        // centerX first holds the 25% column of the fail message, which the big star and score
        // text use.
        centerX = failMsgPos.x + 25 * failMsgImg.getWidth()/100;//25%
        //draw BigStar
        bigStarPos = new Point();
        bigStarPos.x = centerX - clearBigStarLostImg.getWidth()/2;
        bigStarPos.y = row1Y - clearBigStarLostImg.getHeight()/2;
        bigStarShadowPos = new Point(bigStarPos.x, bigStarPos.y - GameEngine.shadowOffset);

        //draw score
        scoreY = AppState.percentOfHeight(31.93f);
        scorePos = new Point();
        scorePos.x =  centerX - GameScreen2.headingFont.getStringWidth(GameScreen2.starsLabel)/2;
        scorePos.y = scoreY - GameScreen2.headingFont.getHeight()/2;
        scoreShadowPos = new Point(scorePos.x, scorePos.y - GameEngine.shadowOffset);

        // baseCenterX takes the 25% value before centerX is overwritten, matching the clear-screen
        // layout.
        baseCenterX = centerX;

        //draw trophy
        trophyPos = new Point();
        // The lost trophy is centred on the 75% column of the fail message.
        trophyPos.x = failMsgPos.x + 75 * failMsgImg.getWidth()/100 - clearTrophyLostImg.getWidth()/2;//75%
        trophyPos.y = row1Y - clearTrophyLostImg.getHeight()/2;
        trophyShadowPos = new Point(trophyPos.x, trophyPos.y - GameEngine.shadowOffset);

        //trophy text
        timeTextPos = new Point();
        timeTextPos.x = failMsgPos.x + 75 * failMsgImg.getWidth()/100 - GameScreen2.headingFont.getStringWidth(GameScreen2.trophiesLabel)/2;
        timeTextPos.y = scoreY - GameScreen2.headingFont.getHeight()/2;
        timeTextShadowPos = new Point(timeTextPos.x, timeTextPos.y - GameEngine.shadowOffset);

        failMsgImg.getWidth();
        failMsgImg.getWidth();

        // centerX now holds the fail message's horizontal centre, used for the head icon, the
        // lives text and later updateFailLayout.
        centerX = failMsgPos.x + failMsgImg.getWidth()/2;//50%
        float row2Y = AppState.percentOfHeight(42.5f);

        headIconPos = new Point();
        headIconPos.x = centerX - clearHeadLostImg.getWidth()/2;
        headIconPos.y = row2Y - clearHeadLostImg.getHeight()/2;
        headIconShadowPos = new Point(headIconPos.x, headIconPos.y - GameEngine.shadowOffset);

        //lives text
        levelTextY = AppState.percentOfHeight(51.25f);
        livesTextPos = new Point();
        livesTextPos.x = centerX - GameScreen2.headingFont.getStringWidth(GameScreen2.noFallLabel)/2;
        livesTextPos.y = levelTextY - GameScreen2.headingFont.getHeight()/2;
        livesTextShadowPos = new Point(livesTextPos.x, livesTextPos.y  - GameEngine.shadowOffset);

        //create 3 small stars
        int xGap = AppState.percentOfWidth(3.5f);//3.5%
        int starYGap = AppState.percentOfHeight(7.41f);//7.41%
        // The small-star row is centred starYGap above the fail image's bottom edge, as on the
        // clear screen.
        float starRowY = failMsgPos.y + failMsgImg.getHeight() - starYGap;
        smallStarPositions = new Point[3];
        smallStarShadowPositions = new Point[3];
        //mid star
        smallStarPositions[1] = new Point();
        // The middle star comes first, and the left and right stars are one star width plus xGap
        // either side of it.
        smallStarPositions[1].x = failMsgPos.x + failMsgImg.getWidth()/2 - clearSmallStarLostImg.getWidth()/2;
        smallStarPositions[1].y = starRowY - clearSmallStarLostImg.getHeight()/2;
        smallStarShadowPositions[1] = new Point(smallStarPositions[1].x, smallStarPositions[1].y - GameEngine.shadowOffset);
        //left star
        smallStarPositions[0] = new Point();
        smallStarPositions[0].x = smallStarPositions[1].x - xGap - clearSmallStarLostImg.getWidth();
        smallStarPositions[0].y = smallStarPositions[1].y;
        smallStarShadowPositions[0] = new Point(smallStarPositions[0].x, smallStarPositions[0].y - GameEngine.shadowOffset);
        //right star
        smallStarPositions[2] = new Point();
        smallStarPositions[2].x = smallStarPositions[1].x + xGap + clearSmallStarLostImg.getWidth();
        smallStarPositions[2].y = smallStarPositions[1].y;
        smallStarShadowPositions[2] = new Point(smallStarPositions[2].x, smallStarPositions[2].y - GameEngine.shadowOffset);
    }
    public static void unloadFailScreen(){
        // Nulls the fail-screen images and the shared layout positions. Because these overlap the
        // clear-screen fields, only one of the two screens is usable after either unload.
        System.out.println("Unloading FailScreen");
        failMsgImg = null;
        clearRestartImg = clearQuitImg = null;
        clearTrophyLostImg = null;
        clearHeadLostImg = null;
        clearSmallStarLostImg = null;
        clearBigStarLostImg = null;
        failMsgPos = failMsgShadowPos = null;
        failRestartPos = failRestartShadowPos = null;
        failQuitPos = failQuitShadowPos = null;
        bigStarPos = bigStarShadowPos = null;
        scorePos = scoreShadowPos = null;
        trophyPos = trophyShadowPos = null;
        timeTextPos = timeTextShadowPos = null;
        headIconPos = headIconShadowPos = null;
        livesTextPos = livesTextShadowPos = null;
        smallStarPositions = smallStarShadowPositions = null;
    }
    public static void loadHurdleImages(final int[] uniqueTileIndices) {
        // For each used tile index, loads the images or animations of the object that index
        // selects, using the raw values without the decrement applied in loadMapTiles. Values with
        // no case are skipped. A repeated value reloads and replaces the same field, and fields
        // whose index is absent keep whatever they held before.
        for (int i = 0; i < uniqueTileIndices.length; i++) {
            switch (uniqueTileIndices[i]) {
                case 447:
                    // Most objects are stored as one-element arrays; the spring animation and the
                    // star animations hold several frames.
                    busBelowImg = new GameImage[1];
                    busAboveImg = new GameImage[1];

                    busBelowImg[0] = new GameImage("/Images/GameObjects/Bus/bus_below.png");
                    busAboveImg[0] = new GameImage("/Images/GameObjects/Bus/bus_above.png");

                    break;

                case 461:
                    idleSpringImages = new GameImage[1];
                    idleSpringImages[0] = new GameImage("/Images/GameObjects/Spring/idleSpring.png");
                    // The spring's animated image is cut into a 2 by 1 grid of frames.
                    animatedSpringImages = GameImage
                            .splitFrames(new GameImage("/Images/GameObjects/Spring/animatedSpring.png"), 0, 0, 2, 1);
                    break;
                case 448:
                    // Index 448 loads two animations, the star and its blow effect.
                    starFrames = AnimFrames.load("/Images/GameObjects/Star/star");
                    blowFrames = AnimFrames.load("/Images/GameObjects/Star/blow");
                    break;
                case 462:
                    trophyPickupImg = new GameImage[1];
                    trophyPickupImg[0] = new GameImage("/Images/GameObjects/Trophy/trophy.png");
                    break;
                case 443:
                    barrelWoodImg = new GameImage[1];
                    barrelWoodImg[0] = new GameImage("/Images/GameObjects/Hurdle/barrel_wood.png");
                    break;
                case 436:
                    boxImg = new GameImage[1];
                    boxImg[0] = new GameImage("/Images/GameObjects/Hurdle/box.png");
                    break;
                case 441:
                    brownRockImg = new GameImage[1];
                    brownRockImg[0] = new GameImage("/Images/GameObjects/Hurdle/brown_rock.png");
                    break;
                case 455:
                    cactusPotImg = new GameImage[1];
                    cactusPotImg[0] = new GameImage("/Images/GameObjects/Hurdle/cactus_pot.png");
                    break;
                case 452:
                    crateImg = new GameImage[1];
                    crateImg[0] = new GameImage("/Images/GameObjects/Hurdle/crate.png");
                    break;
                case 442:
                    cutTreeImg = new GameImage[1];
                    cutTreeImg[0] = new GameImage("/Images/GameObjects/Hurdle/cut_tree.png");
                    break;
                case 460:
                    cutTreeSawImg = new GameImage[1];
                    cutTreeSawImg[0] = new GameImage("/Images/GameObjects/Hurdle/cut_tree_saw.png");
                    break;
                case 457:
                    garbageCanImg = new GameImage[1];
                    garbageCanImg[0] = new GameImage("/Images/GameObjects/Hurdle/garbage_can.png");
                    break;
                case 454:
                    greenRockImg = new GameImage[1];
                    greenRockImg[0] = new GameImage("/Images/GameObjects/Hurdle/green_rock.png");
                    break;
                case 459:
                    logsHorizontalImg = new GameImage[1];
                    logsHorizontalImg[0] = new GameImage("/Images/GameObjects/Hurdle/logs_horizontal.png");
                    break;
                case 437:
                    logsVerticalImg = new GameImage[1];
                    logsVerticalImg[0] = new GameImage("/Images/GameObjects/Hurdle/logs_vertical.png");
                    break;
                case 451:
                    signConstImg = new GameImage[1];
                    signConstImg[0] = new GameImage("/Images/GameObjects/Hurdle/sign_const.png");
                    break;
                case 440:
                    trafficConeImg = new GameImage[1];
                    trafficConeImg[0] = new GameImage("/Images/GameObjects/Hurdle/traffic_cone.png");
                    break;
                case 456:
                    tyresImg = new GameImage[1];
                    tyresImg[0] = new GameImage("/Images/GameObjects/Hurdle/tyres.png");
                    break;

                case 434:
                    checkpointImg = new GameImage[1];
                    checkpointImg[0] = new GameImage("/Images/GameObjects/Checkpoint/checkpoint.png");
                    break;

                case 420:
                    endPointImg = new GameImage[1];
                    endPointImg[0] = new GameImage("/Images/GameObjects/EndOfLevel/endpoint.png");
                    break;

                case 433:
                    startPointImg = new GameImage[1];
                    startPointImg[0] = new GameImage("/Images/GameObjects/Spawn/startpoint.png");
                    break;
            }
        }
    }

    public static void loadPauseScreen() {
        // Loads the pause images and stacks three buttons, each centred at 50% of width. Resume
        // sits at 20% of height, and each later button goes below the one above it by that
        // button's height plus a 10% gap.
        pauseResumeImg = new GameImage("/Images/GUI/GamePlayView/PauseScreen/pause_resume.png");
        pauseRestartImg = new GameImage("/Images/GUI/GamePlayView/PauseScreen/pause_restart.png");
        pauseQuitImg = new GameImage("/Images/GUI/GamePlayView/PauseScreen/pause_quit.png");
        controlButtonImg = new GameImage("/Images/GUI/GamePlayView/PauseScreen/control_button.png");
        backButtonImg = new GameImage("/Images/GUI/back_button.png");
        // buttons
        int pauseYGap = AppState.percentOfHeight(10.0f);
        int pauseX = AppState.percentOfWidth(50f);

        // resume button
        pauseResumePos = new Point();
        pauseResumePos.x = (pauseX - pauseResumeImg.getWidth() / 2);
        pauseResumePos.y = AppState.percentOfHeight(20.0f);
        pauseResumeShadowPos = new Point(pauseResumePos.x, pauseResumePos.y - GameEngine.shadowOffset);

        // restart button
        pauseRestartPos = new Point(pauseResumePos);
        // The copy keeps resume's y, so the += below adds to it. For example, y 96, height 60 and
        // a gap of 48 give 204.
        pauseRestartPos.x = (pauseX - pauseRestartImg.getWidth() / 2);
        pauseRestartPos.y += pauseResumeImg.getHeight() + pauseYGap;
        // pauseLeftHiddenPos is the restart button's position shifted up by shadowOffset, the same
        // pattern as the other pause shadows.
        pauseLeftHiddenPos = new Point(pauseRestartPos.x, pauseRestartPos.y - GameEngine.shadowOffset);

        // quit button
        pauseQuitPos = new Point(pauseRestartPos);
        pauseQuitPos.x = (pauseX - pauseQuitImg.getWidth() / 2);
        // The quit button stacks below restart in the same way, adding restart's height and the
        // gap to the copied y.
        pauseQuitPos.y += pauseRestartImg.getHeight() + pauseYGap;
        pauseQuitShadowPos = new Point(pauseQuitPos.x, pauseQuitPos.y - GameEngine.shadowOffset);

        // control button
        controlButtonPos = new Point();
        // The control button is centred at 90% of width, near the top at 4.76% of height.
        controlButtonPos.x = AppState.percentOfWidth(90f) - controlButtonImg.getWidth() / 2;
        controlButtonPos.y = AppState.percentOfHeight(4.76f);
        controlButtonShadowPos = new Point(controlButtonPos.x, controlButtonPos.y - GameEngine.shadowOffset);

        // back button
        backButtonPos = new Point();
        backButtonPos.x = 0;
        // With y set to shadowOffset minus the image height, the back button's bottom edge lands
        // at shadowOffset. For example, an offset of 50 and a height of 80 give y -30.
        backButtonPos.y = GameEngine.shadowOffset - backButtonImg.getHeight();
    }

    public static void unloadPauseScreen() {
        // Nulls every pause image and position set by loadPauseScreen, so that method must run
        // again before the pause screen is drawn.
        pauseResumeImg = null;
        pauseRestartImg = null;
        pauseQuitImg = null;
        controlButtonImg = null;
        backButtonImg = null;
        // buttons
        pauseResumePos = null;
        pauseResumeShadowPos = null;

        pauseRestartPos = null;
        pauseLeftHiddenPos = null;

        pauseQuitPos = null;
        pauseQuitShadowPos = null;
        controlButtonPos = null;
        controlButtonShadowPos = null;
        backButtonPos = null;

    }
    public static void resetScoreX() {
        // Re-centres only the score x on the 25% column, using headingFont. scorePos must exist,
        // which requires a prior loadClearScreen or loadFailScreen, and y stays as it is.
        scorePos.x = baseCenterX - GameScreen2.headingFont.getStringWidth(GameScreen2.starsLabel)/2;
    }

    public static void updateClearLayout(final BitmapFont font1, final BitmapFont font2,final BitmapFont font3) {
        // Re-centres the three clear-screen texts for new fonts: font3 measures the stars label,
        // font1 the trophies label and font2 the no-fall label. It must follow loadClearScreen,
        // whose clearMsgPos, clearMsgImg, centerX, scoreY and levelTextY it reads, and shadow
        // positions are left unchanged.
        scorePos.x = baseCenterX - font3.getStringWidth(GameScreen2.starsLabel)/2;
        scorePos.y = scoreY - font3.getHeight()/2;
        //trophy text positions
        timeTextPos.x = clearMsgPos.x + 75 * clearMsgImg.getWidth()/100 - font1.getStringWidth(GameScreen2.trophiesLabel)/2;
        timeTextPos.y = scoreY - font1.getHeight()/2;
        // centerX still holds the 50% centre left by the last clear or fail load.
        livesTextPos.x = centerX - font2.getStringWidth(GameScreen2.noFallLabel)/2;
        livesTextPos.y = levelTextY - font2.getHeight()/2;
    }
    public static void updateFailLayout(final BitmapFont font1, final BitmapFont font2, final BitmapFont font3) {
        // Performs the same re-centring as updateClearLayout but measures against the fail
        // message. It must follow loadFailScreen, since failMsgPos and failMsgImg are read.
        scorePos.x = baseCenterX - font3.getStringWidth(GameScreen2.starsLabel)/2;
        scorePos.y = scoreY - font3.getHeight()/2;
        //trophy text positions
        timeTextPos.x = failMsgPos.x + 75 * failMsgImg.getWidth()/100 - font1.getStringWidth(GameScreen2.trophiesLabel)/2;
        timeTextPos.y = scoreY - font1.getHeight()/2;
        livesTextPos.x = centerX - font2.getStringWidth(GameScreen2.noFallLabel)/2;
        livesTextPos.y = levelTextY - font2.getHeight()/2;
    }
    public static void loadHudPositions(){
        // Computes the HUD layout. rightArrowImg, upArrowImg, the press images, pauseImg, lifeImg,
        // trophyHudImg, starBehindImg and AppState.gameplayFont must already be loaded. Default
        // arrow spots come first, then saved overrides, then the press images, then the top-bar
        // items.
        panelHiddenPos = new Point(0,-GameEngine.shadowOffset);
        panelShownPos = new Point();
        // initialize left arrow position
        rightArrowPos = new Point();
        // By default the forward arrow is centred at 20% of width and the jump arrow at 80%, both
        // at 85% of height.
        rightArrowPos.x = AppState.percentOfWidth(20f) - rightArrowImg.getWidth() / 2;
        rightArrowPos.y = AppState.percentOfHeight(85f) - rightArrowImg.getHeight() / 2;

        //initialize right arrow position
        upArrowPos = new Point();
        upArrowPos.x = AppState.percentOfWidth(80f) - upArrowImg.getWidth()/2;
        upArrowPos.y = AppState.percentOfHeight(85f) - upArrowImg.getHeight()/2;

        // A saved value has the form "x,y" with the arrow's top-left. For example, "120.5,300"
        // sets x to 120.5 and y to 300. A value without a comma makes indexOf return -1 and
        // substring throw, and a part that is not a number makes parseFloat throw
        // NumberFormatException.
        String str = Settings.get("RightArrowPoints");
        int index = -1;
        if(str != null) {
            System.out.println("Importing right arrow point values");
            index = str.indexOf(',');
            rightArrowPos.x = Float.parseFloat(str.substring(0, index));
            rightArrowPos.y = Float.parseFloat(str.substring(index + 1));
        }
        str = Settings.get("UpArrowPoints");
        if(str != null) {
            System.out.println("Importing up arrow point values");
            index = str.indexOf(',');
            upArrowPos.x = Float.parseFloat(str.substring(0, index));
            upArrowPos.y = Float.parseFloat(str.substring(index + 1));
        }

        // The press positions are computed after any saved override, so they centre on the arrows'
        // final spots.
        rightArrowPressPos = new Point();
        placeRightArrowPress(rightArrowPos);

        upArrowPressPos = new Point();
        placeUpArrowPress(upArrowPos);

        //buttons position

        int yGap = AppState.percentOfHeight(10);
        // yGap, 10% of height, is the vertical centre line for the top-bar icons and their text;
        // xGap, 2% of width, separates each icon from its text.
        int xGap = AppState.percentOfWidth(2);

        pauseButtonPos = new Point();
        // The pause button is right-aligned with the 2% margin, and its bottom edge sits at
        // shadowOffset.
        pauseButtonPos.x = GameEngine.screenWidth - pauseImg.getWidth() - xGap;
        pauseButtonPos.y = GameEngine.shadowOffset - pauseImg.getHeight();
        xGap = AppState.percentOfWidth(2);

        lifeIconPos = new Point();
        lifeIconPos.x = AppState.percentOfWidth(2);
        // The life icon is centred on the yGap line, and its count text starts xGap to the right
        // of the icon.
        lifeIconPos.y = yGap - lifeImg.getHeight()/2;
        lifeTextPos = new Point();
        lifeTextPos.x = lifeIconPos.x + lifeImg.getWidth() + xGap;
        lifeTextPos.y = yGap - AppState.gameplayFont.getHeight()/2;

        trophyIconPos = new Point();
        // The trophy icon starts at 35% of width; its text follows the same icon-then-gap pattern.
        trophyIconPos.x = AppState.percentOfWidth(35);
        trophyIconPos.y = yGap - trophyHudImg.getHeight()/2;
        trophyTextPos = new Point();
        trophyTextPos.x = trophyIconPos.x + trophyHudImg.getWidth() + xGap;
        trophyTextPos.y = yGap - AppState.gameplayFont.getHeight()/2;

        // The star image is centred at 75% of width, and its count text follows it after xGap.
        int starBehindX = AppState.percentOfWidth(75f);
        starBehindPos = new Point();
        starBehindPos.x = starBehindX - starBehindImg.getWidth()/2;
        starBehindPos.y = yGap - starBehindImg.getHeight()/2;
        starTextPos = new Point();
        starTextPos.x = starBehindPos.x + starBehindImg.getWidth() + xGap;
        starTextPos.y = yGap - AppState.gameplayFont.getHeight()/2;

    }

    public static void placeRightArrowPress(final Point p){
        // Centres the pressed forward image over the forward arrow whose top-left is p, and stores
        // the result in rightArrowPressPos, which must already exist. For example, an 80 by 80
        // arrow at (100,400) has centre (140,440), so a 100 by 100 press image goes to (90,390).
        float xp = p.x + rightArrowImg.getWidth()/2;
        float yp = p.y + rightArrowImg.getHeight()/2;
        rightArrowPressPos.set(xp - forwardPressImg.getWidth()/2, yp - forwardPressImg.getHeight()/2);
    }
    public static void placeUpArrowPress(final Point p){
        // Uses the same centring as placeRightArrowPress but with the jump images, storing the
        // result in upArrowPressPos.
        float xp = p.x + upArrowImg.getWidth()/2;
        float yp = p.y + upArrowImg.getHeight()/2;
        upArrowPressPos.set(xp - jumpPressImg.getWidth()/2, yp - jumpPressImg.getHeight()/2);
    }
}
