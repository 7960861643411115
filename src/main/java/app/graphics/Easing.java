package app.graphics;

/**
 * Easing curves for interpolating a value over time.
 */
public enum Easing {
    /**
     * Constant rate with no acceleration.
     */
    LINEAR,
    IN_QUAD,
    OUT_QUAD,
    IN_OUT_QUAD,
    /**
     * Decelerates into the midpoint, then accelerates out of it.
     */
    OUT_IN_QUAD,
    IN_CUBIC,
    OUT_CUBIC,
    IN_OUT_CUBIC,
    OUT_IN_CUBIC
}
