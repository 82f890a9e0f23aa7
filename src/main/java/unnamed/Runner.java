/*
 * Drives the player-controlled skating runner. Each update turns speed and a slope rotation into
 * horizontal motion, then probes tiles ahead of and below the runner in the level's tile map to
 * decide whether it dies, falls, grinds or lands on a slope. It keeps the runner inside a scroll
 * window by scrolling the map and background instead of moving the sprite. Input comes through
 * tryJump, launchGrindJump and bounceDown, which change only velocity, flags and the animation
 * state; update acts on them on the next tick. Animation state numbers also serve as the runner's
 * mode, so update, collidesWith, handleEvent and render all branch on animation.currentState.
 * State 1, started by loseLife, switches update to a fall-off-screen path that ends in a fail,
 * game-over or score screen.
 */
package unnamed;

import com.renderedideas.platform.AnimFrames;
import com.renderedideas.platform.GameImage;
import com.renderedideas.platform.GameMIDlet;
import com.renderedideas.platform.MemoryUtil;
import com.renderedideas.platform.Sound;

import javax.microedition.lcdui.Graphics;

/**
 * Game object of type 300. Animation state numbers index frameDurations and frames. The groups
 * tested by isJumpPose, isRunPose and isDamagePose are the slope poses, the trick poses and the
 * grind poses that this class plays.
 */
public final class Runner extends GameObject {

   /**
    * Forward speed in pixels per update before speedScale and the slope cosine are applied; update
    * eases it toward targetSpeed, and some surfaces raise or lower it over time.
    */
   public float speed;
   private DeathParticle deathEffect;
   /**
    * Speed that update eases speed toward. resetState sets it to 0, a jump or launchGrindJump sets
    * it to 6, and it becomes 12 once the game is over.
    */
   public int targetSpeed;
   private float speedScale = 1.0F;
   /**
    * True while standing on a surface. Every open tile below clears it and every landing branch
    * sets it; tryJump and launchGrindJump branch on it.
    */
   private boolean grounded;
   /**
    * Cleared when a trick starts and set again by handleEvent for a trick state. While it is
    * false, a trick pose is not replaced by state 7 or state 8 during the fall.
    */
   private boolean canCharge = true;
   /**
    * Allows one trick per airborne spell; each landing resets it.
    */
   private boolean jumped;
   private GameScreen2 level;
   private TileData tileBelow;
   /**
    * Timestamp for the timed speed changes on spike, rope and platform tiles. It is reset whenever
    * a timed change fires, and also by resetState and launchGrindJump.
    */
   private long lastTickTime;
   /**
    * Set by a jump or by bounceDown. The first grounded tick on a spike tile, or on a platform
    * tile once hanging has started, consumes it and takes 1 off speed.
    */
   private boolean bounceFlag;
   /**
    * Set while riding the top of a type 307 or 308 object in collidesWith. It keeps grinding alive
    * and blocks state 7; the next open tile below clears it.
    */
   private boolean hitWall;
   /**
    * Set by findFloorBelow when the floor column is a ground tile whose surface height is zero.
    * Slope landing then places the runner 4 pixels lower and forces state 0.
    */
   private boolean slipping;
   private boolean ridingRail;
   /**
    * Set by the small hop from state 11 in launchGrindJump. It blocks tricks until the runner is
    * grounded again.
    */
   private boolean fastFalling;
   /**
    * Angle passed to spawnLandingEffect. Most updates reset it to 0, and slope landing sets it
    * from the kind of slope.
    */
   private float tiltAngle;
   /**
    * Slope angle in degrees. Its cosine scales horizontal velocity: at 45, velocity.x is about
    * 0.707 times speed.
    */
   private int rotation;
   /**
    * Tile one pixel above the probe bottom. The slope block reads it, and so does findFloorBelow.
    */
   private TileData slopeTile;
   public boolean grinding;
   /**
    * Pixels the map scrolled sideways this tick. It is static, is cleared before each scroll check
    * and is cleared again by loseLife.
    */
   public static int horizontalShift;
   public static int verticalShift;
   private boolean inputLocked;
   private boolean hanging;
   /**
    * True unless the tile two tiles below the runner's path is one of the solid landing kinds, so
    * a trick has room before touchdown. tryJump requires it.
    */
   private boolean readyToHop;


