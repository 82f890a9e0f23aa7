/*
 * Holds an axis-aligned box of w by h centred on the owner's position and tests it for overlap
 * with another box. The box is a copy, so update must be called again after the owner moves.
 */
package unnamed;

/**
 * The collision box of an object: w x h, centred on its position.
 */
public final class Probe
{
    public float left;
    public float right;
    public float top;
    public float bottom;

    public Probe(GameObject owner, int w, int h)
    {
        update(owner, w, h);
    }

    public final void update(GameObject owner, int w, int h)
    {
        // Halving as a float keeps odd sizes exact: w 5 at x 10 gives left 7.5 and right 12.5.
        left = owner.position.x - w / 2.0F;
        right = left + w;
        top = owner.position.y - h / 2.0F;
        bottom = top + h;
    }

    public final float height()
    {
        return bottom - top;
    }

    public final boolean overlaps(Probe other)
    {
        // Comparisons are strict, so boxes that only share an edge, such as right 10 against
        // other.left 10, do not overlap.
        return left < other.right && other.left < right && top < other.bottom && other.top < bottom;
    }
}
