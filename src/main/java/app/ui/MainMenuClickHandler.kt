package app.ui

import app.graphics.GameEvent

// File: MainMenuClickHandler.kt
class MainMenuClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchContinueGame and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchContinueGame(event)
}