   /**
    * Registers per-state durations. It then triples the first frame of state 3 and multiplies the
    * first frames of states 8, 11 and 1 by 10000, so those frames last far longer than the rest;
    * update itself moves state 11 off its first frame once the runner moves.
    */
   public Runner(GameScreen2 level) {
      this.type = 300;
      this.level = level;
      this.animation = new AnimationController(this);
      this.animation.setDuration(GameAssets.skatingFrames, 500);
      this.animation.setDuration(GameAssets.dieFrames, 350);
      this.animation.setDuration(GameAssets.pushFrames, 300);
      this.animation.setDuration(GameAssets.stunt2Frames, 450);
      this.animation.setDuration(GameAssets.stunt2Frames, 450);
      this.animation.setDuration(GameAssets.jumpStunt3Frames, 450);
      this.animation.setDuration(GameAssets.stunt4Frames, 450);
      this.animation.setDuration(GameAssets.jumpFrames, 500);
      this.animation.setDuration(GameAssets.landingFrames, 350);
      this.animation.setDuration(GameAssets.slopeDown30Frames, 350);
      this.animation.setDuration(GameAssets.slopeUp45Frames, 350);
      this.animation.setDuration(GameAssets.spawnFrames, 700);
      this.animation.setDuration(GameAssets.stunt1Frames, 400);
      this.animation.setDuration(GameAssets.stunt3Frames, 400);
      this.animation.setDuration(GameAssets.stunt3Frames, 400);
      this.animation.setDuration(GameAssets.stunt1Frames, 400);
      this.animation.setDuration(GameAssets.slopeStuntUp45Frames, 400);
      this.animation.setDuration(GameAssets.slopeStuntDown45Frames, 400);
      this.animation.setDuration(GameAssets.slopeDown45Frames, 350);
      this.animation.setDuration(GameAssets.slopeUp30Frames, 350);
      this.animation.setDuration(GameAssets.slopeStuntUp30Frames, 400);
      this.animation.setDuration(GameAssets.slopeStuntDown30Frames, 400);
      this.animation.frameDurations[3][0] *= 3;
      this.animation.frameDurations[8][0] *= 10000;
      this.animation.frameDurations[11][0] *= 10000;
      this.animation.frameDurations[1][0] *= 10000;
      this.position = new Point();
      this.velocity = new Point();
      this.probeWidth = 60;
      this.probeHeight = 13;
      // The probe is updated once right after construction so its edges match the start position
      // before the first update.
      this.probe = new Probe(this, this.probeWidth, this.probeHeight);
      this.probe.update(this, this.probeWidth, this.probeHeight);
   }

   /**
    * The eight poses that slope landing in update plays, one for each slope tile kind.
    */
   public static boolean isJumpPose(int state) {
      return state == 9 || state == 18 || state == 19 || state == 10 || state == 16 || state == 20 || state == 21 || state == 17;
   }

   /**
    * States 4 to 6 are the tricks tryJump picks at random; state 3 is also counted as a trick.
    */
   private static boolean isRunPose(int state) {
      return state == 3 || state == 4 || state == 5 || state == 6;
   }

   /**
    * The four grind poses chosen by playHurtAnimation.
    */
   public static boolean isDamagePose(int state) {
      return state == 12 || state == 13 || state == 14 || state == 15;
   }

   /**
    * Restores the runner for a new start: zero speed, a small downward velocity, cleared flags,
    * and the held start state 11 with the speed timer restarted.
    */
   public final void resetState() {
      this.velocity.y = 3.0F;
      this.targetSpeed = 0;
      this.speed = this.targetSpeed;
      this.tiltAngle = 0.0F;
      this.ridingRail = false;
      this.hitWall = false;
      this.grounded = false;
      this.jumped = false;
      this.inputLocked = false;
      this.bounceFlag = false;
      this.level.highScoreShown = false;
      // percent is how far down the map the bottom of the view lies. The offset below runs from 0
      // at percent 0 to start at percent 100. For example, screenHeight 320 and imageHeight 480
      // give start -160, and percent 75 gives 25*160/100 - 160 = -120.
      int percent = AppState.toPercent(this.level.tileMap.scrollY + GameEngine.screenHeight, this.level.tileMap.mapHeightPx);
      Animator background = this.level.background;
      int start = GameEngine.screenHeight - background.imageHeight;
      // background offset follows the vertical scroll position of the map
      background.baseOffset = (100 - percent) * (0 - start) / 100 + start;
      // State 11's first frame is held long, so the runner waits in it until update sees a
      // positive velocity.x.
      this.animation.play(11, false, 1);
      this.lastTickTime = System.currentTimeMillis();
   }

