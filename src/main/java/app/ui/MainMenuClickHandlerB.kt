package app.ui

import app.graphics.GameEvent

// File: MainMenuClickHandlerB.kt
class MainMenuClickHandlerB(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Same target as MainMenuClickHandler; both call dispatchContinueGame and return its result.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchContinueGame(event)
}
