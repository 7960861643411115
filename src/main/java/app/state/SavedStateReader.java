package app.state;

import y9.p_2;

/**
 * Static helpers that read a pair as two strings.
 */
public abstract class SavedStateReader {

    public static final String getFirst(p_2 pair) {
        return extractFirst(pair);
    }


    public static final String getSecond(p_2 pair) {
        return extractSecond(pair);
    }


    private static final String extractFirst(p_2 pair) {
        // Throws ClassCastException if the first value is not a String.
        return (String) pair.d();
    }


    private static final String extractSecond(p_2 pair) {
        return (String) pair.e();
    }
}