   /**
    * Advances one tick. While alive it handles, in order: forward motion and obstacles ahead,
    * gravity and the tile below, slope landing, scrolling, and surface speed effects. Once state 1
    * is playing it only lets the death fall play out. The probe is refreshed between steps so each
    * tile lookup uses current edges.
    */
   public final void update() {
      if (this.animation.currentState != 1) {
         // rotation is 0 on flat ground, so all of the speed goes horizontal; a slope reduces it
         // by its cosine.
         this.velocity.x = this.speed * this.speedScale * ArrayUtils.cosDegrees(this.rotation);
         // Leaves the held start frame as soon as the runner moves forward.
         if (this.velocity.x > 0.0F && this.animation.currentState == 11 && this.animation.frame == 0) {
            this.animation.frame = 1;
         }

         // After the game ends, the finish waits until the sprite's left edge passes the right
         // screen edge. With sound on, level state 403 is entered only once finishSound is not
         // playing, after stopping the music and every sound; with sound off it is entered at
         // once.
         if (GameState.gameOver && this.position.x - this.animation.width() / 2 > GameEngine.screenWidth) {
            if (AppState.soundEnabled) {
               Integer soundId = SoundIds.finishSound;
               Sound sound;
               if (!(SoundManager.sounds != null && (sound = (Sound) SoundManager.sounds.get(soundId)) != null ? sound.isPlaying() : false)) {
                  if (this.level.music != null) {
                     this.level.music.stop();
                  }

                  if (AppState.soundEnabled && SoundManager.sounds != null) {
                     Object[] allSounds = SoundManager.sounds.getAll();
                     for (int i = 0; i < allSounds.length; i++) {
                        ((Sound) allSounds[i]).stop();
                     }
                  }

                  this.level.computeStars();
                  this.level.prepareClearScreen();
                  this.level.state = 403;
               }
            } else {
               this.level.computeStars();
               this.level.prepareClearScreen();
               this.level.state = 403;
            }
         } else {
            Probe probe = this.probe;
            // Samples the tile half a probe width ahead of centre plus this tick's move, a quarter
            // probe height below centre, so an obstacle is met one step before the runner enters
            // it.
            TileData ahead = this.level.tileMap.pickTileAt(this.position.x + (probe.right - probe.left) / 2.0F + this.velocity.x,
                  this.position.y + this.probe.height() / 4.0F);
            if (ahead != null && (TileData.isBreakableTile(ahead) || TileData.isSpawnTile(ahead))) {
               // On these tiles a grounded runner dies; an airborne one dies only while rising and
               // passes over while falling.
               if (this.grounded) {
                  System.out.println("DIE3");
                  this.loseLife();
               } else if (this.velocity.y < 0.0F) {
                  System.out.println("DIE11");
                  this.loseLife();
               } else {
                  this.position.x += this.velocity.x;
               }
            } else if (ahead != null && (TileData.isCeilingTile(ahead) || TileData.isCheckpointTile(ahead))) {
               // These tiles kill only a grounded runner.
               if (this.grounded) {
                  System.out.println("DIE10");
                  this.loseLife();
               } else {
                  this.position.x += this.velocity.x;
               }
            } else if (ahead != null && TileData.isGroundTileId(ahead.tileIndex) && this.animation.currentState == 10) {
               System.out.println("DIE8");
               this.loseLife();
            } else if (ahead != null && (TileData.isWaterSurface(ahead) || TileData.isTurnTile(ahead))) {
               // For these tiles the result depends on the tile at the feet: a spike tile there is
               // fatal, and anything else lets the runner pass.
               this.tileBelow = this.level.tileMap.pickTileAt(this.position.x, this.probe.bottom);
               if (this.tileBelow != null && TileData.isSpikeTile(this.tileBelow)) {
                  System.out.println("DIE9");
                  this.loseLife();
               } else {
                  this.position.x += this.velocity.x;
               }
            } else {
               this.position.x += this.velocity.x;
            }
         }

         // Ends the tick if this step killed the runner or cleared the level, so physics does not
         // run during the death or the finish.
         if (this.animation.currentState == 1 || this.level.state == 403) {
            return;
         }

         // Gravity adds 0.8 per tick up to 8. A jump starting at -14 therefore stops rising after
         // about 17 ticks.
         this.velocity.y += 0.8F;
         if (this.velocity.y > 8.0F) {
            this.velocity.y = 8.0F;
         }

         // Dropping below the screen is fatal.
         if (this.probe.top > GameEngine.screenHeight) {
            System.out.println("DIE4");
            this.loseLife();
         } else {
            // Looks below the feet by half of this tick's fall.
            this.tileBelow = this.level.tileMap.pickTileAt(this.position.x, this.probe.bottom + this.velocity.y / 2.0F);
            // Tilt is kept only in state 2 over a tile that is still a surface or slope; otherwise
            // it is reset.
            if (this.animation.currentState != 2) {
               this.tiltAngle = 0.0F;
            } else if (!TileData.isWalkable(this.tileBelow) && !TileData.isInMapTileSet(this.tileBelow)) {
               this.tiltAngle = 0.0F;
            }

            TileData below = this.tileBelow;
            // Skipped while riding a collided object, whose top is not a tile.
            if (this.grinding && !this.hitWall) {
               // grinding ends once the runner is no longer on a rail or grind slope
               boolean onRail = below != null
                     && (TileData.isBreakableTile(below) || TileData.isSpawnTile(below)
                     || TileData.isDeathTile(below) || TileData.isCrumbleTile(below) || TileData.isPitTile(below) || TileData.isMovingTile(below)
                     || TileData.isPassableTileId(below.tileIndex));
               if (!onRail) {
                  this.level.stopIntroSound();
                  EffectManager.grindSoundActive = false;
                  System.out.println("Stop Grind Sound");
                  this.grinding = false;
               }
            }

            // The trick sound plays only while a trick pose is showing.
            if (!isRunPose(this.animation.currentState)) {
               SoundManager.stopSound(SoundIds.stuntSound);
            }

            // Landing ends the fast fall from the start hop.
            if (this.grounded) {
               this.fastFalling = false;
               if (this.animation.currentState == 0) {
                  this.ridingRail = false;
               }
            }

            // An open tile below makes the runner airborne. It falls at a third of the speed
            // during a trick, and switches to state 7 unless it is in state 8, state 11, a slope
            // pose, riding an object, or a trick while canCharge is false.
            if (TileData.isWalkable(this.tileBelow)) {
               this.grounded = false;
               if (isRunPose(this.animation.currentState)) {
                  this.position.y += this.velocity.y / 3.0F;
               } else {
                  this.position.y += this.velocity.y;
               }

               if (this.animation.currentState != 7 && this.animation.currentState != 8 && this.animation.currentState != 11 && !isJumpPose(this.animation.currentState) && !this.hitWall
                     && (!isRunPose(this.animation.currentState) || isRunPose(this.animation.currentState) && this.canCharge)) {
                  this.animation.play(7, false, 1);
               }

               // Leaving the collided object's top clears hitWall.
               this.hitWall = false;
            } else if (!TileData.isInMapTileSet(this.tileBelow) && !TileData.isLadderTile(this.tileBelow)) {
               // Spike tiles act as plain floor. State 0 plays unless state 2, 11, 1 or 7 is
               // showing; state 7 turns into the landing state 8 when falling; then the feet snap
               // to the tile top.
               if (TileData.isSpikeTile(this.tileBelow)) {
                  if (this.animation.currentState != 2 && this.animation.currentState != 11 && this.animation.currentState != 1 && this.animation.currentState != 7) {
                     this.animation.play(0, false, -1);
                  }

                  if (this.animation.currentState == 7 && this.velocity.y > 0.0F) {
                     this.animation.play(8, false, 1);
                  }

                  this.grounded = true;
                  this.jumped = false;
                  // The probe is refreshed first because the snap uses its height.
                  this.probe.update(this, this.probeWidth, this.probeHeight);
                  this.position.y = this.tileBelow.origin.y - this.probe.height() / 2.0F;
               } else if (TileData.isBreakableTile(this.tileBelow)) {
                  // Breakable tiles are grinds. They play a random grind pose, start the grind
                  // sound once per grind and spawn a landing effect every tick. The feet sit
                  // AppState.percentOfHeight(0.5F) into the tile, and one full percent more in
                  // state 14.
                  if (!isDamagePose(this.animation.currentState)) {
                     this.playHurtAnimation();
                  }

                  if (!this.grinding) {
                     SoundManager.play(SoundIds.grindSound);
                     this.grinding = true;
                  }

                  this.level.hud.spawnLandingEffect(this.position.x, this.probe.bottom, this.level, this.animation.currentState, this.tiltAngle);
                  this.grounded = true;
                  this.jumped = false;
                  this.position.y = this.tileBelow.origin.y - this.probe.height() / 2.0F + AppState.percentOfHeight(0.5F);
                  if (this.animation.currentState == 14) {
                     this.position.y += (float) AppState.percentOfHeight(1.0F);
                  }
               } else if (TileData.isSpawnTile(this.tileBelow)) {
                  // Spawn tiles grind too, but the sound, effect and pose start only when no grind
                  // pose is showing. The feet sit 7 percent of a tile lower.
                  if (!isDamagePose(this.animation.currentState)) {
                     SoundManager.play(SoundIds.grindSound);
                     this.level.hud.spawnLandingEffect(this.position.x, this.probe.bottom, this.level, this.animation.currentState, this.tiltAngle);
                     this.grinding = true;
                     this.playHurtAnimation();
                  }

                  this.grounded = true;
                  this.jumped = false;
                  this.position.y = this.tileBelow.origin.y - this.probe.height() / 2.0F + AppState.fromPercent(7, TileMap.tileSize);
               } else if (!TileData.isCheckpointTile(this.tileBelow) && TileData.isSpecialTile(this.tileBelow)) {
                  this.position.y += this.velocity.y;
               }
            } else {
               this.position.y += this.velocity.y;
            }

            // While airborne, this looks one and two tiles further down to prepare the landing. A
            // solid tile one tile down starts state 8 when falling; readyToHop records whether two
            // tiles down is still clear of those kinds.
            if (TileData.isWalkable(this.tileBelow)) {
               TileData next = this.level.tileMap.pickTileAt(this.position.x, this.probe.bottom + this.velocity.y + TileMap.tileSize);
               if (!TileData.isWalkable(next)
                     && (TileData.isSpikeTile(next) || TileData.isSpawnTile(next) || TileData.isBreakableTile(next) || TileData.isSideTile(next))
                     && this.animation.currentState != 8 && this.canCharge && !this.hitWall && !(this.velocity.y < 0.0F)) {
                  this.animation.play(8, false, 1);
               } else if (TileData.isWalkable(next)) {
                  TileData further = this.level.tileMap.pickTileAt(this.position.x, this.probe.bottom + this.velocity.y + (TileMap.tileSize << 1));
                  if (!TileData.isWalkable(further)
                        && (TileData.isSpikeTile(further) || TileData.isSpawnTile(further) || TileData.isBreakableTile(further) || TileData.isSideTile(further))) {
                     this.readyToHop = false;
                  } else {
                     this.readyToHop = true;
                  }
               }
            }

            // With the probe refreshed, a non-open tile at the feet decides survival. Corner tiles
            // snap the runner onto their top. Edge tiles are survivable only with a slippery or
            // bounce tile at the probe's right. Side and checkpoint tiles are fatal.
            this.probe.update(this, this.probeWidth, this.probeHeight);
            TileData under = this.level.tileMap.pickTileAt(this.position.x, this.probe.bottom);
            if (!TileData.isWalkable(under)) {
               if (!TileData.isSideTile(under) && !TileData.isCheckpointTile(under)) {
                  if (TileData.isCornerTile(under)) {
                     this.position.y = under.origin.y - this.probe.height() / 2.0F;
                  } else if (TileData.isEdgeTile(under)) {
                     TileData side = this.level.tileMap.pickTileAt(this.probe.right, this.position.y);
                     if (side != null && (TileData.isSlipperyTile(side) || TileData.isBounceTile(side))) {
                        // Puts the runner's centre half a sprite height above a point one pixel
                        // short of that neighbouring tile's bottom.
                        this.position.y = side.origin.y + TileMap.tileSize - 1.0F - this.animation.height() / 2;
                     } else {
                        System.out.println("DIE13");
                        this.loseLife();
                     }
                  }
               } else {
                  System.out.println("DIE12");
                  this.loseLife();
               }
            }
         }

         // A death in the block above ends the tick here.
         if (this.animation.currentState == 1) {
            return;
         }

         this.probe.update(this, this.probeWidth, this.probeHeight);
         // Slope handling: the tile one pixel above the feet must be a shaped map tile or a ladder
         // tile.
         this.slopeTile = this.level.tileMap.pickTileAt(this.position.x, this.probe.bottom - 1.0F);
         landing:
         if (this.slopeTile != null && (TileData.isInMapTileSet(this.slopeTile) || TileData.isLadderTile(this.slopeTile))) {
            // Over a ladder tile, an edge tile at the probe's right is fatal. Otherwise the tile
            // is read again, and only a slope or ladder tile continues.
            if (TileData.isLadderTile(this.slopeTile)) {
               TileData side = this.level.tileMap.pickTileAt(this.probe.right, this.position.y);
               if (side != null && TileData.isEdgeTile(side)) {
                  System.out.println("DIE14");
                  this.loseLife();
                  break landing;
               }

               this.slopeTile = this.level.tileMap.pickTileAt(this.position.x, this.probe.bottom - 1.0F);
               if (this.slopeTile == null || !TileData.isInMapTileSet(this.slopeTile) && !TileData.isLadderTile(this.slopeTile)) {
                  break landing;
               }
            }

            // Feet are set to the slope surface only when they have sunk below it. A rising runner
            // is placed on the surface but not given a new pose.
            Point floor = this.findFloorBelow(this.position.x, this.probe.bottom - 1.0F);
            if (this.position.y > floor.y - this.animation.height() / 2) {
               // Slipping floors put the runner 4 pixels lower and force state 0.
               if (this.slipping) {
                  this.animation.play(0, false, -1);
                  this.position.y = floor.y - this.animation.height() / 2 + 4.0F;
               } else {
                  this.position.y = floor.y - this.animation.height() / 2;
                  if (this.velocity.y < 0.0F) {
                     break landing;
                  }

                  // Each slope kind sets rotation for speed and plays its own pose; the first four
                  // also set tilt. For example, a climb tile gives rotation 30, so velocity.x
                  // becomes speed times cos 30, about 0.87 of speed.
                  TileData tile = this.slopeTile;
                  if (TileData.isClimbTile(tile)) {
                     this.rotation = 30;
                     this.tiltAngle = 25.0F;
                     this.animation.play(9, false, -1);
                  } else if (TileData.isDoorTile(tile)) {
                     this.rotation = 45;
                     this.tiltAngle = 45.0F;
                     this.animation.play(18, false, -1);
                  } else if (TileData.isSlipperyTile(tile)) {
                     this.rotation = -30;
                     this.tiltAngle = -25.0F;
                     this.animation.play(19, false, -1);
                  } else if (TileData.isBounceTile(tile)) {
                     this.rotation = -45;
                     this.tiltAngle = -45.0F;
                     this.animation.play(10, false, -1);
                  } else if (TileData.isMovingTile(tile)) {
                     this.rotation = -45;
                     this.animation.play(16, false, -1);
                  } else if (TileData.isCrumbleTile(tile)) {
                     this.rotation = 45;
                     this.animation.play(17, false, -1);
                  } else if (TileData.isDeathTile(tile)) {
                     this.rotation = 30;
                     this.animation.play(21, false, -1);
                  } else if (TileData.isPitTile(tile)) {
                     this.rotation = -30;
                     this.animation.play(20, false, -1);
                  }

                  // The four grind slopes start a grind once, with an effect angle matching their
                  // slope.
                  if (!this.grinding && (TileData.isCrumbleTile(this.slopeTile) || TileData.isDeathTile(this.slopeTile) || TileData.isPitTile(this.slopeTile) || TileData.isMovingTile(this.slopeTile))) {
                     SoundManager.play(SoundIds.grindSound);
                     tile = this.slopeTile;
                     float effectAngle;
                     if (TileData.isMovingTile(tile)) {
                        effectAngle = -45.0F;
                     } else if (TileData.isCrumbleTile(tile)) {
                        effectAngle = 45.0F;
                     } else if (TileData.isDeathTile(tile)) {
                        effectAngle = 30.0F;
                     } else if (TileData.isPitTile(tile)) {
                        effectAngle = -30.0F;
                     } else {
                        effectAngle = 0.0F;
                     }

                     this.level.hud.spawnLandingEffect(this.position.x, this.probe.bottom, this.level, this.animation.currentState, effectAngle);
                     this.grinding = true;
                  }

                  // Climb, door, slippery and death slopes lower the feet by 10, 11, 3 and 3
                  // percent of sprite height.
                  if (TileData.isClimbTile(this.slopeTile)) {
                     this.position.y += (float) AppState.fromPercent(10, this.animation.height());
                  } else if (TileData.isDoorTile(this.slopeTile)) {
                     this.position.y += (float) AppState.fromPercent(11, this.animation.height());
                  } else if (TileData.isSlipperyTile(this.slopeTile)) {
                     this.position.y += (float) AppState.fromPercent(3, this.animation.height());
                  } else if (TileData.isDeathTile(this.slopeTile)) {
                     this.position.y += (float) AppState.fromPercent(3, this.animation.height());
                  }
               }

               this.grounded = true;
               this.jumped = false;
            }

            // On death or crumble slopes, a grind pose is replaced by state 7.
            if (isDamagePose(this.animation.currentState) && (TileData.isDeathTile(this.slopeTile) || TileData.isCrumbleTile(this.slopeTile))) {
               this.animation.play(7, false, -1);
            }
         }

         // keep the runner inside the horizontal scroll window
         horizontalShift = 0;
         // Once the game is over the runner speeds toward 12 and the map stops following it, so it
         // skates past the right edge and reaches the finish check.
         if (GameState.gameOver) {
            this.targetSpeed = 12;
         } else {
            // Holds the runner at 15 percent of screen width while the map can still scroll; the
            // overflow scrolls the map. The background moves by half the speed, at least 1. For
            // example, screen width 240 gives an edge of 36, and at x 42 with speed 6 the map
            // scrolls 6 and the background 3.
            int scrollEdgeX = AppState.percentOfWidth(15.0F);
            if (this.position.x > scrollEdgeX && this.level.tileMap.scrollX < this.level.tileMap.mapWidthPx - GameEngine.screenWidth) {
               int step = (int) (this.speed / 2.0F);
               this.level.background.extraOffset += step == 0 ? 1 : step;
               horizontalShift = (int) (this.position.x - scrollEdgeX);
               this.position.x = scrollEdgeX;
               this.level.tileMap.scroll(horizontalShift, 0.0F);
            }
         }

         // keep the runner inside the vertical scroll window
         int topEdge = AppState.percentOfHeight(30.0F);
         // The same rule applies vertically between 30 and 60 percent of height. For example,
         // height 320 gives 96 and 192, and y 200 scrolls the map down by 8; a negative shift
         // scrolls up.
         int bottomEdge = AppState.percentOfHeight(60.0F);
         verticalShift = 0;
         if (this.position.y > bottomEdge && this.level.tileMap.scrollY < this.level.tileMap.mapHeightPx - GameEngine.screenHeight) {
            verticalShift = (int) (this.position.y - bottomEdge);
            this.position.y = bottomEdge;
            this.level.background.scrollBy(verticalShift);
            this.level.tileMap.scroll(0.0F, verticalShift);
         } else if (this.position.y < topEdge && this.level.tileMap.scrollY > 0) {
            verticalShift = (int) (this.position.y - topEdge);
            this.position.y = topEdge;
            this.level.background.scrollBy(verticalShift);
            this.level.tileMap.scroll(0.0F, verticalShift);
         }

         // the surface under the runner changes its speed over time
         this.tileBelow = this.level.tileMap.pickTileAt(this.position.x, this.probe.bottom + this.velocity.y);
         // Off tiles, the runner is treated as flat, hanging ends, and speed eases toward the
         // target.
         if (this.tileBelow == null) {
            this.rotation = 0;
            this.hanging = false;
            this.speed = ArrayUtils.approach(this.speed, this.targetSpeed, 12.0F);
         } else if (TileData.isSpikeTile(this.tileBelow)) {
            this.rotation = 0;
            // Spike tiles cost 1 speed every 3 seconds, plus 1 on the first grounded tick after a
            // jump.
            if (System.currentTimeMillis() - this.lastTickTime > 3000L) {
               this.speed -= 1.0F;
               this.lastTickTime = System.currentTimeMillis();
            }

            if (this.bounceFlag && this.grounded) {
               this.speed -= 1.0F;
               this.bounceFlag = false;
            }

            this.hanging = false;
            this.speed = ArrayUtils.approach(this.speed, this.targetSpeed, 12.0F);
         } else if (TileData.isRopeTile(this.tileBelow)) {
            // Rope tiles add 2 speed each second.
            if (System.currentTimeMillis() - this.lastTickTime > 1000L) {
               this.speed += 2.0F;
               this.lastTickTime = System.currentTimeMillis();
            }

            this.speed = ArrayUtils.approach(this.speed, this.targetSpeed, 12.0F);
         } else if (!TileData.isPitTile(this.tileBelow) && !TileData.isMovingTile(this.tileBelow)) {
            if (TileData.isPlatformTile(this.tileBelow)) {
               if (!this.hanging) {
                  this.lastTickTime = System.currentTimeMillis();
                  this.hanging = true;
               } else {
                  if (System.currentTimeMillis() - this.lastTickTime > 2000L) {
                     this.speed -= 2.0F;
                     this.lastTickTime = System.currentTimeMillis();
                  }

                  if (this.bounceFlag && this.grounded) {
                     this.speed -= 1.0F;
                     this.bounceFlag = false;
                  }

                  this.speed = ArrayUtils.approach(this.speed, this.targetSpeed, 12.0F);
               }
            } else {
               this.speed = ArrayUtils.approach(this.speed, this.targetSpeed, 12.0F);
            }
         } else {
            this.hanging = false;
            this.speed = ArrayUtils.approach(this.speed, this.targetSpeed, 12.0F);
         }
      } else {
         // Death fall: a fixed 6 pixels per tick sideways plus gravity, ignoring tiles, until the
         // probe drops below the screen.
         this.velocity.y += 0.8F;
         this.velocity.x = 6.0F;
         this.position.x += this.velocity.x * this.speedScale;
         this.position.y += this.velocity.y;
         if (this.velocity.y > 8.0F) {
            this.velocity.y = 8.0F;
         }

         if (this.probe.top > GameEngine.screenHeight) {
            // Mode 602 restores the checkpoint and ends the game at once. In other modes, a
            // remaining life shows the fail screen and no lives left shows game over; loseLife has
            // already taken the life.
            if (GameScreen2.gameMode == 602) {
               this.level.restoreCheckpoint();
               this.level.prepareGameOver();
               this.level.prepareScoreScreen();
            } else if (GameState.lives > 0) {
               this.level.showFailScreen();
            } else {
               this.level.prepareGameOver();
               this.level.prepareScoreScreen();
            }

            // Removes the particle that loseLife registered.
            EffectManager.effects.remove(this.deathEffect);
            this.deathEffect = null;
         }
      }

      if (this.animation == null) {
         return;
      }

      // The probe follows the final position, then the animation advances.
      this.probe.update(this, this.probeWidth, this.probeHeight);
      this.animation.update();
   }

