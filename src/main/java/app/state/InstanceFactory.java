/*
 * Dagger factory that builds a new ShaderProgram on each get. It pulls a Source and an Instance
 * from two untyped Providers and casts them to those types.
 */
package app.state;

import app.data.Source;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InstanceFactory implements Factory<ShaderProgram> {

    private final Provider sourceProvider;


    private final Provider instanceProvider;

    public InstanceFactory(Provider sourceProvider, Provider instanceProvider) {
        this.sourceProvider = sourceProvider;
        this.instanceProvider = instanceProvider;
    }

    public static InstanceFactory create(Provider sourceProvider, Provider instanceProvider) {
        return new InstanceFactory(sourceProvider, instanceProvider);
    }

    /**
     * The static path that get uses; callers holding both dependencies already can call it without
     * providers.
     */
    public static ShaderProgram newInstance(Source source, Instance instance) {
        return new ShaderProgram(source, instance);
    }

    @Override
    public ShaderProgram get() {
        // Java evaluates arguments left to right, so the source provider is queried before the
        // instance provider. A provider returning another type makes its cast throw
        // ClassCastException.
        return newInstance((Source) this.sourceProvider.get(), (Instance) this.instanceProvider.get());
    }
}
