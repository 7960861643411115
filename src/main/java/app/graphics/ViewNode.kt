/*
 * Holds the started and visible flags for a view. Making a view visible starts the engine's run
 * loop on a new thread if the engine is not already running.
 */
package app.graphics

import android.content.Context

abstract class ViewNode(
    val context: Context,
) {
    private var started = false
    private var visible = false

    val isVisible get() = visible
    val isStarted get() = started

    open fun markStarted() {
        started = true
    }

    fun setVisible(value: Boolean) {
        visible = value

        val engine = GameEngine.instance
        // The check and the set happen together under the engine lock, so concurrent calls start
        // only one thread. Hiding a view does not stop the loop.
        synchronized(engine.lock) {
            if (!engine.isRunning && value) {
                engine.isRunning = true
                UpdateThread().start()
            }
        }
    }

    /**
     * Runs GameEngine.runLoop on its own thread.
     */
    class UpdateThread : Thread() {
        override fun run() {
            val engine = GameEngine.instance
            engine.runLoop()
        }
    }
}
