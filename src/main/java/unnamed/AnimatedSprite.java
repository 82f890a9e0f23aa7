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
        this.animation.setFrames(GameAssets.startPointImg, 450);

        this.position = new Point();
        this.position.x = x + this.animation.getWidth()/2;
        this.position.y = y + TileMap.tileSize - this.animation.getHeight()/2;

        this.hitSize = new Point(4, 4);

        this.height = 10;
        this.probe = new Probe(this, this.width, this.height);
        this.position.y = y + TileMap.tileSize - this.probe.getHeight() / 2.0F;
        this.probe.update(this, this.width, this.height);
    }

    public final void update() {

        if(this.parentScreen.levelController.state.row != 1)
        {
            this.position.x -= (float)Runner.horizontalShift;
            this.position.y -= (float)Runner.verticalShift;
        }

        if(EffectManager.stopped || (this.position.x + this.animation.getWidth()/2 < 0.0F))
        {
            EffectManager.remove = true;
        }

        this.probe.update(this, this.width, this.height);
        this.animation.update();
    }

    public final void render(Graphics g) {
        GameImage.drawAt(g, this.animation.frames[this.animation.row][animation.col],
                this.position.x - this.animation.getWidth()/2, this.position.y - this.animation.getHeight()/2);
    }

    public final boolean collidesWith(GameObject gameObject) {
        return false;
    }

    public final void handleEvent(int eventType) {
    }
}
