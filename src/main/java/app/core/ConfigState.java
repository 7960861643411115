package app.core;

import w9.a_2;

/**
 * Read-only view of state flags and settings.
 */
public interface ConfigState {

    boolean isActive();
    boolean isRunning();
    boolean isPaused();
    a_2 getSettings();
    boolean isReady();


}