   /**
    * Draws the current frame centred on position; states 16, 10 and 19 are shifted left by 2
    * percent of screen width. Each branch calls update then reset on the frame's animator before
    * drawing.
    */
   public final void render(Graphics graphics) {
      if (this.animation == null) {
         return;
      }

      if (this.animation.currentState == 16) {
         AnimFrames frame = this.animation.frames[this.animation.currentState][this.animation.frame];
         float drawX = this.position.x - this.animation.width() / 2 - AppState.percentOfWidth(2.0F);
         float drawY = this.position.y - this.animation.height() / 2;
         this.animation.frames[this.animation.currentState][this.animation.frame].animator.update();
         this.animation.frames[this.animation.currentState][this.animation.frame].animator.reset();
         GameImage.drawImage(graphics, frame, drawX, drawY);
         return;
      }

      if (this.animation.currentState != 10 && this.animation.currentState != 19) {
         AnimFrames frame = this.animation.frames[this.animation.currentState][this.animation.frame];
         float drawX = this.position.x - this.animation.width() / 2;
         float drawY = this.position.y - this.animation.height() / 2;
         this.animation.frames[this.animation.currentState][this.animation.frame].animator.update();
         this.animation.frames[this.animation.currentState][this.animation.frame].animator.reset();
         GameImage.drawImage(graphics, frame, drawX, drawY);
         return;
      }

      AnimFrames frame = this.animation.frames[this.animation.currentState][this.animation.frame];
      float drawX = this.position.x - this.animation.width() / 2 - AppState.percentOfWidth(2.0F);
      float drawY = this.position.y - this.animation.height() / 2;
      this.animation.frames[this.animation.currentState][this.animation.frame].animator.update();
      this.animation.frames[this.animation.currentState][this.animation.frame].animator.reset();
      GameImage.drawImage(graphics, frame, drawX, drawY);
   }

