package unnamed;

/**
 * Helpers for the id tables and for numbers that move towards a goal.
 */
public final class ArrayUtils
{
    /**
     * True when value is in values; a short entry is compared after widening to int.
     */
    public static boolean contains(short[] values, int value)
    {
        return indexOf(values, value) != -1;
    }

    public static boolean contains(int[] values, int value)
    {
        return indexOf(values, value) != -1;
    }

    /**
     * Scans from the start and returns the first matching index, or -1 when nothing matches or the
     * array is empty.
     */
    public static int indexOf(short[] values, int value)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i] == value)
            {
                return i;
            }
        }
        return -1;
    }

    public static int indexOf(int[] values, int value)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i] == value)
            {
                return i;
            }
        }
        return -1;
    }

    /** a copy of values with extra empty places at its end */
    public static int[] resize(int[] values, int extra)
    {
        // If values.length + extra is negative this throws; the new places at the end are 0.
        int[] result = new int[values.length + extra];
        System.arraycopy(values, 0, result, 0, values.length);
        return result;
    }

    public static int[] copy(int[] values)
    {
        // Gives a new array of the same length, so writing to the copy leaves values untouched.
        return resize(values, 0);
    }

    /** moves current by at most step towards target */
    public static float approach(float current, float target, float step)
    {
        // Never passes target: approach(3, 10, 4) gives 7, and approach(9, 10, 4) gives 10.
        if (current < target)
        {
            return Math.min(current + step, target);
        }
        return Math.max(current - step, target);
    }

    public static float cosDegrees(int degrees)
    {
        return (float) Math.cos(Math.toRadians(degrees));
    }
}
