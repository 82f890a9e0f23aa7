package unnamed;

import javax.microedition.lcdui.Graphics;

import java.util.Vector;

public final class EffectManager
{
    public static EffectManager instance;
    public static Vector effects = new Vector();
    public static boolean effectsPending;
    public static boolean grindSoundActive;

    public BitmapFont font;
    public Runner runner;

    public EffectManager(GameScreen2 level)
    {
        instance = this;
        runner = new Runner(level);
    }

    public static void clear()
    {
    }

    public final void add(GameObject object)
    {
    }

    public final void addText(String text, int durationMs, Point position, Point velocity, boolean highlighted)
    {
    }

    public final void spawnLandingEffect(float x, float y, GameScreen2 level, int animState, float angle)
    {
    }

    public final void update()
    {
    }

    public final void render(Graphics g)
    {
    }

    public final void dispose()
    {
    }
}
