package unnamed;

import com.renderedideas.platform.AnimFrames;
import com.renderedideas.platform.GameImage;

/**
 * The animations of an object: one frame sequence per state, each frame shown for its
 * duration. A state played a given number of times tells its owner when it has ended.
 */
public final class AnimationController
{
    /**
     * Both start empty. States are added with setDuration, and update needs at least one.
     */
    public AnimFrames[][] frames = new AnimFrames[0][];
    public int[][] frameDurations = new int[0][];
    public int currentState;
    public int frame;

    private GameObject owner;
    private int loopsLeft = -1;
    private long frameStart = System.currentTimeMillis();

    public AnimationController(GameObject owner)
    {
        this.owner = owner;
    }

    /** adds the next state: its frames share totalMs evenly */
    public final void setDuration(AnimFrames[] stateFrames, int totalMs)
    {
        // The new state's number is the count of states before it, so the first call makes state
        // 0. Both arrays are copied one larger on each call.
        int state = frames.length;
        AnimFrames[][] newFrames = new AnimFrames[state + 1][];
        int[][] newDurations = new int[state + 1][];
        System.arraycopy(frames, 0, newFrames, 0, state);
        System.arraycopy(frameDurations, 0, newDurations, 0, state);
        newFrames[state] = stateFrames;
        newDurations[state] = new int[stateFrames.length];
        for (int i = 0; i < stateFrames.length; i++)
        {
            // Integer division: 3 frames over 1000 ms get 333 ms each, so a run takes 999 ms.
            newDurations[state][i] = totalMs / stateFrames.length;
        }
        frames = newFrames;
        frameDurations = newDurations;
    }

    public final void setDuration(GameImage[] images, int totalMs)
    {
        AnimFrames[] stateFrames = new AnimFrames[images.length];
        for (int i = 0; i < images.length; i++)
        {
            stateFrames[i] = new AnimFrames(images[i]);
        }
        setDuration(stateFrames, totalMs);
    }

    /**
     * Plays a state from its first frame; loops is the number of runs, -1 for ever.
     * A state that is already playing goes on unless restart is set.
     */
    public final void play(int state, boolean restart, int loops)
    {
        // currentState starts at 0, so a first play(0, false, n) keeps the default of looping for
        // ever.
        if (state == currentState && !restart)
        {
            return;
        }
        currentState = state;
        frame = 0;
        // loops of 1 plays once and then reports. 0 also plays once but stays on the last frame
        // without an event.
        loopsLeft = loops;
        frameStart = System.currentTimeMillis();
    }

    public final void update()
    {
        long now = System.currentTimeMillis();
        if (now - frameStart < frameDurations[currentState][frame])
        {
            return;
        }
        // The clock restarts at now, so a late update moves one frame and does not catch up.
        frameStart = now;
        if (frame + 1 < frames[currentState].length)
        {
            frame++;
        }
        else if (loopsLeft == -1 || loopsLeft > 1)
        {
            loopsLeft = loopsLeft == -1 ? -1 : loopsLeft - 1;
            frame = 0;
        }
        else if (loopsLeft == 1)
        {
            // Set to 0 before the event so that it fires only once; the last frame stays shown.
            loopsLeft = 0;
            owner.handleEvent(currentState);
        }
    }

    public final int width()
    {
        return frames[currentState][frame].image.getWidth();
    }

    public final int height()
    {
        return frames[currentState][frame].image.getHeight();
    }
}
