/*
 * Runs one gameplay session as a state machine kept in the state field: 404 loads a level behind a
 * progress bar, 400 plays, 401 pauses, 405 lets the player drag the touch arrows, 403 and 406 show
 * the clear and fail panels, 402 shows the score panel, 407 waits for a tap, and 408 shows the
 * closing screen after level 50. update() advances the active state once per frame and paint()
 * draws it. Key and pointer handlers either act at once during play or raise request flags that
 * the next update() consumes. Panels slide in by moving Point fields toward GameAssets targets a
 * fixed step per frame, and their buttons accept taps only once that slide ends. Results go to the
 * shared GameState, AppState and Settings stores.
 */
package unnamed;

import com.renderedideas.platform.AnimFrames;
import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.GameMIDlet;
import com.renderedideas.platform.MemoryUtil;
import com.renderedideas.platform.Music;
import com.renderedideas.platform.Settings;
import com.renderedideas.platform.Sound;

import javax.microedition.lcdui.Graphics;

public final class GameScreen2 extends GameScreen implements Runnable {

	/**
	 * Created once, on the first level load, and kept across next-level loads; its runner becomes
	 * levelController, and update() and paint() drive it in every in-level state.
	 */
	public EffectManager hud;

	public Animator background;

	public TileMap tileMap;

	/**
	 * Static mode switch read throughout: 601 gives the multi-line tips, lives, star-percent and
	 * trophy HUD, and the level label on the pause panel; 602 makes the score grow during play.
	 * dispose() sets it back to 0.
	 */
	public static int gameMode;

	/**
	 * Label texts drawn beside the three result icons on the clear and fail panels; starsLabel is
	 * rebuilt by refreshPercentLabel() on every paint of those panels.
	 */
	public static String trophiesLabel = "ALL TROPHIES";

	public static String noFallLabel = "NO FALL";

	public static String starsLabel = "70%/80%";

	private String dragButtonsHint = "DRAG THE BUTTONS";

	private String dragAnywhereHint = "ANYWHERE ON THE SCREEN";

	/**
	 * Background scroll values captured by saveCheckpoint() and put back by restoreCheckpoint().
	 */
	private int checkpointScrollPos;

	private float checkpointScrollOffset;

	/**
	 * Camera scroll captured by saveCheckpoint(); cameraX is kept three tiles behind the real
	 * scroll and never below 0.
	 */
	private int cameraX;

	private int cameraY;

	/**
	 * Screen state: 400 play, 401 pause, 402 score panel, 403 clear panel, 404 loading, 405
	 * control layout, 406 fail panel, 407 tap-to-play prompt, 408 closing screen.
	 */
	public int state;

	/**
	 * Set by computeStars() for each criterion met, then cleared one at a time by
	 * updateClearPanel() as the matching icon is revealed.
	 */
	private boolean allCoinsCollected;

	private boolean percentReached;

	/**
	 * Criteria met on the last clear, 0 to 3; starsShown never passes it.
	 */
	private int starCount;

	/**
	 * Icons drawn on the clear panel; computeStars() sets each to its "lost" image and
	 * updateClearPanel() swaps in the earned one when its turn comes.
	 */
	private GameImage starImageA;

	private GameImage starImageB;

	private GameImage starImageC;

	private Point panelPos;

	/**
	 * Step handed to Point.approach for the pause panel, copied from gaugeMax on each pause frame.
	 */
	private float panelSpeed;

	/**
	 * Step for the clear, fail and score panels, copied from gaugeSpeed on each frame of those
	 * states.
	 */
	private float menuSpeed;

	private Point pauseButtonPos;

	private Point resumeButtonPos;

	private Point retryButtonPos;

	private Point menuButtonPos;

	/**
	 * True while the pause panel is sliding in; any pause-menu choice clears it so update() moves
	 * on to the slide-out branches.
	 */
	private boolean pressedPlay;

	private boolean nextRequested;

	private boolean restartRequested;

	private Point clearTitlePos;

	private Point trophyStarPos;

	private Point trophyLabelPos;

	private Point noFallStarPos;

	private Point noFallLabelPos;

	private Point percentStarPos;

	private Point percentLabelPos;

	private Point[] starSlots;

	private Point restartPos;

	private Point nextPos;

	private Point quitPos;

	private boolean resumeRequested;

	private boolean quitRequested;

	private boolean clearPanelActive;

	private Point gameOverQuitPos;

	private Point gameOverRestartPos;

	private Point changeNamePos;

	private Point scorePos;

	private Point namePos;

	private Point failTitlePos;

	private Point failRestartPos;

	private Point failQuitPos;

	private boolean upArrowPressed;

	private boolean rightArrowPressed;

	/**
	 * Guards one-time work (TileData tables, heading font, player bitmaps, HUD); it stays true
	 * when the next level loads, so only the map, background and audio are reloaded.
	 */
	private boolean levelLoaded;

	/**
	 * Set when update() has finished loading the level; cleared again before a next-level load so
	 * the load runs once more.
	 */
	private boolean loadingDone;

	/** Loading bar layout */
	private int barX;

	private int barY;

	private int barHeight;

	private int barWidth;

	private int innerBarX;

	private int innerBarY;

	private int innerBarMaxWidth;

	private int innerBarHeight;

	private boolean nameScreenActive;

	private Point rankPos;

	/**
	 * Pause-panel step size; larger than gaugeSpeed, so the pause panel moves faster than the
	 * result panels.
	 */
	private float gaugeMax = 25.0F;

	private float gaugeSpeed = 22.0F;

	public Runner levelController;

	private Point postFbPos;

	public Music music;

	private boolean controlsRequested;

	private boolean draggingRight;

	private boolean draggingUp;

	private int rightPointerId;

	private int upPointerId;

	/**
	 * Number of small stars drawn lit on the clear panel; the rest are drawn with the lost image.
	 */
	private int starsShown;

	private boolean starSoundStarted;

	private boolean failPanelActive;

	/**
	 * Which loadingkid frame the loading bar shows, chosen with MemoryUtil.randomIndex(4) on each
	 * load.
	 */
	private int loadingFrameIndex = 0;

	private long lastStarTime;

	private boolean starTimerStarted;

	/** Loading screen tips */
	private String[][] hints;

	/**
	 * Font for the loading tips and the continue prompt, copied from AppState.gameplayFont.
	 */
	private BitmapFont font;

	/**
	 * Index into hints of the tip shown on the current loading screen, picked again before each
	 * next-level load.
	 */
	private int tip;

	/**
	 * Set by computeStars() when lives equal 6, consumed by the third reveal branch of
	 * updateClearPanel().
	 */
	private boolean threeStarsBonus;

	/**
	 * Fonts for the three clear-panel labels; initFonts() and computeStars() assign them from
	 * headingFont.
	 */
	private BitmapFont fontA;

	private BitmapFont fontB;

	private BitmapFont fontC;

	/**
	 * Keeps the HIGHSCORE message to one showing per screen; dispose() clears it.
	 */
	public boolean highScoreShown;

	private GameImage clearScreenImage;

	private Point clearScreenPos;

	private GameImage backButtonImage;

	private GameImage playButtonImage;

	private Point playButtonPos;

	private Point backButtonPos;

	private AnimFrames[] loadingFrames;

	/**
	 * Filled width of the inner bar in pixels, loadingProgress percent of innerBarMaxWidth.
	 */
	private float loadingBarWidth;

	/**
	 * Displayed progress 0 to 100; paint() advances it and only update() can let it pass 95.
	 */
	private float loadingProgress;

	/**
	 * 100 once update() has finished loading, 0 otherwise; paint() uses it to jump the bar from 95
	 * to 100.
	 */
	private int loadingTarget;

	private GameImage loadingBar;

	private GameImage outerLoadingBar;

	private Point loadingBarPos;

	private Point outerLoadingBarPos;

	private boolean changeNameRequested;

	/**
	 * Whole-number score shown on the score panel, set by prepareGameOver().
	 */
	private int finalScore;

	private boolean rankRequested;

	private boolean nameEntered;

	/**
	 * Shared heading font, created on the first level load and dropped by dispose().
	 */
	static BitmapFont headingFont;

	/**
	 * Gate taps on the clear and fail panels until their last button has slid into place.
	 */
	private boolean clearButtonsReady;

	private boolean failButtonsReady;

	/**
	 * Set when the post button reaches its place on the score panel; pointerPressed ignores taps
	 * there until then.
	 */
	private boolean resultReady;

	/**
	 * Value swinging between -1 and 1 in steps of 0.1 each play frame; waveTotal sums it.
	 */
	private static float waveOffset = 0.0F;

	private static float waveDirection = 1.0F;

	private static float waveTotal;

	public GameScreen2() {
		// dispose() clears this flag again.
		AppState.fullScreenRequested = true;
		// Mode 601 gets the gameplay tips; every other mode gets one tip listing the points per
		// pickup.
		if (gameMode == 601) {
			hints = new String[][] {
					{ "Try to collect all trophies in a map" },
					{ "Press jump again in the air to perform", "a trick" },
					{ "Collect at least 80% of stars in a level", "to get an achievement star" },
					{ "Use spring to reach upper areas" },
					{ "Use jump-stunts to give yourself more time in the air" },
					{ "You can change control positions in the pause menu" },
					{ "Watch out for obstacles" },
					{ "Want a greater challenge?", "Try our endless Survival Mode" },
					{ "You can pass through faded obstacles" },
					{ "To get future updates about this game", "Like us on Facebook" },
					{ "You can post your Survival scores on FB", "& compete with your friends" },
					{ "Visit www.studio.example for more games" } };
		} else {
			hints = new String[][] { { "STUNT:   10", "STAR:    10", "TROPHY:  100" } };
		}
		// Tip and kid frame are random per load; the level itself is loaded later by update(),
		// after the loading screen has been drawn once.
		tip = MemoryUtil.randomIndex(hints.length);
		loadingFrameIndex = MemoryUtil.randomIndex(4);
		state = 404;
		// Loading-screen assets are needed before the first paint, so they load here rather than
		// in update().
		loadingFrames = AnimFrames.load("/Images/GUI/GamePlayView/loadingkid");
		loadingBar = new GameImage("/Images/GUI/GamePlayView/loadingRectCurve.png");
		outerLoadingBar = new GameImage("/Images/GUI/GamePlayView/outerRectCurve.png");

		initFonts();

		loadTouchLayout();
	}

	/**
	 * Copies the font references into fields; run again after update() creates headingFont on the
	 * first load, because the fields keep whatever reference headingFont held when they were set.
	 */
	private void initFonts() {
		font = AppState.gameplayFont;
		fontA = headingFont;
		fontB = headingFont;
		fontC = headingFont;
	}

	/**
	 * Lays out the loading bar from screen percentages: if percentOfWidth(10) is 40 and
	 * percentOfWidth(90) is 360, the outer bar starts at x 40 and is 320 wide, and the inner bar
	 * starts one percent further in and is one percent narrower.
	 */
	private void loadTouchLayout() {
		barX = AppState.percentOfWidth(10.0F);
		barY = AppState.percentOfHeight(60.0F);
		barHeight = AppState.percentOfHeight(4.0F);
		barWidth = AppState.percentOfWidth(90.0F) - barX;
		innerBarX = barX + AppState.percentOfWidth(1.0F);
		innerBarY = barY + AppState.percentOfHeight(1.0F);
		innerBarMaxWidth = barWidth - AppState.percentOfWidth(1.0F);
		innerBarHeight = barHeight - AppState.percentOfHeight(2.0F);
		loadingBarPos = new Point();
		// The rounded bar end follows the fill edge; startLevel() calls this method again so the
		// layout matches the current loadingBarWidth.
		loadingBarPos.x = innerBarX + loadingBarWidth;
		loadingBarPos.y = innerBarY;
		outerLoadingBarPos = new Point();
		outerLoadingBarPos.x = barX + barWidth;
		outerLoadingBarPos.y = barY;
	}

