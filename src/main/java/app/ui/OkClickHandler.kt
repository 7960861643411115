package app.ui

import app.graphics.GameEvent

class OkClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchCloseOkDialog and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchCloseOkDialog(event)
}
