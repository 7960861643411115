package app.core;

/**
 * Base of the instances the providers hand out.
 */
public class Instance {
}