   /**
    * Handles contact with objects of type 307 or 308 while alive. If the runner's right edge
    * before this tick's move was left of the object's left edge, it hit the side and dies.
    * Otherwise it rides the top, grinding with hitWall set. The method returns false in every
    * case.
    */
   public final boolean collidesWith(GameObject other) {
      if (this.animation.currentState != 1 && (other.type == 307 || other.type == 308)) {
         if (this.probe.right - this.velocity.x < other.probe.left) {
            System.out.println("DIE2");
            this.loseLife();
            return false;
         }

         // Places the feet one pixel below the object's top.
         this.position.y = other.probe.top - this.probe.height() / 2.0F + 1.0F;
         if (!this.grinding) {
            SoundManager.play(SoundIds.grindSound);
            this.level.hud.spawnLandingEffect(this.position.x, this.probe.bottom, this.level, this.animation.currentState, this.tiltAngle);
            this.grinding = true;
         }

         this.hitWall = true;
         if (!isDamagePose(this.animation.currentState)) {
            this.playHurtAnimation();
         }

         this.grounded = true;
         this.jumped = false;
      }

      return false;
   }

   /**
    * Reacts to the given state number: 2 and 8 return to state 0, 11 moves to the landing state 8,
    * and a trick state re-enables canCharge. Any other number does nothing.
    */
   public final void handleEvent(int state) {
      if (state == 2) {
         this.animation.play(0, false, -1);
      } else if (state == 8) {
         this.animation.play(0, false, -1);
      } else if (state == 11) {
         this.animation.play(8, false, 1);
      } else {
         if (isRunPose(state)) {
            this.canCharge = true;
         }
      }
   }

