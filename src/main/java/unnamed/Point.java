package unnamed;

/**
 * A position on the screen or in the map.
 */
public class Point
{
    public float x;
    public float y;

    public Point()
    {
    }

    public Point(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public Point(Point other)
    {
        this(other.x, other.y);
    }

    public final void set(Point other)
    {
        set(other.x, other.y);
    }

    public final void set(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public final boolean isAt(Point other)
    {
        // Compares floats exactly; it holds once approach has reached the target.
        return x == other.x && y == other.y;
    }

    /** moves current by at most step along each axis towards target and returns it */
    public static Point approach(Point current, Point target, float step)
    {
        // Each axis moves on its own, so a diagonal move can be up to step on both axes at once.
        current.x = ArrayUtils.approach(current.x, target.x, step);
        current.y = ArrayUtils.approach(current.y, target.y, step);
        return current;
    }

    /** true when p lies inside the polygon whose corners are given in order */
    public static boolean isInsidePolygon(Point p, Point[] polygon)
    {
        boolean inside = false;
        // j trails i, so every edge is tested, including the one from the last corner back to the
        // first.
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++)
        {
            Point a = polygon[i];
            Point b = polygon[j];
            // Even-odd rule: each edge that straddles p.y and crosses to the right of p flips the
            // result. Straddling means a.y != b.y, so the division is never by zero. A point on an
            // edge may count either way.
            if ((a.y > p.y) != (b.y > p.y) && p.x < (b.x - a.x) * (p.y - a.y) / (b.y - a.y) + a.x)
            {
                inside = !inside;
            }
        }
        return inside;
    }

    public String toString()
    {
        return "(" + x + ", " + y + ")";
    }
}