	/**
	 * Advances the active state by one frame; in most states it only moves sliding widgets or acts
	 * on flags raised by the input handlers.
	 */
	public final void update() {
		// Play input goes straight to the game, so the cursor helper is updated only on menu and
		// loading frames.
		if (state != 400)
			InputHandler.update();
		if (state == 404 && !loadingDone) {
			// Wait one cycle to make sure the loading screen is shown
			if (!GameEngine.loadingScreenShown) {
				GameEngine.loadingScreenShown = true;
				MemoryUtil.requestRepaint();
				return;
			}
			// The whole level load happens in this single call, so the loading screen stays frozen
			// on its first frame until it returns.
			System.out.println("Loading level...");
			try {
				// The map is rebuilt from its level file, then star and trophy totals are counted
				// from tile ids 448 and 462 after GameState.reset() has cleared the counters.
				tileMap = new TileMap(this, GameState.mapCols, GameState.mapRows);
				tileMap.loadMap("/Maps/" + GameState.levelIndex + ".dat");
				GameState.reset();
				GameState.totalStars = tileMap.countTiles(448);
				GameState.totalTrophies = tileMap.countTiles(462);
				if (!levelLoaded)
					TileData.initTables();
				// Only the tile and hurdle images the map uses are loaded.
				GameAssets.loadMapTiles(tileMap.getPlainTileIds());
				GameAssets.loadHurdleImages(tileMap.getSpecialTileIds());

				Animator bg = null;
				// Maps each level index 0 to 50 to one of the background images; any other index
				// leaves background null.
				switch (GameState.levelIndex) {
				case 0:
					bg = new Animator("Images/Backgrounds/10.png", this);
					break;
				case 1:
					bg = new Animator("Images/Backgrounds/10.png", this);
					break;
				case 2:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 3:
					bg = new Animator("Images/Backgrounds/2.png", this);
					break;
				case 4:
					bg = new Animator("Images/Backgrounds/11.png", this);
					break;
				case 5:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 6:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 7:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 8:
					bg = new Animator("Images/Backgrounds/9.png", this);
					break;
				case 9:
					bg = new Animator("Images/Backgrounds/3.png", this);
					break;
				case 10:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 11:
					bg = new Animator("Images/Backgrounds/10.png", this);
					break;
				case 12:
					bg = new Animator("Images/Backgrounds/11.png", this);
					break;
				case 13:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 14:
					bg = new Animator("Images/Backgrounds/2.png", this);
					break;
				case 15:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 16:
					bg = new Animator("Images/Backgrounds/10.png", this);
					break;
				case 17:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 18:
					bg = new Animator("Images/Backgrounds/8.png", this);
					break;
				case 19:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 20:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 21:
					bg = new Animator("Images/Backgrounds/11.png", this);
					break;
				case 22:
					bg = new Animator("Images/Backgrounds/3.png", this);
					break;
				case 23:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 24:
					bg = new Animator("Images/Backgrounds/8.png", this);
					break;
				case 25:
					bg = new Animator("Images/Backgrounds/9.png", this);
					break;
				case 26:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 27:
					bg = new Animator("Images/Backgrounds/10.png", this);
					break;
				case 28:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 29:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 30:
					bg = new Animator("Images/Backgrounds/2.png", this);
					break;
				case 31:
					bg = new Animator("Images/Backgrounds/11.png", this);
					break;
				case 32:
					bg = new Animator("Images/Backgrounds/10.png", this);
					break;
				case 33:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 34:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 35:
					bg = new Animator("Images/Backgrounds/3.png", this);
					break;
				case 36:
					bg = new Animator("Images/Backgrounds/2.png", this);
					break;
				case 37:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 38:
					bg = new Animator("Images/Backgrounds/2.png", this);
					break;
				case 39:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 40:
					bg = new Animator("Images/Backgrounds/9.png", this);
					break;
				case 41:
					bg = new Animator("Images/Backgrounds/11.png", this);
					break;
				case 42:
					bg = new Animator("Images/Backgrounds/10.png", this);
					break;
				case 43:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 44:
					bg = new Animator("Images/Backgrounds/4.png", this);
					break;
				case 45:
					bg = new Animator("Images/Backgrounds/3.png", this);
					break;
				case 46:
					bg = new Animator("Images/Backgrounds/2.png", this);
					break;
				case 47:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 48:
					bg = new Animator("Images/Backgrounds/2.png", this);
					break;
				case 49:
					bg = new Animator("Images/Backgrounds/7.png", this);
					break;
				case 50:
					bg = new Animator("Images/Backgrounds/9.png", this);
					break;
				}
				background = bg;

				// First-load-only setup: the heading font must exist before initFonts() reruns,
				// and the HUD sets its font by mode before levelController is taken from its
				// runner.
				if (!levelLoaded) {
					headingFont = new BitmapFont("/Fonts/heading_about");
					initFonts();
					GameAssets.loadPlayerBitmaps();
					GameAssets.loadHudPositions();
					hud = new EffectManager(this);
					if (gameMode == 601)
						EffectManager.instance.font = AppState.checkpointFont;
					else
						EffectManager.instance.font = AppState.gameplayFont;
					levelController = hud.runner;
					levelLoaded = true;
				}

				// Audio failures are logged and swallowed so a missing sound never stops the level
				// from loading; music is created only when sound is on.
				try {
					if (AppState.soundEnabled)
						try {
							music = new Music(100, "/Audio/Gameplay/gameplay2", -1);
						} catch (Exception e) {
							System.out.println("Caught Exception: gameplayMusic");
						}
					SoundManager.loadSounds();
				} catch (Throwable th) {
					System.out.println("ERROR CAUGHT: ");
					th.printStackTrace();
				}
				// Fresh Points are made for every sliding widget on each load; placeAtSpawn()
				// needs tileMap and levelController, so it has to come after both exist.
				pauseButtonPos = new Point();
				resumeButtonPos = new Point();
				retryButtonPos = new Point();
				menuButtonPos = new Point();
				panelPos = new Point();
				clearTitlePos = new Point();
				trophyStarPos = new Point();
				trophyLabelPos = new Point();
				noFallStarPos = new Point();
				noFallLabelPos = new Point();
				percentStarPos = new Point();
				percentLabelPos = new Point();
				starSlots = new Point[3];
				starSlots[0] = new Point();
				starSlots[1] = new Point();
				starSlots[2] = new Point();
				restartPos = new Point();
				nextPos = new Point();
				quitPos = new Point();
				gameOverQuitPos = new Point();
				gameOverRestartPos = new Point();
				changeNamePos = new Point();
				scorePos = new Point();
				namePos = new Point();
				rankPos = new Point();
				postFbPos = new Point();
				failTitlePos = new Point();
				failRestartPos = new Point();
				failQuitPos = new Point();
				placeAtSpawn();
				// Result-panel assets from the previous level are dropped before collecting
				// memory.
				GameAssets.unloadClearScreen();
				GameAssets.unloadFailScreen();
				GameAssets.unloadGameOverScreen();
				System.gc();
				// Tells paint() the bar may finish, and clears loadingScreenShown so the next load
				// again waits one frame for its screen.
				loadingTarget = 100;
				GameEngine.loadingScreenShown = false;
				MemoryUtil.releaseMemory();
				loadingDone = true;
				return;
			} catch (Exception localException) {
				return;
			}
		}
		if (state == 400) {
			// In mode 602 the score grows each frame while the runner is not in animation state 1:
			// at speed 200 that is 0.0045 × 200 = 0.9 points per frame.
			if (gameMode == 602 && levelController.animation.currentState != 1) {
				// The HIGHSCORE message appears once, only when a nonzero saved top score is first
				// passed.
				if (GameState.score > AppState.topScore && AppState.topScore != 0 && !highScoreShown) {
					SoundManager.play(SoundIds.HIGHSCORE);
					EffectManager.instance.font = AppState.checkpointFont;
					showMessage("HIGHSCORE", AppState.percentOfWidth(60.0F), AppState.percentOfHeight(50.0F), false, 1200);
					highScoreShown = true;
				}
				GameState.score += 0.0045F * levelController.speed;
				// Animation state 11 zeroes the score.
				if (levelController.animation.currentState == 11) {
					GameState.score = 0.0F;
				}
			}

			// Moves by 0.1 and flips direction once outside ±1; from 1.0 going up the value
			// reaches 1.1, the direction flips, and the clamp pulls it back to 1.0.
			if ((waveOffset += 0.1F * waveDirection) < -1.0F || waveOffset > 1.0F) {
				waveDirection = -waveDirection;
			}
			waveOffset = MathUtil.clamp(waveOffset, -1.0F, 1.0F);
			waveTotal += waveOffset;
			// During play all game logic runs inside the HUD update.
			hud.update();
			return;
		}
		if (state == 401) {
			// The pause panel keeps sliding in while pressedPlay holds; each widget moves toward
			// its own shown target by panelSpeed.
			panelSpeed = gaugeMax;
			if (pressedPlay) {
				panelPos = Point.approach(panelPos, GameAssets.panelShownPos, panelSpeed);
				pauseButtonPos = Point.approach(pauseButtonPos, GameAssets.pauseResumePos, panelSpeed);
				resumeButtonPos = Point.approach(resumeButtonPos, GameAssets.pauseRestartPos, panelSpeed);
				retryButtonPos = Point.approach(retryButtonPos, GameAssets.pauseQuitPos, panelSpeed);
				menuButtonPos = Point.approach(menuButtonPos, GameAssets.controlButtonPos, panelSpeed);
				return;
			}
			// Restart waits until the panel is fully hidden, then unloads pause assets, reloads
			// sounds and resets the level in place before returning to play.
			if (restartRequested) {
				updatePauseButtons();
				if (panelPos.isAt(GameAssets.panelHiddenPos)) {
					GameAssets.unloadPauseScreen();
					System.gc();
					background.resume();
					try {
						SoundManager.loadSounds();
					} catch (Throwable th) {
						th.printStackTrace();
					}
					reloadLevel();
					state = 400;
					return;
				}
			} else if (resumeRequested || quitRequested || controlsRequested) {
				// Quit leaves at once to screen 201 without sliding the panel out.
				if (quitRequested) {
					AppState.goToScreen(201);
					return;
				}
				// The layout editor opens after a single slide-out step; state 405 does not draw
				// the pause panel.
				if (controlsRequested) {
					updatePauseButtons();
					draggingRight = false;
					draggingUp = false;
					background.resume();
					state = 405;
					return;
				}
				// Resume slides the panel out frame by frame and only returns to play once
				// panelPos reaches the hidden position.
				updatePauseButtons();
				if (panelPos.isAt(GameAssets.panelHiddenPos)) {
					GameAssets.unloadPauseScreen();
					try {
						SoundManager.loadSounds();
					} catch (Throwable th) {
					}
					background.resume();
					state = 400;
					return;
				}
			}
		} else if (state == 403) {
			menuSpeed = gaugeSpeed;
			// While the clear panel is active it only animates; a button tap clears
			// clearPanelActive so the branches below can act.
			if (clearPanelActive) {
				updateClearPanel();
				return;
			}
			if (nextRequested) {
				// Level 50 is the last: instead of loading another level, the closing screen opens
				// with its two buttons centred on 80% height and 5% in from each side; with a
				// 480-wide screen, a 100-wide back image and a 24-pixel margin, the back button
				// sits at x 356.
				if (GameState.levelIndex == 50) {
					GameAssets.unloadClearScreen();
					SoundManager.stopAll();
					System.gc();
					clearScreenImage = new GameImage("/Images/GUI/GamePlayView/ClearScreen/finalscreen.png");
					backButtonImage = new GameImage("/Images/GUI/GamePlayView/ClearScreen/backtomenu.png");
					playButtonImage = new GameImage("/Images/GUI/GamePlayView/ClearScreen/playsurvival.png");
					clearScreenPos = new Point(0, 0);
					int playY = AppState.percentOfHeight(80.0F);
					int playX = AppState.percentOfWidth(5.0F);
					playButtonPos = new Point();
					playButtonPos.y = playY - playButtonImage.getHeight() / 2;
					playButtonPos.x = playX;
					backButtonPos = new Point();
					backButtonPos.x = GameEngine.screenWidth - backButtonImage.getWidth() - playX;
					backButtonPos.y = playY - backButtonImage.getHeight() / 2;
					state = 408;
					return;
				}
				// Next level: free the clear panel and music, clear effects, reset the loading
				// fields and pick a new tip, then state 404 makes the next update() load the new
				// map; levelLoaded stays true, so the one-time assets are kept.
				GameAssets.unloadClearScreen();
				SoundManager.stopAll();
				System.gc();
				GameState.setLevel(GameState.levelIndex + 1);
				if (AppState.soundEnabled && music != null) {
					music.stop();
					music.release();
					music = null;
				}
				EffectManager.clear();
				loadingTarget = 0;
				loadingDone = false;
				tip = MemoryUtil.randomIndex(hints.length);
				background.release();
				background = null;
				loadingFrames = AnimFrames.load("/Images/GUI/GamePlayView/loadingkid");
				loadingFrameIndex = MemoryUtil.randomIndex(4);
				System.gc();
				state = 404;
				return;
			}
			// Retry from the clear panel resets the same map in place; no reload from file.
			if (restartRequested) {
				reloadLevel();
				GameAssets.unloadClearScreen();
				SoundManager.stopAll();
				System.gc();
				background.resume();
				try {
					SoundManager.loadSounds();
				} catch (Throwable th) {
					th.printStackTrace();
				}
				state = 400;
				return;
			}
			if (quitRequested) {
				AppState.goToScreen(201);
				return;
			}
		} else if (state == 402) {
			menuSpeed = gaugeSpeed;
			// While the score panel is active, its panel and texts slide in; buttons start only
			// once the panel is shown, and taps are accepted once the post button arrives.
			if (nameScreenActive) {
				panelPos = Point.approach(panelPos, GameAssets.panelShownPos, menuSpeed);
				namePos = Point.approach(namePos, GameAssets.gameOverTitlePos, menuSpeed);
				scorePos = Point.approach(scorePos, GameAssets.gameOverScorePos, menuSpeed);
				changeNamePos = Point.approach(changeNamePos, GameAssets.gameOverScoreboardPos, menuSpeed);
				if (panelPos.isAt(GameAssets.panelShownPos)) {
					gameOverRestartPos = Point.approach(gameOverRestartPos, GameAssets.gameOverBackPos, menuSpeed);
					gameOverQuitPos = Point.approach(gameOverQuitPos, GameAssets.gameOverQuitPos, menuSpeed);
					rankPos = Point.approach(rankPos, GameAssets.gameOverRankButtonPos, menuSpeed);
					postFbPos = Point.approach(postFbPos, GameAssets.gameOverFbButtonPos, menuSpeed);
					if (postFbPos.isAt(GameAssets.gameOverFbButtonPos))
						resultReady = true;
					// Asks for a name once per score panel, only while the stored name is the
					// default "player"; the reply is cut to 8 characters, so "Skaterdude99"
					// becomes "Skaterdu", and it is kept only if non-blank and different ignoring
					// case, in which case the current score is saved as top score.
					if (!nameEntered) {
						String newName;
						if (AppState.userName.equals("player")
								&& (newName = GameMIDlet.instance.getUserInput("Enter your name [max 8 letters]")) != null) {
							if (newName.length() > 8)
								newName = newName.substring(0, 8);
							if ((!AppState.userName.trim().toLowerCase().equals(newName.toLowerCase()))
									&& (!newName.trim().equals(""))) {
								AppState.userName = newName;
								AppState.saveUserName();
								AppState.saveScore((int) GameState.score);
								AppState.topScore = (int) GameState.score;
								refreshNameLabel();
							}
						}
						// Set whether or not a name was accepted, so the prompt does not repeat
						// while the panel stays up.
						nameEntered = true;
					}
				}
				return;
			}
			if (quitRequested) {
				AppState.goToScreen(201);
				return;
			}
			if (restartRequested) {
				GameAssets.unloadGameOverScreen();
				System.gc();
				try {
					SoundManager.loadSounds();
				} catch (Throwable th) {
					th.printStackTrace();
				}
				background.resume();
				reloadLevel();
				state = 400;
				return;
			}
			// Change-name uses the same 8-character and non-blank rules as the first prompt but
			// works for any current name; refreshNameLabel() then turns the slide branch back on.
			if (changeNameRequested) {
				System.out.println("Select Change name");
				changeNameRequested = false;
				AppState.playClickSound();
				String newName;
				if ((newName = GameMIDlet.instance.getUserInput("Enter your name [max 8 letters]")) != null) {
					if (newName.length() > 8)
						newName = newName.substring(0, 8);
					if ((!AppState.userName.trim().toLowerCase().equals(newName.toLowerCase()))
							&& (!newName.trim().equals(""))) {
						AppState.userName = newName;
						AppState.saveUserName();
						AppState.saveScore((int) GameState.score);
						AppState.topScore = (int) GameState.score;
						refreshNameLabel();
					}
				}
				return;
			}
			// Rank requests leave for screen 207.
			if (rankRequested) {
				rankRequested = false;
				AppState.playClickSound();
				AppState.goToScreen(207);
				return;
			}
		} else if (state == 406) {
			menuSpeed = gaugeSpeed;
			// The fail panel animates until a button clears failPanelActive; quitting also unloads
			// fail assets before leaving.
			if (failPanelActive) {
				updateFailPanel();
				return;
			}
			if (restartRequested) {
				reloadLevel();
				GameAssets.unloadFailScreen();
				SoundManager.stopAll();
				System.gc();
				background.resume();
				try {
					SoundManager.loadSounds();
				} catch (Throwable th) {
					th.printStackTrace();
				}
				state = 400;
				return;
			}
			if (quitRequested) {
				GameAssets.unloadFailScreen();
				SoundManager.stopAll();
				AppState.goToScreen(201);
				return;
			}
		}
	}