   /**
    * Finds the slope surface in column x, in screen coordinates, and also sets slipping. The
    * scroll offsets turn screen points into map points. A shaped tile's table gives the surface
    * height above the tile bottom for that pixel column, so floor.y = tileTop + tileSize - height;
    * tileSize 32, tileTop 64 and height 10 give 86. With no shaped tile the search climbs one
    * pixel at a time. On a gap or water slope with zero height that the runner has sunk below, it
    * moves 4 pixels down and retries.
    */
   private Point findFloorBelow(float x, float y) {
      while (true) {
         int localX = (int) x;
         int localY = (int) y;
         int mapX = this.level.tileMap.scrollX + localX;
         int mapY = this.level.tileMap.scrollY + localY;
         int shape;
         // The tile array is indexed by row and column directly, so the point must lie inside the
         // map.
         if ((shape = ArrayUtils.indexOf(TileData.mapTileIds, this.level.tileMap.tiles[mapY / TileMap.tileSize][mapX / TileMap.tileSize])) != -1) {
            int tileLeft = mapX / TileMap.tileSize * TileMap.tileSize - this.level.tileMap.scrollX;
            int tileTop = mapY / TileMap.tileSize * TileMap.tileSize - this.level.tileMap.scrollY;
            // The pixel column inside the tile selects the height entry.
            byte surfaceHeight = TileData.mapData[shape][localX - tileLeft];
            this.slipping = false;
            if (TileData.isGroundTileId(this.level.tileMap.tiles[mapY / TileMap.tileSize][mapX / TileMap.tileSize]) & surfaceHeight == 0) {
               this.slipping = true;
            }

            Point floor = new Point();
            floor.x = localX;
            floor.y = tileTop + TileMap.tileSize - surfaceHeight;
            if (!TileData.isGapTile(this.slopeTile) && !TileData.isWaterSurface(this.slopeTile) || surfaceHeight != 0
                  || !(this.position.y > floor.y - this.animation.height() / 2)) {
               return floor;
            }

            y += 4.0F;
            continue;
         }

         // no floor shape here, look one pixel higher
         y = localY - 1;
         x = localX;
      }
   }

