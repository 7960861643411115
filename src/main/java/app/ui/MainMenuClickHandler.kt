package app.ui

import app.graphics.GameEvent

class MainMenuClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchShowMainMenu and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowMainMenu(event)
}