	/**
	 * Slides each fail-panel widget from where showFailScreen() put it toward its GameAssets
	 * target; the two buttons start only once the panel is fully shown, and taps open when the
	 * quit button arrives.
	 */
	private void updateFailPanel() {
		for (int i = 0; i < 3; i++)
			starSlots[i] = Point.approach(starSlots[i], GameAssets.smallStarPositions[i], menuSpeed);
		failTitlePos = Point.approach(failTitlePos, GameAssets.failMsgPos, menuSpeed);
		trophyStarPos = Point.approach(trophyStarPos, GameAssets.trophyPos, menuSpeed);
		trophyLabelPos = Point.approach(trophyLabelPos, GameAssets.timeTextPos, menuSpeed);
		noFallStarPos = Point.approach(noFallStarPos, GameAssets.headIconPos, menuSpeed);
		noFallLabelPos = Point.approach(noFallLabelPos, GameAssets.livesTextPos, menuSpeed);
		percentStarPos = Point.approach(percentStarPos, GameAssets.bigStarPos, menuSpeed);
		percentLabelPos = Point.approach(percentLabelPos, GameAssets.scorePos, menuSpeed);
		panelPos = Point.approach(panelPos, GameAssets.panelShownPos, menuSpeed);
		if (panelPos.isAt(GameAssets.panelShownPos)) {
			failRestartPos = Point.approach(failRestartPos, GameAssets.failRestartPos, menuSpeed);
			failQuitPos = Point.approach(failQuitPos, GameAssets.failQuitPos, menuSpeed);
			if (failQuitPos.isAt(GameAssets.failQuitPos))
				failButtonsReady = true;
		}
	}

	/**
	 * Slides the clear-panel widgets in, then, once the quit button is in place, reveals earned
	 * stars one per tick with a sound each.
	 */
	private void updateClearPanel() {
		panelPos = Point.approach(panelPos, GameAssets.panelShownPos, menuSpeed);
		clearTitlePos = Point.approach(clearTitlePos, GameAssets.clearMsgPos, menuSpeed);
		trophyStarPos = Point.approach(trophyStarPos, GameAssets.trophyPos, menuSpeed);
		trophyLabelPos = Point.approach(trophyLabelPos, GameAssets.timeTextPos, menuSpeed);
		noFallStarPos = Point.approach(noFallStarPos, GameAssets.headIconPos, menuSpeed);
		noFallLabelPos = Point.approach(noFallLabelPos, GameAssets.livesTextPos, menuSpeed);
		percentStarPos = Point.approach(percentStarPos, GameAssets.bigStarPos, menuSpeed);
		percentLabelPos = Point.approach(percentLabelPos, GameAssets.scorePos, menuSpeed);
		for (int i = 0; i < 3; i++)
			starSlots[i] = Point.approach(starSlots[i], GameAssets.smallStarPositions[i], menuSpeed);
		if (panelPos.isAt(GameAssets.panelShownPos)) {
			restartPos = Point.approach(restartPos, GameAssets.restartButtonPos, menuSpeed);
			nextPos = Point.approach(nextPos, GameAssets.nextButtonPos, menuSpeed);
			quitPos = Point.approach(quitPos, GameAssets.quitButtonPos, menuSpeed);
			if (quitPos.isAt(GameAssets.quitButtonPos)) {
				// Taps are allowed from this frame on, even while stars are still being revealed.
				clearButtonsReady = true;
				if (AppState.soundEnabled && !starSoundStarted)
					starSoundStarted = true;
				// The reveal clock starts when the buttons arrive, so the first star shows 500 ms
				// later.
				if (!starTimerStarted) {
					lastStarTime = System.currentTimeMillis();
					starTimerStarted = true;
				}
				// reveal one earned star every 500 ms
				if (System.currentTimeMillis() - lastStarTime > 500L) {
					starsShown++;
					// Extra ticks past starCount are undone: with starCount 2, the third tick
					// raises starsShown to 3 and it is set back to 2, so nothing more plays.
					if (starsShown > starCount) {
						starsShown = starCount;
						return;
					}
					// Earned icons are swapped in a fixed order, one per tick: the big star for
					// 80% first, then the trophy, then the no-fall icon, skipping criteria not
					// met.
					if (percentReached) {
						starImageA = GameAssets.clearBigStarImg;
						percentReached = false;
					} else if (allCoinsCollected) {
						starImageC = GameAssets.clearTrophyImg;
						allCoinsCollected = false;
					} else if (threeStarsBonus) {
						starImageB = GameAssets.clearHeadImg;
						threeStarsBonus = false;
					}
					// The first two reveals play the single-star sound and the third plays the
					// three-star sound.
					if (starsShown < 3) {
						SoundManager.play(SoundIds.STAR);
					} else if (starsShown == 3) {
						System.out.println("PLAY 3 STARS SOUND");
						SoundManager.play(SoundIds.THREE_STARS);
					}
					lastStarTime = System.currentTimeMillis();
				}
			}
		}
	}

