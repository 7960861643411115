package app.ui

import app.graphics.GameEvent

// File: GameClickHandler.kt
class GameClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchShowConsentIfNeeded and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowConsentIfNeeded(event)
}
