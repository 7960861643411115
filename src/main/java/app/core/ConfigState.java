/*
 * Interface with four boolean status checks and an untyped settings Provider.
 */
package app.core;

import javax.inject.Provider;

public interface ConfigState {

    boolean isActive();
    boolean isRunning();
    boolean isPaused();
    Provider getSettings();
    boolean isReady();


}
