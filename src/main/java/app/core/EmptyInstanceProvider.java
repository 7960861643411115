package app.core;

import p9.c_2;

/**
 * Shared provider through a holder class; each get() still creates a new EmptyInstance.
 */
public final class EmptyInstanceProvider implements c_2<EmptyInstance> {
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
