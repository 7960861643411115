package app.ui

import app.graphics.GameEvent

// File: OkClickHandler.kt
class OkClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchShowOkDialog and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowOkDialog(event)
}
