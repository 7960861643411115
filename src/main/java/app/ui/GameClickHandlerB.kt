package app.ui

import app.graphics.GameEvent

// File: GameClickHandlerB.kt
class GameClickHandlerB(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Same target as GameClickHandler and GameClickHandlerC: dispatchShowConsentIfNeeded on the
     * menu.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowConsentIfNeeded(event)
}
