package app.state;

import app.data.Source;
import p9.c_2;
import w9.a_2;

/**
 * Each get() builds a new ShaderProgram from fresh values pulled from both providers, so nothing
 * is cached or shared between calls.
 */
public final class InstanceFactory implements c_2<ShaderProgram> {

    private final a_2 sourceProvider;


    private final a_2 instanceProvider;

    public InstanceFactory(a_2 sourceProvider, a_2 instanceProvider) {
        this.sourceProvider = sourceProvider;
        this.instanceProvider = instanceProvider;
    }

    public static InstanceFactory create(a_2 sourceProvider, a_2 instanceProvider) {
        return new InstanceFactory(sourceProvider, instanceProvider);
    }

    public static ShaderProgram newInstance(Source source, Instance instance) {
        return new ShaderProgram(source, instance);
    }

    @Override
    public ShaderProgram get() {
        // The casts assume the providers yield a Source and an Instance; any other type throws
        // ClassCastException here.
        return newInstance((Source) this.sourceProvider.get(), (Instance) this.instanceProvider.get());
    }
}