   /**
    * On the ground: a jump at -14 with target speed 6 and state 7. In the air: one random trick
    * from states 4 to 6, only once velocity.y has risen to -10, about five ticks into a jump. Each
    * trick is worth 10 points in mode 602.
    */
   public final void tryJump(float strength) {
      if (this.grounded) {
         this.targetSpeed = 6;
         this.velocity.y = -14.0F;
         this.grounded = false;
         this.bounceFlag = true;
         SoundManager.play(SoundIds.jumpSound);
         this.animation.play(7, false, -1);
         return;
      }

      if (!this.grounded && !this.jumped && !this.fastFalling && this.readyToHop && this.velocity.y >= -10.0F) {
         switch (GameMIDlet.instance.random.nextInt(3) + 1) {
            case 1:
               this.animation.play(4, false, 1);
               break;
            case 2:
               this.animation.play(5, false, 1);
               break;
            case 3:
               this.animation.play(6, false, 1);
               break;
            default:
               break;
         }

         SoundManager.play(SoundIds.stuntSound);
         this.jumped = true;
         this.canCharge = false;
         if (GameScreen2.gameMode == 602) {
            GameScreen2.showMessage("+10", this.position.x, this.probe.top, true);
            GameState.score += 10;
         }
      }
   }

   /**
    * Maps a random index 0 to 3 onto grind states 12 to 15; any other value plays nothing.
    */
   private void playHurtAnimation() {
      switch (MemoryUtil.randomIndex(4)) {
         case 0:
            this.animation.play(12, false, -1);
            return;
         case 1:
            this.animation.play(13, false, -1);
            return;
         case 2:
            this.animation.play(14, false, -1);
            return;
         case 3:
            this.animation.play(15, false, -1);
            break;
         default:
            break;
      }
   }

