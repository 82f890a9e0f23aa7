/*
 * Throws the runner's skateboard up and to the right, then lets it fall under a constant gravity.
 * It does not scroll with the map and never collides. EffectManager keeps it even when the map
 * jumps.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

/**
 * The skateboard that flies off when the runner dies.
 */
public final class DeathParticle extends GameObject
{
    public DeathParticle(Point position, Point velocity)
    {
        this.position = new Point(position);
        // The kick is 4 pixels right and 4 up on top of the runner's own velocity.
        this.velocity = new Point(velocity.x + 4.0F, velocity.y - 4.0F);
        this.animation = new AnimationController(this);
        this.animation.setDuration(GameAssets.skateboardFrames, 300);
        this.animation.play(0, true, -1);
    }

    public final void update()
    {
        this.position.x += this.velocity.x;
        this.position.y += this.velocity.y;
        this.velocity.y += 0.8F;
        // It is dropped once a full image height below the bottom edge, so it leaves the screen
        // completely first.
        if (this.position.y > GameEngine.screenHeight + this.animation.height())
        {
            this.remove = true;
        }
        this.animation.update();
    }

    public final void render(Graphics g)
    {
        GameImage.drawImage(g, this.animation.frames[this.animation.currentState][this.animation.frame],
                this.position.x - this.animation.width() / 2, this.position.y - this.animation.height() / 2);
    }

    public final boolean collidesWith(GameObject other)
    {
        return false;
    }

    public final void handleEvent(int state)
    {
    }
}
