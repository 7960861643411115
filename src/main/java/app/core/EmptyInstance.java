/*
 * Subclass of Instance with no members of its own; EmptyInstanceProvider builds it.
 */
package app.core;

public final class EmptyInstance extends Instance {}
