/*
 * Clamps value into low..high; below low gives low, above high gives high.
 */
package unnamed;

public final class MathUtil
{
    public static float clamp(float value, float low, float high)
    {
        return value < low ? low : value > high ? high : value;
    }
}
