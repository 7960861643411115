/*
 * Holds a mutable rectangle as a position (x, y) plus a width and height, with value equality over
 * all four fields. Setters change fields in place, so an instance used as a hash key must not be
 * changed while it is stored.
 */
package app.graphics;

public final class RectF {
    private float height;
    private float width;
    private float x;
    private float y;

    public RectF(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RectF)) {
            return false;
        }
        RectF rect = (RectF) other;
        if (Float.compare(x, rect.x) != 0) {
            return false;
        }
        if (Float.compare(y, rect.y) != 0) {
            return false;
        }
        if (Float.compare(width, rect.width) != 0) {
            return false;
        }
        return Float.compare(height, rect.height) == 0;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public int hashCode() {
        // Combines the four bit patterns in field order with multiplier 31. Overflow simply wraps,
        // and rectangles equal under equals get equal codes, because both methods rest on the
        // float bits.
        return (((((Float.floatToIntBits(x) * 31) + Float.floatToIntBits(y)) * 31) +
                Float.floatToIntBits(width)) * 31) +
                Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return "Rect(x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" +
                this.height + ")";
    }
}