   /**
    * Works only on the ground in state 0, or in the held first frame of state 11. It adds 2 speed
    * with a floor of 6, so speed 3 becomes 6 and 5 becomes 7. From state 11 it gives a small hop
    * at -6 and sets fastFalling; otherwise it plays state 2. The timer for surface speed changes
    * restarts.
    */
   public final void launchGrindJump() {
      if (this.grounded && this.animation.currentState != 2
            && (this.animation.currentState == 0 || this.animation.currentState == 11 && this.animation.frame == 0)) {
         this.speed += 2.0F;
         this.targetSpeed = 6;
         if (this.speed < this.targetSpeed) {
            this.speed = this.targetSpeed;
         }

         if (this.animation.currentState != 11) {
            if (this.animation.currentState == 10) {
               this.tiltAngle = -45.0F;
            } else if (this.animation.currentState == 19) {
               this.tiltAngle = -30.0F;
            } else if (this.animation.currentState == 18) {
               this.tiltAngle = 30.0F;
            } else if (this.animation.currentState == 9) {
               this.tiltAngle = 20.0F;
            }
            this.animation.play(2, false, 1);
         } else {
            SoundManager.play(SoundIds.jumpSound);
            this.velocity.y = -6.0F;
            this.fastFalling = true;
            this.grounded = false;
         }

         this.lastTickTime = System.currentTimeMillis();
      }
   }

   /**
    * Takes effect once per death; it does nothing while already dying or after the game ends. It
    * vibrates, plays the death sound, clears this tick's scroll and starts state 1 with an upward
    * kick of -6. It creates a DeathParticle from position and velocity, registers it with
    * EffectManager, and takes a life.
    */
   public final void loseLife() {
      if (this.animation.currentState != 1 && !GameState.gameOver) {
         GameMIDlet.instance.display.vibrate(100);
         SoundManager.play(SoundIds.deathSound);
         horizontalShift = 0;
         this.animation.play(1, false, 1);
         this.velocity.y = -6.0F;
         this.deathEffect = new DeathParticle(this.position, this.velocity);
         EffectManager.effects.add(this.deathEffect);
         --GameState.lives;
         String message = (new StringBuffer()).append("Lives reduced to: ").append(GameState.lives).toString();
         System.out.println(message);
      }
   }

   /**
    * Launches the runner upward at -20, stronger than the -14 jump, and sets bounceFlag the same
    * way a jump does.
    */
   public final void bounceDown() {
      this.velocity.y = -20.0F;
      this.grounded = false;
      this.bounceFlag = true;
      this.animation.play(7, false, -1);
   }
}
