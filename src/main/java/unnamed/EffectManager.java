/*
 * Each update runs the runner, then every map object, and tests each object against the runner's
 * probe. Finished objects are dropped after that, and all of them go except death particles when
 * the map has jumped. Floating texts and landing sparks live in static lists and expire by time.
 * Sparks also shift with the runner's scroll. Painting goes objects, runner, sparks, then texts,
 * so later items cover earlier ones.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

import javax.microedition.lcdui.Graphics;

import java.util.Vector;

/**
 * Runs the runner and the objects of the map: updates them, tests them against each other,
 * drops the finished ones and draws them, with the floating texts and the landing sparks.
 */
public final class EffectManager
{
    public static EffectManager instance;
    /** the objects of the map (and the runner's death particle), in the order they are drawn */
    public static Vector effects = new Vector();
    /** the map has jumped (survival): its objects go */
    public static boolean effectsPending;
    public static boolean grindSoundActive;

    public BitmapFont font;
    public Runner runner;

    private static Vector texts = new Vector();
    private static Vector sparks = new Vector();

    public EffectManager(GameScreen2 level)
    {
        instance = this;
        runner = new Runner(level);
    }

    /** drops all objects, texts and sparks */
    public static void clear()
    {
        effects.removeAllElements();
        texts.removeAllElements();
        sparks.removeAllElements();
        effectsPending = false;
    }

    public final void add(GameObject object)
    {
        effects.addElement(object);
    }

    /** a text that rises from position (its top left) at velocity (pixels per 10 s) for durationMs */
    public final void addText(String text, int durationMs, Point position, Point velocity, boolean highlighted)
    {
        texts.addElement(new FloatingText(text, durationMs, position, velocity, highlighted));
    }

    /** sparks where the runner lands on or grinds along something */
    public final void spawnLandingEffect(float x, float y, GameScreen2 level, int animState, float angle)
    {
        sparks.addElement(new Spark(x, y));
    }

    public final void update()
    {
        runner.update();
        // The objects are updated from a snapshot, so an object added during this loop waits for
        // the next update.
        Object[] objects = new Object[effects.size()];
        effects.copyInto(objects);
        // No collisions are tested while the runner is in state 1, the dead fall.
        boolean alive = runner.animation.currentState != 1;
        for (int i = 0; i < objects.length; i++)
        {
            GameObject object = (GameObject) objects[i];
            object.update();
            if (alive && object.probe != null && runner.probe.overlaps(object.probe))
            {
                runner.collidesWith(object);
                object.collidesWith(runner);
            }
        }
        // Going backwards lets removeElementAt run without skipping the element that moves into
        // the freed slot.
        for (int i = effects.size() - 1; i >= 0; i--)
        {
            GameObject object = (GameObject) effects.elementAt(i);
            if (object.remove || effectsPending && !(object instanceof DeathParticle))
            {
                effects.removeElementAt(i);
            }
        }
        // A map jump clears the objects only once, on the update after it was flagged.
        effectsPending = false;

        long now = System.currentTimeMillis();
        for (int i = texts.size() - 1; i >= 0; i--)
        {
            if (now - ((FloatingText) texts.elementAt(i)).start > ((FloatingText) texts.elementAt(i)).duration)
            {
                texts.removeElementAt(i);
            }
        }
        for (int i = sparks.size() - 1; i >= 0; i--)
        {
            Spark spark = (Spark) sparks.elementAt(i);
            // The shift keeps each spark at the same place in the map as the view scrolls.
            spark.position.x -= Runner.horizontalShift;
            spark.position.y -= Runner.verticalShift;
            // A spark lasts 60 ms per frame: with five frames it goes after 300 ms.
            if ((now - spark.start) / Spark.FRAME_MS >= GameAssets.sparkFrames.length)
            {
                sparks.removeElementAt(i);
            }
        }
    }

    public final void render(Graphics g)
    {
        for (int i = 0; i < effects.size(); i++)
        {
            ((GameObject) effects.elementAt(i)).render(g);
        }
        runner.render(g);
        long now = System.currentTimeMillis();
        for (int i = 0; i < sparks.size(); i++)
        {
            Spark spark = (Spark) sparks.elementAt(i);
            int frame = (int) ((now - spark.start) / Spark.FRAME_MS);
            if (frame < GameAssets.sparkFrames.length)
            {
                GameImage image = GameAssets.sparkFrames[frame].image;
                // The spark is centred on x and stands with its bottom on y.
                GameImage.drawImage(g, image, spark.position.x - image.getWidth() / 2, spark.position.y - image.getHeight());
            }
        }
        for (int i = 0; i < texts.size(); i++)
        {
            FloatingText text = (FloatingText) texts.elementAt(i);
            long elapsed = now - text.start;
            BitmapFont textFont = text.highlighted ? AppState.checkpointFont : font;
            // The position is worked out again from the start time on every paint, never stored:
            // after 2500 ms at a velocity of -40 the text sits 10 pixels higher.
            textFont.drawShadowString(text.text, g, text.position.x + text.velocity.x * elapsed / 10000,
                    text.position.y + text.velocity.y * elapsed / 10000);
        }
    }

    public final void dispose()
    {
        // The lists are static and outlive this manager, so they must be emptied here.
        clear();
        runner = null;
        font = null;
        instance = null;
    }

    private static final class FloatingText
    {
        String text;
        int duration;
        Point position;
        Point velocity;
        boolean highlighted;
        /**
         * Timing starts when the text is created, not when it is first drawn.
         */
        long start = System.currentTimeMillis();

        FloatingText(String text, int duration, Point position, Point velocity, boolean highlighted)
        {
            this.text = text;
            this.duration = duration;
            this.position = position;
            this.velocity = velocity;
            this.highlighted = highlighted;
        }
    }

    private static final class Spark
    {
        static final int FRAME_MS = 60;

        Point position;
        long start = System.currentTimeMillis();

        Spark(float x, float y)
        {
            position = new Point(x, y);
        }
    }
}
