/*
 * Accepts a Kotlin no-argument Function0 for an implementation to run.
 */
package app.core;

import kotlin.jvm.functions.Function0;

public interface Dispatcher {
    void dispatch(Function0 queueEvent);
}
