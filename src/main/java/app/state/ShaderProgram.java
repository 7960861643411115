package app.state;

import app.data.Source;

/**
 * Program built from a source and an instance; InstanceFactory makes a new one on each get().
 */
public final class ShaderProgram {

    public final Source source;
    public final Instance instance;

    /**
     * Both values are stored as given, with no null check.
     */
    public ShaderProgram(Source source, Instance instance) {
        this.source = source;
        this.instance = instance;
    }
}