	/**
	 * Moves the four pause widgets and the panel one step toward their off-screen positions;
	 * callers test panelPos to learn when the slide is done.
	 */
	private void updatePauseButtons() {
		pauseButtonPos = Point.approach(pauseButtonPos, GameAssets.pauseLeftHiddenPos, panelSpeed);
		resumeButtonPos = Point.approach(resumeButtonPos, GameAssets.pauseLeftHiddenPos, panelSpeed);
		retryButtonPos = Point.approach(retryButtonPos, GameAssets.pauseQuitShadowPos, panelSpeed);
		menuButtonPos = Point.approach(menuButtonPos, GameAssets.controlButtonShadowPos, panelSpeed);
		panelPos = Point.approach(panelPos, GameAssets.panelHiddenPos, panelSpeed);
	}

	/**
	 * Draws the active state; the in-level states draw the frozen game behind their panels, and
	 * every state but play draws the input cursor on top.
	 */
	public final void paint(Graphics g) {
		if (state == 404) {
			// Loading screen: solid backdrop, then the tip, then either the bar or the continue
			// prompt.
			GameImage.fillRect(g, 0.0F, 0.0F, GameEngine.screenWidth, GameEngine.screenHeight, 255, 153, 63);
			if (gameMode != 601) {
				for (int i = 0; i < hints[tip].length; i++) {
					hints[tip][i].toUpperCase();
				}
			}
			// the tip, centred, its lines broken where they would be wider than the screen
			int tipY = AppState.percentOfHeight(66.0F);
			for (int i = 0; i < hints[tip].length; i++) {
				String rest = hints[tip][i];
				while (rest.length() > 0) {
					int end = rest.length();
					// Shortens the line to the space before the current end while it is wider than
					// 94% of the screen; a first word that is itself too wide has no earlier
					// space, so it is drawn whole.
					while (font.getStringWidth(rest.substring(0, end)) > AppState.percentOfWidth(94.0F) && rest.lastIndexOf(' ', end - 1) > 0)
						end = rest.lastIndexOf(' ', end - 1);
					String line = rest.substring(0, end);
					font.drawString(line, g, AppState.percentOfWidth(50.0F) - font.getStringWidth(line) / 2, tipY);
					tipY += font.getHeight();
					// Trimming drops the space the line was broken at, so the next line does not
					// start with a blank.
					rest = rest.substring(end).trim();
				}
			}
			// At 100% the bar is replaced by the prompt, and pointerPressed starts the level on
			// the next tap.
			if (loadingProgress == 100.0F) {
				String tapText;
				if (!AppState.touchSupported)
					tapText = "Press 5";
				else
					tapText = "Touch to continue";

				int originX = AppState.percentOfWidth(50.0F) - font.getStringWidth(tapText) / 2;
				int originY = innerBarY - font.getHeight() / 2;
				font.drawString(tapText, g, originX, originY);
			} else {
				String loadingText = "Loading..";
				AppState.gameplayFont.drawString(loadingText, g, AppState.percentOfWidth(50.0F) - AppState.gameplayFont.getStringWidth(loadingText) / 2, AppState.percentOfHeight(25.0F) - AppState.gameplayFont.getHeight() / 2);
				// The first load fills more slowly, 0.4 per frame, so about 238 frames reach the
				// 95 cap, against 95 frames afterward; the bar holds at 95 until update() sets
				// loadingTarget to 100.
				if (!levelLoaded)
					loadingProgress += 0.4F;
				else
					loadingProgress += 1.0F;
				loadingProgress = MathUtil.clamp(loadingProgress, 0.0F, 95.0F);
				if (loadingProgress == 95.0F && loadingTarget == 100)
					loadingProgress = loadingTarget;
				// With innerBarMaxWidth 316 and progress 50, the fill is 158 pixels wide.
				loadingBarWidth = loadingProgress * innerBarMaxWidth / 100.0F;
				loadingBarPos.x = innerBarX + loadingBarWidth;

				GameImage.drawImage(g, outerLoadingBar, outerLoadingBarPos.x, outerLoadingBarPos.y);
				GameImage.fillRect(g, barX, barY, barWidth, barHeight, 0, 0, 0);
				GameImage.drawImage(g, loadingBar, loadingBarPos.x - 1.0F, loadingBarPos.y);
				GameImage.fillRect(g, innerBarX, innerBarY, (int) loadingBarWidth, innerBarHeight, 255, 255, 255);
				// The kid sprite is set so 60% of its width lies left of the fill edge and its
				// feet sit two percent of the height below the inner bar top.
				int imageX = innerBarX + (int) loadingBarWidth - loadingFrames[loadingFrameIndex].image.getWidth() * 60 / 100;
				int imageY = innerBarY - loadingFrames[loadingFrameIndex].image.getHeight() + AppState.percentOfHeight(2.0F);
				GameImage.drawImage(g, loadingFrames[loadingFrameIndex].image, imageX, imageY);
			}
		} else if (state == 400) {
			// Play frame: background, tiles, HUD, then the mode 602 score, the touch arrows
			// (pressed image while held), the mode 601 counters, the pause icon and the floating
			// messages.
			background.render(g);
			tileMap.draw(g, GameEngine.screenWidth, GameEngine.screenHeight);
			hud.render(g);
			if (gameMode == 602) {
				int scoreY = AppState.percentOfHeight(5.0F);
				AppState.gameplayFont.drawString("" + (int) GameState.score, g, AppState.percentOfWidth(3.0F), scoreY - AppState.gameplayFont.getHeight() / 2);
			}
			if (AppState.touchSupported) {
				if (rightArrowPressed)
					GameImage.drawImage(g, GameAssets.forwardPressImg, GameAssets.rightArrowPressPos.x, GameAssets.rightArrowPressPos.y);
				else
					GameImage.drawImage(g, GameAssets.rightArrowImg, GameAssets.rightArrowPos.x, GameAssets.rightArrowPos.y);

				if (upArrowPressed)
					GameImage.drawImage(g, GameAssets.jumpPressImg, GameAssets.upArrowPressPos.x, GameAssets.upArrowPressPos.y);
				else
					GameImage.drawImage(g, GameAssets.upArrowImg, GameAssets.upArrowPos.x, GameAssets.upArrowPos.y);
			}

			if (gameMode == 601) {
				GameImage.drawImage(g, GameAssets.lifeImg, GameAssets.lifeIconPos.x, GameAssets.lifeIconPos.y);
				AppState.gameplayFont.drawShadowString("x" + GameState.lives, g, GameAssets.lifeTextPos.x, GameAssets.lifeTextPos.y);
				GameImage.drawImage(g, GameAssets.starBehindImg, GameAssets.starBehindPos.x, GameAssets.starBehindPos.y);
				// Integer percentage of stars taken: 7 of 20 gives 700 / 20 = 35%.
				AppState.gameplayFont.drawShadowString(GameState.starsCollected * 100 / GameState.totalStars + "%", g, GameAssets.starTextPos.x, GameAssets.starTextPos.y);
				GameImage.drawImage(g, GameAssets.trophyHudImg, GameAssets.trophyIconPos.x, GameAssets.trophyIconPos.y);
				AppState.gameplayFont.drawShadowString(GameState.trophiesCollected + "/" + GameState.totalTrophies, g, GameAssets.trophyTextPos.x, GameAssets.trophyTextPos.y);
			}
			GameImage.drawImage(g, GameAssets.pauseImg, GameAssets.pauseButtonPos.x, GameAssets.pauseButtonPos.y);

			EffectManager.instance.render(g);
		} else if (state == 401) {
			background.render(g);
			tileMap.draw(g, GameEngine.screenWidth, GameEngine.screenHeight);
			hud.render(g);
			// The panel is a solid rectangle from panelPos to past the screen's bottom-right, so
			// moving panelPos slides it in or out.
			GameImage.fillRect(g, panelPos.x, panelPos.y, GameEngine.screenWidth, GameEngine.screenHeight, 255, 153, 63);
			GameImage.drawImage(g, GameAssets.pauseResumeImg, pauseButtonPos.x, pauseButtonPos.y);
			GameImage.drawImage(g, GameAssets.pauseRestartImg, resumeButtonPos.x, resumeButtonPos.y);
			GameImage.drawImage(g, GameAssets.pauseQuitImg, retryButtonPos.x, retryButtonPos.y);
			if (AppState.touchSupported)
				GameImage.drawImage(g, GameAssets.controlButtonImg, menuButtonPos.x, menuButtonPos.y);
			// Mode 601 shows the level number; any other mode shows SURVIVAL.
			if (gameMode == 601) {
				AppState.gameplayFont.drawString("LEVEL: " + GameState.levelIndex, g, AppState.percentOfWidth(50.0F) - AppState.gameplayFont.getStringWidth("LEVEL: " + GameState.levelIndex) / 2, AppState.percentOfHeight(10.0F) - AppState.gameplayFont.getHeight());
			} else
				AppState.gameplayFont.drawString("SURVIVAL", g, AppState.percentOfWidth(50.0F) - AppState.gameplayFont.getStringWidth("SURVIVAL") / 2, AppState.percentOfHeight(10.0F) - AppState.gameplayFont.getHeight());
		} else if (state == 402) {
			background.render(g);
			tileMap.draw(g, GameEngine.screenWidth, GameEngine.screenHeight);
			hud.render(g);
			GameImage.fillRect(g, panelPos.x, panelPos.y, GameEngine.screenWidth, GameEngine.screenHeight, 255, 153, 63);
			// Score panel widgets are drawn at their sliding positions; finalScore, not the live
			// float score, is shown.
			GameImage.drawImage(g, GameAssets.gameOverScoreboardImg, changeNamePos.x, changeNamePos.y);
			AppState.gameplayFont.drawShadowString(AppState.userName, g, namePos.x, namePos.y);
			AppState.gameplayFont.drawShadowString("" + finalScore, g, scorePos.x, scorePos.y);
			GameImage.drawImage(g, GameAssets.gameOverShowRankImg, rankPos.x, rankPos.y);
			GameImage.drawImage(g, GameAssets.gameOverPostFbImg, postFbPos.x, postFbPos.y);
			GameImage.drawImage(g, GameAssets.gameOverRestartImg, gameOverRestartPos.x, gameOverRestartPos.y);
			GameImage.drawImage(g, GameAssets.gameOverQuitImg, gameOverQuitPos.x, gameOverQuitPos.y);
		} else if (state == 403) {
			background.render(g);
			tileMap.draw(g, GameEngine.screenWidth, GameEngine.screenHeight);
			hud.render(g);
			GameImage.fillRect(g, panelPos.x, panelPos.y, GameEngine.screenWidth, GameEngine.screenHeight, 255, 153, 63);
			GameImage.drawImage(g, GameAssets.clearMsgImg, clearTitlePos.x, clearTitlePos.y);
			GameImage.drawImage(g, GameAssets.clearRestartImg, restartPos.x, restartPos.y);
			GameImage.drawImage(g, GameAssets.clearNextImg, nextPos.x, nextPos.y);
			GameImage.drawImage(g, GameAssets.clearQuitImg, quitPos.x, quitPos.y);
			// Result icons start as lost images and are swapped for earned ones by
			// updateClearPanel().
			GameImage.drawImage(g, starImageC, trophyStarPos.x, trophyStarPos.y);
			GameImage.drawImage(g, starImageB, noFallStarPos.x, noFallStarPos.y);
			GameImage.drawImage(g, starImageA, percentStarPos.x, percentStarPos.y);
			// Rebuilt each frame so the percentage label matches the current star count.
			refreshPercentLabel();
			fontA.drawShadowString(trophiesLabel, g, trophyLabelPos.x, trophyLabelPos.y);
			fontB.drawShadowString(noFallLabel, g, noFallLabelPos.x, noFallLabelPos.y);
			fontC.drawShadowString(starsLabel, g, percentLabelPos.x, percentLabelPos.y);
			// Lit stars first, then lost ones, for three slots in all.
			for (int i = 0; i < starsShown; i++)
				GameImage.drawImage(g, GameAssets.clearSmallStarImg, starSlots[i].x, starSlots[i].y);
			for (int i = starsShown; i < 3; i++)
				GameImage.drawImage(g, GameAssets.clearSmallStarLostImg, starSlots[i].x, starSlots[i].y);
		} else if (state == 405) {
			background.render(g);
			tileMap.draw(g, GameEngine.screenWidth, GameEngine.screenHeight);
			hud.render(g);
			// Layout editor: the two hint lines above the draggable arrows and the back button.
			int hintY = AppState.percentOfHeight(20.0F);
			AppState.gameplayFont.drawString(dragButtonsHint, g, AppState.percentOfWidth(50.0F) - AppState.gameplayFont.getStringWidth(dragButtonsHint) / 2, hintY - AppState.gameplayFont.getHeight() / 2);
			AppState.gameplayFont.drawString(dragAnywhereHint, g, AppState.percentOfWidth(50.0F) - AppState.gameplayFont.getStringWidth(dragAnywhereHint) / 2, hintY + AppState.gameplayFont.getHeight());
			GameImage.drawImage(g, GameAssets.rightArrowImg, GameAssets.rightArrowPos.x, GameAssets.rightArrowPos.y);
			GameImage.drawImage(g, GameAssets.upArrowImg, GameAssets.upArrowPos.x, GameAssets.upArrowPos.y);
			GameImage.drawImage(g, GameAssets.backButtonImg, GameAssets.backButtonPos.x, GameAssets.backButtonPos.y);
		} else if (state == 406) {
			background.render(g);
			tileMap.draw(g, GameEngine.screenWidth, GameEngine.screenHeight);
			hud.render(g);
			GameImage.fillRect(g, panelPos.x, panelPos.y, GameEngine.screenWidth, GameEngine.screenHeight, 255, 153, 63);
			GameImage.drawImage(g, GameAssets.failMsgImg, failTitlePos.x, failTitlePos.y);
			// The fail panel always shows all three icons and all three small stars as lost.
			GameImage.drawImage(g, GameAssets.clearTrophyLostImg, trophyStarPos.x, trophyStarPos.y);
			GameImage.drawImage(g, GameAssets.clearHeadLostImg, noFallStarPos.x, noFallStarPos.y);
			GameImage.drawImage(g, GameAssets.clearBigStarLostImg, percentStarPos.x, percentStarPos.y);
			refreshPercentLabel();
			headingFont.drawShadowString(trophiesLabel, g, trophyLabelPos.x, trophyLabelPos.y);
			headingFont.drawShadowString(noFallLabel, g, noFallLabelPos.x, noFallLabelPos.y);
			headingFont.drawShadowString(starsLabel, g, percentLabelPos.x, percentLabelPos.y);
			for (int i = 0; i < 3; i++)
				GameImage.drawImage(g, GameAssets.clearSmallStarLostImg, starSlots[i].x, starSlots[i].y);
			GameImage.drawImage(g, GameAssets.clearRestartImg, failRestartPos.x, failRestartPos.y);
			GameImage.drawImage(g, GameAssets.clearQuitImg, failQuitPos.x, failQuitPos.y);
		} else if (state == 407) {
			String text;
			if (!GameMIDlet.instance.isTouchSupported()) {
				text = "Press to play";
			} else {
				text = "Touch to play";
			}

			// Prompt centred on 20% width and 20% height; any tap in this state starts the level.
			int xPos = AppState.percentOfWidth(20.0F) - AppState.gameplayFont.getStringWidth(text) / 2;
			int yPos = AppState.percentOfHeight(20.0F) - AppState.gameplayFont.getHeight() / 2;
			AppState.gameplayFont.drawString(text, g, xPos, yPos);
		} else if (state == 408) {
			GameImage.drawImage(g, clearScreenImage, clearScreenPos.x, clearScreenPos.y);
			GameImage.drawImage(g, backButtonImage, backButtonPos.x, backButtonPos.y);
			GameImage.drawImage(g, playButtonImage, playButtonPos.x, playButtonPos.y);
		}
		// Menu and loading states show the input cursor over everything.
		if (state != 400)
			InputHandler.render(g);
	}

