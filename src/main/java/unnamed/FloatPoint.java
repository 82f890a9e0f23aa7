package unnamed;

/**
 * A position of a sliding menu button.
 */
public final class FloatPoint
{
    public float x;
    public float y;

    public FloatPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public FloatPoint(FloatPoint other)
    {
        this(other.x, other.y);
    }

    /**
     * Moves current by step along the line from start to end, stopping at end.
     * @return true once current has reached end
     */
    public static boolean moveToward(FloatPoint current, FloatPoint start, FloatPoint end, float step)
    {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float restX = end.x - current.x;
        float restY = end.y - current.y;
        // A zero-length path, or a step that would reach or pass end, lands exactly on end. This
        // avoids dividing by zero and never overshoots.
        if (length == 0.0F || restX * restX + restY * restY <= step * step)
        {
            current.x = end.x;
            current.y = end.y;
            return true;
        }
        // Moves along the direction from start to end, not from current. From (0,0) to (30,40) the
        // length is 50, so a step of 10 moves by (6,8).
        current.x += dx * step / length;
        current.y += dy * step / length;
        return false;
    }
}
