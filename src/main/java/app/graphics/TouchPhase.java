package app.graphics;

/**
 * Phase of a touch gesture.
 */
public enum TouchPhase {
    /**
     * First contact of a gesture.
     */
    BEGUN,
    MOVED,
    ENDED,
    /**
     * Gesture stopped without a normal end.
     */
    CANCELED,
}