	/**
	 * Rebuilds the star label from collected over total stars; with AppState.toPercent returning
	 * 70 it reads "70%/80%".
	 */
	private static void refreshPercentLabel() {
		int percent = AppState.toPercent(GameState.starsCollected, GameState.totalStars);
		starsLabel = percent + "%/80%";
		GameAssets.resetScoreX();
	}

	/**
	 * Outside play, keys move the input cursor; the select codes 108, 103 and 102 act as a tap at
	 * the cursor on non-touch devices, and the layout editor accepts only 108.
	 */
	public final void keyPressed(int code) {
		if (state != 400) {
			InputHandler.keyPressed(code);
			if (code == 108 || code == 103 || code == 102) {
				if (AppState.touchSupported)
					return;
				if (state == 405 && code != 108)
					return;
				pointerPressed(code, (int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
				return;
			}
		} else {
			// In play, these four codes jump (or run performAction in animation state 11) and show
			// the jump arrow as pressed.
			if (code == 117 || code == 106 || code == 109 || code == 112) {
				if (levelController.animation.currentState == 11)
					performAction();
				else
					jump();
				upArrowPressed = true;
				return;
			}
			// These four codes run performAction and show the forward arrow as pressed.
			if (code == 116 || code == 104 || code == 107 || code == 110) {
				performAction();
				rightArrowPressed = true;
				return;
			}
			// 102 and 103 pause during play, while outside play they are select keys.
			if (code == 101 || code == 102 || code == 103) {
				pauseGame();
			}
		}
	}

	/**
	 * Only codes 116 and 117 clear the pressed-arrow images; the other action and jump codes leave
	 * them set until a pointer release.
	 */
	public final void keyReleased(int keyCode) {
		if (state != 400)
			InputHandler.keyReleased(keyCode);
		if (state == 400) {
			if (keyCode == 116) {
				rightArrowPressed = false;
				return;
			}
			if (keyCode == 117)
				upArrowPressed = false;
		}
	}

	/**
	 * Handles a tap by state; any exception is swallowed so a stray tap cannot end the frame loop.
	 */
	public final void pointerPressed(int pointerId, int x, int y) {
		try {
			if (state == 400) {
				// The arrows are hit within half their width of the image, and the forward arrow
				// is tested first.
				if (GameImage.isNear(x, y, GameAssets.rightArrowImg, GameAssets.rightArrowPos.x, GameAssets.rightArrowPos.y, GameAssets.rightArrowImg.getWidth() / 2)) {
					performAction();
					rightArrowPressed = true;
				} else if (GameImage.isNear(x, y, GameAssets.upArrowImg, GameAssets.upArrowPos.x, GameAssets.upArrowPos.y, GameAssets.upArrowImg.getWidth() / 2)) {
					if (levelController.animation.currentState == 11)
						performAction();
					else
						jump();
					upArrowPressed = true;
				}
				// generous hit area around the pause icon
				if (x > GameAssets.pauseButtonPos.x - GameAssets.pauseImg.getHeight() && y > GameAssets.pauseButtonPos.y - GameAssets.pauseImg.getHeight()
						&& x < GameAssets.pauseButtonPos.x + (GameAssets.pauseImg.getWidth() << 1) && y < GameAssets.pauseButtonPos.y + (GameAssets.pauseImg.getHeight() << 1)) {
					// The pause hit box extends one icon height left and above and to twice the
					// size right and below: a 40×40 icon at (440, 10) accepts x from 400 to 520
					// and y from −30 to 90; it is tested even after an arrow hit.
					pauseGame();
					return;
				}
				return;
			} else if (state == 404) {
				// Taps on the loading screen count only once the bar shows 100%.
				if (loadingProgress == 100.0F)
					startLevel();
				return;
			} else if (state == 401) {
				if (GameImage.isTouched(x, y, GameAssets.pauseResumeImg, pauseButtonPos.x, pauseButtonPos.y)) {
					startGameplay();
					return;
				}
				// The restart button resumes music at once, then lets update() slide the panel out
				// before resetting.
				if (GameImage.isTouched(x, y, GameAssets.pauseRestartImg, resumeButtonPos.x, resumeButtonPos.y)) {
					if (AppState.soundEnabled) {
						AppState.playClickSound();
						if (music != null)
							music.resume();
					}
					restartRequested = true;
					pressedPlay = false;
					return;
				}
				if (GameImage.isTouched(x, y, GameAssets.pauseQuitImg, retryButtonPos.x, retryButtonPos.y)) {
					requestQuit();
					return;
				}
				// The controls button answers only on touch devices, where it is drawn.
				if (GameImage.isTouched(x, y, GameAssets.controlButtonImg, menuButtonPos.x, menuButtonPos.y) && AppState.touchSupported) {
					AppState.playClickSound();
					pressedPlay = false;
					controlsRequested = true;
					return;
				}
				return;
			} else if (state == 402) {
				// Score-panel buttons wait until resultReady, so taps during the slide-in are
				// ignored.
				if (!resultReady)
					return;
				if (GameImage.isTouched(x, y, GameAssets.gameOverRestartImg, gameOverRestartPos.x, gameOverRestartPos.y)) {
					requestRetry();
					return;
				}
				if (GameImage.isTouched(x, y, GameAssets.gameOverQuitImg, gameOverQuitPos.x, gameOverQuitPos.y)) {
					requestQuit();
					return;
				}
				if (GameImage.isTouched(x, y, GameAssets.gameOverShowRankImg, rankPos.x, rankPos.y)) {
					nameScreenActive = false;
					rankRequested = true;
					return;
				}
				// Opens a web address carrying the whole-number score.
				if (GameImage.isTouched(x, y, GameAssets.gameOverPostFbImg, postFbPos.x, postFbPos.y)) {
					AppState.playClickSound();
					int postedScore = (int) GameState.score;
					MemoryUtil.openUrl("http://www.studio.example/fbPost/skaterkid_score_feed.php" + "?id=YOUR_APP_ID&value=" + postedScore + "&user=YOUR_USER_KEY");
					return;
				}
				if (GameImage.isTouched(x, y, GameAssets.gameOverScoreboardImg, changeNamePos.x, changeNamePos.y)) {
					nameScreenActive = false;
					changeNameRequested = true;
					return;
				}
				return;
			} else if (state == 403) {
				// Clear-panel buttons wait for clearButtonsReady.
				if (!clearButtonsReady)
					return;
				if (GameImage.isTouched(x, y, GameAssets.clearRestartImg, restartPos.x, restartPos.y)) {
					requestRetry();
					return;
				}
				if (GameImage.isTouched(x, y, GameAssets.clearNextImg, nextPos.x, nextPos.y)) {
					AppState.playClickSound();
					nextRequested = true;
					clearPanelActive = false;
					return;
				}
				if (GameImage.isTouched(x, y, GameAssets.clearQuitImg, quitPos.x, quitPos.y)) {
					requestQuit();
					return;
				}
				return;
			} else if (state == 405) {
				// In the layout editor, touching an arrow starts dragging it and records which
				// pointer holds it, so two fingers can move both arrows at once.
				if (GameImage.isTouched(x, y, GameAssets.backButtonImg, GameAssets.backButtonPos.x, GameAssets.backButtonPos.y)) {
					saveControls();
				}
				if (GameImage.isTouched(x, y, GameAssets.rightArrowImg, GameAssets.rightArrowPos.x, GameAssets.rightArrowPos.y)) {
					draggingRight = true;
					rightPointerId = pointerId;
				}
				if (GameImage.isTouched(x, y, GameAssets.upArrowImg, GameAssets.upArrowPos.x, GameAssets.upArrowPos.y)) {
					draggingUp = true;
					upPointerId = pointerId;
					return;
				}
				return;
			} else if (state == 406) {
				if (failButtonsReady) {
					if (GameImage.isTouched(x, y, GameAssets.clearRestartImg, failRestartPos.x, failRestartPos.y)) {
						requestRetry();
						return;
					}
					if (GameImage.isTouched(x, y, GameAssets.clearQuitImg, failQuitPos.x, failQuitPos.y)) {
						requestQuit();
						return;
					}
				}
				return;
			} else if (state == 407) {
				startLevel();
				return;
			} else if (state == 408) {
				if (GameImage.isTouched(x, y, playButtonImage, playButtonPos.x, playButtonPos.y)) {
					AppState.goToScreen(208);
					return;
				}
				if (GameImage.isTouched(x, y, backButtonImage, backButtonPos.x, backButtonPos.y)) {
					AppState.goToScreen(201);
					return;
				}
			}
			return;
		} catch (Exception localException) {
			return;
		}
	}

	/** Saves the dragged control positions in the background and returns to the pause menu. */
	private void saveControls() {
		// The positions are written on a separate thread by run(); pauseGame() then reopens the
		// pause panel, but only when GameState.transitioning is false, otherwise the state stays
		// 405.
		Thread saveThread = new Thread(this);
		saveThread.start();
		background.pause();
		pauseGame();
	}

	/**
	 * Floats "GO!!" from 55% width, 50% height for the default 1000 duration.
	 */
	private static void showGoMessage() {
		showMessage("GO!!", AppState.percentOfWidth(55.0F), AppState.percentOfHeight(50.0F), false);
	}

	/**
	 * Enters play and clears the loading fields so the next load starts its bar from zero; the
	 * loading frames are dropped because play never draws them.
	 */
	private void startLevel() {
		showGoMessage();
		state = 400;
		loadingProgress = 0.0F;
		loadingTarget = 0;
		loadTouchLayout();
		loadingFrames = null;
		if (AppState.soundEnabled && music != null) {
			System.out.println("play music");
			music.play();
		}
	}

	/**
	 * In play any release clears both pressed images; in the layout editor a drag ends only when
	 * the release lands on that arrow.
	 */
	public final void pointerReleased(int pointerId, int x, int y) {
		if (state == 400) {
			if (rightArrowPressed)
				rightArrowPressed = false;
			if (upArrowPressed) {
				upArrowPressed = false;
				return;
			}
		} else if (state == 405) {
			// Forgetting the pointer id stops pointerDragged from moving that arrow even if the
			// drag flag is still set.
			if (pointerId == rightPointerId)
				rightPointerId = 0;
			if (pointerId == upPointerId)
				upPointerId = 0;
			if (GameImage.isTouched(x, y, GameAssets.rightArrowImg, GameAssets.rightArrowPos.x, GameAssets.rightArrowPos.y)) {
				draggingRight = false;
				return;
			}
			if (GameImage.isTouched(x, y, GameAssets.upArrowImg, GameAssets.upArrowPos.x, GameAssets.upArrowPos.y)) {
				draggingUp = false;
			}
		}
	}

	/**
	 * Moves a dragged arrow so its centre follows the pointer, clamped so the whole image stays on
	 * screen; with a 60-wide arrow on a 480-wide screen the centre stays in 30..450 and the stored
	 * left edge in 0..420.
	 */
	public final void pointerDragged(int pointerId, int x, int y) {
		if (state == 405) {
			if (draggingRight && pointerId == rightPointerId) {
				if (x < GameAssets.rightArrowImg.getWidth() / 2)
					x = GameAssets.rightArrowImg.getWidth() / 2;
				else if (x > GameEngine.screenWidth - GameAssets.rightArrowImg.getWidth() / 2)
					x = GameEngine.screenWidth - GameAssets.rightArrowImg.getWidth() / 2;
				if (y < GameAssets.rightArrowImg.getHeight() / 2)
					y = GameAssets.rightArrowImg.getHeight() / 2;
				else if (y > GameEngine.screenHeight - GameAssets.rightArrowImg.getHeight() / 2)
					y = GameEngine.screenHeight - GameAssets.rightArrowImg.getHeight() / 2;
				GameAssets.rightArrowPos.set(x - GameAssets.rightArrowImg.getWidth() / 2, y - GameAssets.rightArrowImg.getHeight() / 2);
			}
			if (draggingUp && pointerId == upPointerId) {
				if (x < GameAssets.upArrowImg.getWidth() / 2)
					x = GameAssets.upArrowImg.getWidth() / 2;
				else if (x > GameEngine.screenWidth - GameAssets.upArrowImg.getWidth() / 2)
					x = GameEngine.screenWidth - GameAssets.upArrowImg.getWidth() / 2;
				if (y < GameAssets.upArrowImg.getHeight() / 2)
					y = GameAssets.upArrowImg.getHeight() / 2;
				else if (y > GameEngine.screenHeight - GameAssets.upArrowImg.getHeight() / 2)
					y = GameEngine.screenHeight - GameAssets.upArrowImg.getHeight() / 2;
				GameAssets.upArrowPos.set(x - GameAssets.upArrowImg.getWidth() / 2, y - GameAssets.upArrowImg.getHeight() / 2);
			}
		}
	}

	/**
	 * Back key: pause during play, resume from the pause panel, quit from the clear or score
	 * panel, save from the layout editor, and menu from the closing screen; other states ignore
	 * it.
	 */
	public final void onBack() {
		if (state == 400) {
			pauseGame();
			return;
		}
		if (state == 401) {
			startGameplay();
			return;
		}
		if (state == 403) {
			requestQuit();
			return;
		}
		if (state == 402) {
			requestQuit();
			return;
		}
		if (state == 405) {
			saveControls();
			return;
		}
		if (state == 408) {
			AppState.goToScreen(201);
		}
	}

	public final void keyRepeated(int keyCode) {
	}

	/**
	 * Music is paused in any state, and play also opens the pause panel so the game does not keep
	 * running while paused.
	 */
	public final void pause() {
		if (AppState.soundEnabled && music != null) {
			music.pause();
		}
		if (state == 400) {
			pauseGame();
		}
	}

	/**
	 * Skips the loading state, since music starts only in startLevel().
	 */
	public final void resume() {
		if (state != 404 && AppState.soundEnabled && music != null) {
			music.resume();
		}
	}

	/**
	 * Frees the whole session: releases the HUD, background, map, music and loaded sounds, then
	 * nulls every GameAssets image and position so a later session must load them again.
	 */
	public final void dispose() {
		GameState.reset();
		hud.dispose();
		hud = null;
		background.release();
		background = null;
		tileMap.dispose();
		tileMap = null;
		headingFont = null;
		dragButtonsHint = null;
		dragAnywhereHint = null;
		gameMode = 0;
		starImageA = null;
		starImageB = null;
		starImageC = null;
		panelPos = null;
		pauseButtonPos = null;
		resumeButtonPos = null;
		retryButtonPos = null;
		menuButtonPos = null;
		clearTitlePos = null;
		trophyStarPos = null;
		trophyLabelPos = null;
		noFallStarPos = null;
		noFallLabelPos = null;
		percentStarPos = null;
		percentLabelPos = null;
		starSlots = null;
		restartPos = null;
		nextPos = null;
		quitPos = null;
		gameOverQuitPos = null;
		gameOverRestartPos = null;
		changeNamePos = null;
		scorePos = null;
		namePos = null;
		failTitlePos = null;
		failRestartPos = null;
		failQuitPos = null;
		rankPos = null;
		levelController = null;
		postFbPos = null;
		if (AppState.soundEnabled && music != null) {
			music.stop();
			music.release();
			music = null;
		}
		hints = null;
		highScoreShown = false;
		clearScreenImage = null;
		clearScreenPos = null;
		backButtonImage = null;
		playButtonImage = null;
		playButtonPos = null;
		backButtonPos = null;
		loadingFrames = null;
		loadingBar = null;
		outerLoadingBar = null;
		loadingBarPos = null;
		outerLoadingBarPos = null;
		// Each loaded sound is released and AppState.loadStep lowered by one per sound before the
		// map is cleared and dropped.
		if (AppState.soundEnabled && SoundManager.sounds != null) {
			Object[] sounds = SoundManager.sounds.getAll();
			for (int i = 0; i < sounds.length; i++) {
				Sound sound = (Sound) sounds[i];
				AppState.loadStep--;
				sound.release();
			}
			SoundManager.sounds.entries.clear();
			SoundManager.sounds = null;
		}
		TileData.clearTables();
		GameAssets.skatingFrames = null;
		GameAssets.dieFrames = null;
		GameAssets.jumpFrames = null;
		GameAssets.stunt2Frames = null;
		GameAssets.jumpStunt3Frames = null;
		GameAssets.stunt4Frames = null;
		GameAssets.landingFrames = null;
		GameAssets.slopeDown30Frames = null;
		GameAssets.slopeUp45Frames = null;
		GameAssets.pushFrames = null;
		GameAssets.spawnFrames = null;
		GameAssets.skateboardFrames = null;
		GameAssets.stunt1Frames = null;
		GameAssets.stunt3Frames = null;
		GameAssets.slopeStuntUp45Frames = null;
		GameAssets.slopeStuntDown45Frames = null;
		GameAssets.slopeDown45Frames = null;
		GameAssets.slopeUp30Frames = null;
		GameAssets.slopeStuntUp30Frames = null;
		GameAssets.slopeStuntDown30Frames = null;
		GameAssets.rightArrowImg = null;
		GameAssets.upArrowImg = null;
		GameAssets.forwardPressImg = null;
		GameAssets.jumpPressImg = null;
		GameAssets.pauseImg = null;
		GameAssets.lifeImg = null;
		GameAssets.trophyHudImg = null;
		GameAssets.starBehindImg = null;
		GameAssets.rightArrowPos = null;
		GameAssets.upArrowPos = null;
		GameAssets.pauseButtonPos = null;
		GameAssets.lifeIconPos = null;
		GameAssets.lifeTextPos = null;
		GameAssets.trophyIconPos = null;
		GameAssets.trophyTextPos = null;
		GameAssets.starBehindPos = null;
		GameAssets.pauseResumeImg = null;
		GameAssets.pauseRestartImg = null;
		GameAssets.pauseQuitImg = null;
		GameAssets.controlButtonImg = null;
		GameAssets.backButtonImg = null;
		GameAssets.pauseResumePos = null;
		GameAssets.pauseRestartPos = null;
		GameAssets.pauseQuitPos = null;
		GameAssets.controlButtonPos = null;
		GameAssets.trophyPos = null;
		GameAssets.restartButtonPos = null;
		GameAssets.quitButtonPos = null;
		GameAssets.nextButtonPos = null;
		GameAssets.headIconPos = null;
		GameAssets.smallStarPositions = null;
		GameAssets.bigStarPos = null;
		GameAssets.clearMsgPos = null;
		GameAssets.timeTextPos = null;
		GameAssets.livesTextPos = null;
		GameAssets.scorePos = null;
		GameAssets.panelHiddenPos = null;
		GameAssets.panelShownPos = null;
		GameAssets.clearMsgImg = null;
		GameAssets.clearTrophyLostImg = null;
		GameAssets.clearTrophyImg = null;
		GameAssets.clearRestartImg = null;
		GameAssets.clearQuitImg = null;
		GameAssets.clearNextImg = null;
		GameAssets.clearHeadLostImg = null;
		GameAssets.clearHeadImg = null;
		GameAssets.clearSmallStarImg = null;
		GameAssets.clearBigStarImg = null;
		GameAssets.clearBigStarLostImg = null;
		GameAssets.failMsgImg = null;
		GameAssets.pauseQuitShadowPos = null;
		GameAssets.pauseLeftHiddenPos = null;
		GameAssets.pauseResumeShadowPos = null;
		GameAssets.controlButtonShadowPos = null;
		GameAssets.backButtonPos = null;
		GameAssets.clearMsgShadowPos = null;
		GameAssets.trophyShadowPos = null;
		GameAssets.timeTextShadowPos = null;
		GameAssets.headIconShadowPos = null;
		GameAssets.livesTextShadowPos = null;
		GameAssets.bigStarShadowPos = null;
		GameAssets.scoreShadowPos = null;
		GameAssets.smallStarShadowPositions = null;
		GameAssets.restartButtonShadowPos = null;
		GameAssets.nextButtonShadowPos = null;
		GameAssets.quitButtonShadowPos = null;
		GameAssets.clearSmallStarLostImg = null;
		GameAssets.gameOverQuitImg = null;
		GameAssets.gameOverRestartImg = null;
		GameAssets.gameOverScoreboardImg = null;
		GameAssets.gameOverShowRankImg = null;
		GameAssets.gameOverPostFbImg = null;
		GameAssets.gameOverRestartButtonPos = null;
		GameAssets.gameOverFbButtonPos = null;
		GameAssets.gameOverBackShadowPos = null;
		GameAssets.gameOverBackPos = null;
		GameAssets.gameOverQuitPos = null;
		GameAssets.gameOverQuitShadowPos = null;
		GameAssets.gameOverScoreboardPos = null;
		GameAssets.gameOverScoreboardShadowPos = null;
		GameAssets.gameOverTitleShadowPos = null;
		GameAssets.gameOverTitlePos = null;
		GameAssets.gameOverScorePos = null;
		GameAssets.gameOverScoreShadowPos = null;
		GameAssets.gameOverRankButtonPos = null;
		GameAssets.gameOverRankButtonShadowPos = null;
		GameAssets.failMsgPos = null;
		GameAssets.failMsgShadowPos = null;
		GameAssets.failRestartPos = null;
		GameAssets.failRestartShadowPos = null;
		GameAssets.failQuitPos = null;
		GameAssets.failQuitShadowPos = null;
		GameAssets.rightArrowPressPos = null;
		GameAssets.upArrowPressPos = null;
		for (int i = 0; i < GameAssets.mapTiles.length; i++) {
			GameAssets.mapTiles[i] = null;
		}
		GameAssets.mapTiles = null;
		// Leaving gameplay turns full screen off and raises the ad request flag.
		AppState.fullScreenRequested = false;
		AppState.adRequested = true;
	}

	/**
	 * Opens the fail panel: stops play, loads and plays the fail sound and fail assets, puts every
	 * widget at its start position for updateFailPanel() to slide, and clears old requests before
	 * state 406.
	 */
	public final void showFailScreen() {
		System.out.println("==== DISPLAY FAIL SCREEN ====");
		background.pause();
		System.gc();
		SoundManager.stopAll();
		System.gc();
		try {
			if (AppState.soundEnabled && AppState.audioSupported)
				try {
					SoundManager.loadSound(SoundIds.FAIL, 100, "/Audio/Gameplay/failscreen.wav", 1);
					System.out.println("Added FailSCreen Sound");
				} catch (Exception e) {
					System.out.println("Could not load sounds in SoundManager");
					e.printStackTrace();
				}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		GameAssets.loadFailScreen();
		if (AppState.soundEnabled) {
			if (music != null)
				music.stop();
			SoundManager.play(SoundIds.FAIL);
		}
		failPanelActive = true;
		panelPos.set(GameAssets.panelHiddenPos);
		failButtonsReady = false;
		restartRequested = false;
		quitRequested = false;
		failTitlePos.set(GameAssets.failMsgShadowPos);
		failQuitPos.set(GameAssets.failQuitShadowPos);
		failRestartPos.set(GameAssets.failRestartShadowPos);
		for (int i = 0; i < 3; i++)
			starSlots[i].set(GameAssets.smallStarShadowPositions[i]);
		trophyStarPos.set(GameAssets.trophyShadowPos);
		trophyLabelPos.set(GameAssets.timeTextShadowPos);
		noFallStarPos.set(GameAssets.headIconShadowPos);
		noFallLabelPos.set(GameAssets.livesTextShadowPos);
		percentStarPos.set(GameAssets.bigStarShadowPos);
		percentLabelPos.set(GameAssets.scoreShadowPos);
		GameAssets.updateFailLayout(fontA, fontB, fontC);
		GameAssets.updateFailLayout(fontA, fontB, fontC);
		state = 406;
	}

	/**
	 * The grind-jump runs only when no transition is in progress.
	 */
	private void performAction() {
		if (!GameState.transitioning) {
			levelController.launchGrindJump();
		}
	}

	/**
	 * Jumps with strength 14 unless the runner is in animation state 1 or a transition is in
	 * progress.
	 */
	private void jump() {
		if (levelController.animation.currentState != 1 && !GameState.transitioning) {
			levelController.tryJump(14.0F);
		}
	}

	/**
	 * Opens the pause panel unless a transition is in progress: stops sound and background, loads
	 * pause assets, clears every request flag and places widgets at their start positions so
	 * update() slides them in.
	 */
	private void pauseGame() {
		if (!GameState.transitioning) {
			SoundManager.stopAll();
			if (AppState.soundEnabled && music != null)
				music.pause();
			background.pause();
			System.gc();
			GameAssets.loadPauseScreen();
			AppState.playClickSound();
			pressedPlay = true;
			restartRequested = false;
			resumeRequested = false;
			quitRequested = false;
			controlsRequested = false;
			panelPos.set(GameAssets.panelHiddenPos);
			pauseButtonPos.set(GameAssets.pauseResumeShadowPos);
			resumeButtonPos.set(GameAssets.pauseLeftHiddenPos);
			retryButtonPos.set(GameAssets.pauseQuitShadowPos);
			menuButtonPos.set(GameAssets.controlButtonShadowPos);
			// The pressed-arrow images are moved to follow the arrows, which may have been dragged
			// in the layout editor.
			GameAssets.placeRightArrowPress(GameAssets.rightArrowPos);
			GameAssets.placeUpArrowPress(GameAssets.upArrowPos);
			if (AppState.soundEnabled)
				stopIntroSound();
			state = 401;
		}
	}

	/**
	 * Resumes music at once; update() slides the panel out and returns to play when it is hidden.
	 */
	private void startGameplay() {
		if (AppState.soundEnabled) {
			AppState.playClickSound();
			if (music != null)
				music.resume();
		}
		pressedPlay = false;
		resumeRequested = true;
	}

	/**
	 * Clears every panel-active flag so that, whichever result panel is showing, update() falls
	 * through to its quit branch.
	 */
	private void requestQuit() {
		AppState.playClickSound();
		quitRequested = true;
		pressedPlay = false;
		clearPanelActive = false;
		nameScreenActive = false;
		failPanelActive = false;
	}

	/**
	 * Clears the panel-active flags so update() reaches the restart branch of the current state.
	 */
	private void requestRetry() {
		AppState.playClickSound();
		restartRequested = true;
		clearPanelActive = false;
		failPanelActive = false;
		nameScreenActive = false;
	}

	/**
	 * Restarts the current map without reading the file again: new music, cleared effects and used
	 * tiles, recounted star and trophy totals, the player back at the spawn tile and a new GO
	 * message.
	 */
	private void reloadLevel() {
		background.scrollPos = 0;
		if (AppState.soundEnabled && music != null) {
			music.stop();
			music.release();
			try {
				music = new Music(100, "/Audio/Gameplay/gameplay2", -1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		EffectManager.clear();
		TileMap.clearUsed();
		GameState.reset();
		GameState.totalStars = tileMap.countTiles(448);
		GameState.totalTrophies = tileMap.countTiles(462);
		placeAtSpawn();
		if (AppState.soundEnabled) {
			SoundManager.stopSound(SoundIds.FAIL);
			if (music != null)
				music.play();
		}
		showGoMessage();
	}

	/**
	 * Puts camera and background back to the last saved checkpoint, stops the runner and places it
	 * at tile 434, or at tile 433 with a GO message when 434 is absent.
	 */
	public final void restoreCheckpoint() {
		EffectManager.clear();
		TileMap.clearUsed();
		tileMap.scrollX = cameraX;
		tileMap.scrollY = cameraY;
		background.scrollPos = checkpointScrollPos;
		background.scrollOffset = checkpointScrollOffset;
		levelController.targetSpeed = 0;
		levelController.speed = 0.0F;
		GameState.restoreCheckpoint();
		Point spawn;
		if ((spawn = tileMap.findTile(434)) == null) {
			spawn = tileMap.findTile(433);
			showGoMessage();
			if (spawn == null) {
				System.out.println("== CHECKPOINT OR SPAWN TILE NOT FOUND ==");
			}
		}
		System.out.println("CHECKPOINT RESTORE AT : " + spawn.toString());
		// When the spawn lies below the screen, the camera scrolls down by the overshoot plus one
		// tile: spawn y 400 on a 320-high screen with 32-pixel tiles gives a shift of 112, so the
		// spawn is drawn at y 288; scrollY is held at the map height minus the screen height minus
		// 1 at most.
		if (spawn.y > GameEngine.screenHeight) {
			System.out.println("shifting StartY by " + (spawn.y - GameEngine.screenHeight));
			int shift = (int) (spawn.y - GameEngine.screenHeight + TileMap.tileSize);
			tileMap.scrollY += shift;
			spawn.y -= (float) shift;
			if (tileMap.scrollY > (tileMap.mapHeightPx - GameEngine.screenHeight)) {
				tileMap.scrollY = (tileMap.mapHeightPx - GameEngine.screenHeight) - 1;
			}
		}
		levelController.resetState();
		// The runner stands one tile left of the marker, its probe centred vertically one tile
		// below the marker's y.
		levelController.position.x = spawn.x - TileMap.tileSize;
		levelController.position.y = spawn.y + TileMap.tileSize - levelController.probe.height() / 2.0F;
		levelController.probe.update(levelController, levelController.probeWidth, levelController.probeHeight);
	}

	/**
	 * Starts the camera on spawn tile 433 and places the runner there; if no spawn tile exists it
	 * logs and leaves everything unchanged.
	 */
	private void placeAtSpawn() {
		Point spawn;
		if ((spawn = tileMap.findStartTile(433)) == null) {
			System.out.println("== SPAWN TILE NOT FOUND ==");
			return;
		}
		// The spawn is framed at 20% from the left and 60% from the top, clamped to 0: with spawn
		// (1000, 500) and a 480×320 screen where those percentages are 96 and 192, scrollX is 904
		// and scrollY is 308.
		int offsetX = AppState.percentOfWidth(20.0F);
		tileMap.scrollX = (int) spawn.x - offsetX;
		if (tileMap.scrollX < 0) {
			tileMap.scrollX = 0;
		}
		tileMap.scrollY = (int) spawn.y - AppState.percentOfHeight(60.0F);
		if (tileMap.scrollY < 0) {
			tileMap.scrollY = 0;
		}
		levelController.resetState();
		// The starting camera is saved as the first checkpoint before the runner is placed.
		saveCheckpoint();
		// Runner coordinates are screen-relative, so the scroll is taken off the spawn's map
		// position.
		levelController.position.x = spawn.x - tileMap.scrollX - TileMap.tileSize;
		levelController.position.y = spawn.y - tileMap.scrollY + TileMap.tileSize - levelController.probe.height() / 2.0F;
		levelController.probe.update(levelController, levelController.probeWidth, levelController.probeHeight);
	}

	/**
	 * Saves the camera three tiles behind the current scroll so a restored player has room ahead:
	 * scrollX 50 with 32-pixel tiles gives 50 − 96, clamped to 0.
	 */
	public final void saveCheckpoint() {
		cameraX = tileMap.scrollX - TileMap.tileSize * 3;
		cameraY = tileMap.scrollY;
		cameraX = cameraX < 0 ? 0 : cameraX;
		checkpointScrollPos = background.scrollPos;
		checkpointScrollOffset = background.scrollOffset;
		GameState.saveCheckpoint();
	}

	/**
	 * Centres the text on (x, y) in gameplay-font pixels and hands it to the effect manager with
	 * an upward velocity of 700 and a duration of 1000.
	 */
	public static void showMessage(String text, float x, float y, boolean highlighted) {
		Point position = new Point(x - AppState.gameplayFont.getStringWidth(text) / 2, y - AppState.gameplayFont.getHeight() / 2);
		Point velocity = new Point(0, -700);
		EffectManager.instance.addText(text, 1000, position, velocity, highlighted);
	}

	/**
	 * Same as the shorter overload but with a chosen duration, such as the 1200 used for
	 * HIGHSCORE.
	 */
	public static void showMessage(String text, float x, float y, boolean highlighted, int duration) {
		Point position = new Point(x - AppState.gameplayFont.getStringWidth(text) / 2, y - AppState.gameplayFont.getHeight() / 2);
		Point velocity = new Point(0, -700);
		EffectManager.instance.addText(text, duration, position, velocity, highlighted);
	}

	/**
	 * Freezes play, loads the score-panel assets, rounds the score down to a whole number, saves
	 * it as top score when it is higher, and centres the score text; prepareScoreScreen() then
	 * opens the panel.
	 */
	public final void prepareGameOver() {
		background.pause();
		System.gc();
		SoundManager.stopAll();
		System.gc();
		GameAssets.loadGameOverScreen();
		GameState.score = (int) GameState.score;
		finalScore = (int) GameState.score;
		System.out.println("Score: " + GameState.score);
		if (GameState.score > AppState.topScore) {
			AppState.saveScore(AppState.topScore = (int) GameState.score);
		}
		String scoreText = "" + finalScore;
		GameAssets.gameOverScorePos.x = AppState.percentOfWidth(50.0F) - AppState.gameplayFont.getStringWidth(scoreText) / 2;
	}

	/**
	 * Recentres the name under the new text and turns the slide branch of state 402 back on, so
	 * update() runs it again while nameEntered stops any further prompt.
	 */
	private void refreshNameLabel() {
		GameAssets.gameOverTitlePos.x = AppState.percentOfWidth(50.0F) - AppState.gameplayFont.getStringWidth(AppState.userName) / 2;
		nameScreenActive = true;
	}

	/**
	 * Scores a cleared level on three criteria (all trophies, at least 80% of stars, lives equal
	 * to 6), prepares the clear-panel icons, and writes the result and unlocks into the level
	 * progress string and Settings.
	 */
	public final void computeStars() {
		background.pause();
		System.gc();
		SoundManager.stopAll();
		System.gc();
		try {
			if (AppState.soundEnabled && AppState.audioSupported)
				try {
					SoundManager.loadSound(SoundIds.STAR, 100, "/Audio/Gameplay/star.wav", 1);
					SoundManager.loadSound(SoundIds.THREE_STARS, 100, "/Audio/Gameplay/3stars.wav", 1);
				} catch (Exception e) {
					System.out.println("Could not load sounds in SoundManager");
					e.printStackTrace();
				}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		System.gc();
		GameAssets.loadClearScreen();
		starCount = 0;
		starImageC = GameAssets.clearTrophyLostImg;
		starImageA = GameAssets.clearBigStarLostImg;
		starImageB = GameAssets.clearHeadLostImg;

		// A missed criterion sets its label font to headingFont.
		if (GameState.trophiesCollected == GameState.totalTrophies) {
			allCoinsCollected = true;
			starCount++;
		} else {
			allCoinsCollected = false;
			fontA = headingFont;
		}
		if (AppState.toPercent(GameState.starsCollected, GameState.totalStars) >= 80) {
			percentReached = true;
			starCount++;
		} else {
			percentReached = false;
			fontC = headingFont;
		}
		if (GameState.lives == 6) {
			threeStarsBonus = true;
			starCount++;
		} else {
			threeStarsBonus = false;
			fontB = headingFont;
		}
		starsShown = 0;
		String m = ("Stars: " + starCount);
		System.out.println(m);
		// Each level has one digit in levelProgress, and a run with 0 stars is stored as 5; the
		// digit is rewritten when it holds 4 or 5 or a lower count: 2 stars over a saved 1 writes
		// '2', 0 stars over '4' writes '5', and 0 stars over '2' leaves it.
		int savedStars = Integer.parseInt("" + GameState.levelProgress.charAt(GameState.levelIndex));
		int temp;
		if ((temp = starCount) == 0) {
			temp = 5;
		}
		if ((savedStars == 4) || (savedStars == 5) || (savedStars < starCount)) {
			GameState.levelProgress.setCharAt(GameState.levelIndex, (char) (temp + 48));
		}

		// unlock the next two levels and persist the block of ten they belong to
		if (GameState.levelIndex + 1 <= 50 && GameState.levelProgress.charAt(GameState.levelIndex + 1) == '0') {
			// A '0' entry becomes '4'; when the newly marked level falls into the next block of
			// ten (level 9 marking 10), that block is saved too, under key "s1".
			GameState.levelProgress.setCharAt(GameState.levelIndex + 1, '4');
			if (GameState.levelIndex / 10 != (GameState.levelIndex + 1) / 10)
				Settings.put("s" + ((GameState.levelIndex + 1) / 10), levelCodeSegment(GameState.levelIndex + 1));
		}
		if (GameState.levelIndex + 2 <= 50 && GameState.levelProgress.charAt(GameState.levelIndex + 2) == '0') {
			GameState.levelProgress.setCharAt(GameState.levelIndex + 2, '4');
			if (GameState.levelIndex / 10 != (GameState.levelIndex + 2) / 10)
				Settings.put("s" + ((GameState.levelIndex + 2) / 10), levelCodeSegment(GameState.levelIndex + 2));
		}

		// The current level's block is always saved, under "s" plus the level index divided by
		// ten.
		Settings.put("s" + GameState.levelIndex / 10, levelCodeSegment(GameState.levelIndex));
	}

	/**
	 * Returns the ten-digit slice of levelProgress that holds the given level: index 23 gives
	 * characters 20 to 29; 60 and above give the single character at 60, and negatives give an
	 * empty string.
	 */
	private static String levelCodeSegment(int levelIndex) {
		if (0 <= levelIndex && levelIndex <= 9)
			return GameState.levelProgress.toString().substring(0, 10);
		else if (10 <= levelIndex && levelIndex <= 19)
			return GameState.levelProgress.toString().substring(10, 20);
		else if (20 <= levelIndex && levelIndex <= 29)
			return GameState.levelProgress.toString().substring(20, 30);
		else if (30 <= levelIndex && levelIndex <= 39)
			return GameState.levelProgress.toString().substring(30, 40);
		else if (40 <= levelIndex && levelIndex <= 49)
			return GameState.levelProgress.toString().substring(40, 50);
		else if (50 <= levelIndex && levelIndex <= 59)
			return GameState.levelProgress.toString().substring(50, 60);
		else if (60 <= levelIndex)
			return GameState.levelProgress.toString().substring(60, 61);
		else
			return "";
	}

	/**
	 * Resets the clear-panel flags and puts every widget at its start position for
	 * updateClearPanel() to slide; it does not change state, so the panel appears only once state
	 * is 403.
	 */
	public final void prepareClearScreen() {
		clearPanelActive = true;
		panelPos.set(GameAssets.panelHiddenPos);
		clearButtonsReady = false;
		restartRequested = false;
		nextRequested = false;
		starSoundStarted = false;
		starTimerStarted = false;
		clearTitlePos.set(GameAssets.clearMsgShadowPos);
		trophyStarPos.set(GameAssets.trophyShadowPos);
		trophyLabelPos.set(GameAssets.timeTextShadowPos);
		noFallStarPos.set(GameAssets.headIconShadowPos);
		noFallLabelPos.set(GameAssets.livesTextShadowPos);
		percentStarPos.set(GameAssets.bigStarShadowPos);
		percentLabelPos.set(GameAssets.scoreShadowPos);
		starSlots[0].set(GameAssets.smallStarShadowPositions[0]);
		starSlots[1].set(GameAssets.smallStarShadowPositions[1]);
		starSlots[2].set(GameAssets.smallStarShadowPositions[2]);
		restartPos.set(GameAssets.restartButtonShadowPos);
		nextPos.set(GameAssets.nextButtonShadowPos);
		quitPos.set(GameAssets.quitButtonShadowPos);
		GameAssets.updateClearLayout(fontA, fontB, fontC);
	}

	/**
	 * Opens the score panel with cleared requests and widgets at their start positions; the post
	 * button starts from gameOverRestartButtonPos rather than a shadow position.
	 */
	public final void prepareScoreScreen() {
		nameScreenActive = true;
		resultReady = false;
		panelPos.set(GameAssets.panelHiddenPos);
		quitRequested = false;
		restartRequested = false;
		rankRequested = false;
		changeNameRequested = false;
		nameEntered = false;
		scorePos.set(GameAssets.gameOverScoreShadowPos);
		namePos.set(GameAssets.gameOverTitleShadowPos);
		changeNamePos.set(GameAssets.gameOverScoreboardShadowPos);
		gameOverRestartPos.set(GameAssets.gameOverBackShadowPos);
		gameOverQuitPos.set(GameAssets.gameOverQuitShadowPos);
		postFbPos.set(GameAssets.gameOverRestartButtonPos);
		rankPos.set(GameAssets.gameOverRankButtonShadowPos);
		state = 402;
	}

	/**
	 * Stops the grind sound and clears the runner's grinding flag; pauseGame() calls it when sound
	 * is on.
	 */
	public final void stopIntroSound() {
		SoundManager.stopSound(SoundIds.grindSound);
		levelController.grinding = false;
	}

	/** Stores the dragged control positions. */
	public final void run() {
		// Each arrow is stored as "x,y" built from its Point coordinates under its own Settings
		// key.
		System.out.println("saving values..");
		Settings.put("RightArrowPoints", GameAssets.rightArrowPos.x + "," + GameAssets.rightArrowPos.y);
		Settings.put("UpArrowPoints", GameAssets.upArrowPos.x + "," + GameAssets.upArrowPos.y);
		System.out.println("Finished saving values");
	}
}
