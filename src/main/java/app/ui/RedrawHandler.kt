package app.ui

import app.graphics.GameEvent

class RedrawHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchRedraw and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchRedraw(event)
}
