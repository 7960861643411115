/*
 * Static helpers that read the first or second component of a Kotlin Pair as a String.
 */
package app.state;

import kotlin.Pair;

public abstract class SavedStateReader {

    public static final String getFirst(Pair pair) {
        return extractFirst(pair);
    }


    public static final String getSecond(Pair pair) {
        return extractSecond(pair);
    }


    private static final String extractFirst(Pair pair) {
        // The cast throws ClassCastException when the component is neither a String nor null, and
        // a null component comes back as null. A null pair throws NullPointerException.
        return (String) pair.getFirst();
    }


    private static final String extractSecond(Pair pair) {
        return (String) pair.getSecond();
    }
}
