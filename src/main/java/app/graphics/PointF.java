/*
 * Holds a pair of float coordinates with value equality; it has no setters, so the values stay
 * fixed after construction.
 */
package app.graphics;

public final class PointF {
    private float x;
    private float y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointF)) {
            return false;
        }
        PointF point = (PointF) other;
        if (Float.compare(x, point.x) != 0) {
            return false;
        }
        return Float.compare(y, point.y) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(x);
        return (result * 31) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "Point(x=" + this.x + ", y=" + this.y + ")";
    }
}
