/*
 * Package-private Sprite implementation with no state and only an empty constructor.
 */
package app.core;

final class PlaceholderImpl implements Sprite {
    public PlaceholderImpl() {
    }
}
