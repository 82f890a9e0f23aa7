/*
 * A non-colliding game object that plays the start-point image animation on layer 310. It scrolls
 * with the runner's shift and removes itself once it is off the left edge or effects are pending.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends GameObject
{
    private GameScreen2 parentScreen;

    public AnimatedSprite(int x, int y, GameScreen2 parentScreen) {
        this.layer = 310;
        this.parentScreen = parentScreen;
        this.animation = new AnimationController(this);
        this.animation.setDuration(GameAssets.startPointImg, 450);

        this.position = new Point();
        // position is the sprite's centre, so y puts the image's bottom tileSize below the given
        // y.
        this.position.x = x + this.animation.width()/2;
        this.position.y = y + TileMap.tileSize - this.animation.height()/2;

        this.hitSize = new Point(4, 4);

        this.height = 10;
        this.probe = new Probe(this, this.width, this.height);
        // Replaces the y set above, using the probe's height instead of the animation's.
        this.position.y = y + TileMap.tileSize - this.probe.height() / 2.0F;
        this.probe.update(this, this.width, this.height);
    }

    public final void update() {

        // The world shift is skipped while the level animation is in state 1.
        if(this.parentScreen.levelController.animation.currentState != 1)
        {
            this.position.x -= (float)Runner.horizontalShift;
            this.position.y -= (float)Runner.verticalShift;
        }

        // Off screen means the right edge (centre x plus half the width) is left of 0.
        if(EffectManager.effectsPending || (this.position.x + this.animation.width()/2 < 0.0F))
        {
            this.remove = true;
        }

        this.probe.update(this, this.width, this.height);
        this.animation.update();
    }

    public final void render(Graphics g) {
        GameImage.drawImage(g, this.animation.frames[this.animation.currentState][animation.frame],
                this.position.x - this.animation.width()/2, this.position.y - this.animation.height()/2);
    }

    public final boolean collidesWith(GameObject gameObject) {
        return false;
    }

    public final void handleEvent(int eventType) {
    }
}
