package app.state;

/**
 * Instance a ShaderProgram is built with.
 */
public class Instance {
}
