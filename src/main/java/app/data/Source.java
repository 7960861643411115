package app.data;

/**
 * Source a ShaderProgram is built from.
 */
public interface Source {
}
