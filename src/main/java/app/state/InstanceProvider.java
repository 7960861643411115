/*
 * Lazily created shared factory, reached through getInstance. Its get and the static create both
 * return a new Instance each time.
 */
package app.state;

import dagger.internal.Factory;

public final class InstanceProvider implements Factory<Instance> {
    private abstract static class Holder {
        private static final InstanceProvider instance = new InstanceProvider();
    }

    public static InstanceProvider getInstance() {
        return Holder.instance;
    }

    public static Instance create() {
        return new Instance();
    }

    @Override
    public Instance get() {
        return create();
    }
}
