package app.ui

import app.graphics.GameEvent

// File: GameClickHandlerC.kt
class GameClickHandlerC(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Same target as GameClickHandler and GameClickHandlerB: dispatchShowConsentIfNeeded on the
     * menu.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowConsentIfNeeded(event)
}
