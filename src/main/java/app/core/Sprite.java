package app.core;

/**
 * Marks a sprite; placeholders implement it with no behaviour.
 */
public interface Sprite {
}
