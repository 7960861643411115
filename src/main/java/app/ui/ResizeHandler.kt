package app.ui

import app.graphics.GameEvent

class ResizeHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchResize and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchResize(event)
}
