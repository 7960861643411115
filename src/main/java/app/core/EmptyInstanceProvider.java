/*
 * Dagger factory whose get returns a new EmptyInstance on every call. The factory itself is one
 * shared object, reached through getInstance.
 */
package app.core;

import dagger.internal.Factory;

public final class EmptyInstanceProvider implements Factory<EmptyInstance> {
    /**
     * The JVM initializes Holder on the first getInstance call, so the shared factory is created
     * lazily and only once.
     */
    private abstract static class Holder {
        private static final EmptyInstanceProvider instance = new EmptyInstanceProvider();
    }

    public static EmptyInstanceProvider getInstance() {
        return Holder.instance;
    }

    public static EmptyInstance create() {
        return new EmptyInstance();
    }

    @Override
    public EmptyInstance get() {
        return create();
    }
}
