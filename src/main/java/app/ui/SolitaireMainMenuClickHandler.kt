package app.ui

import app.graphics.GameEvent

/**
 * Returns the menu's result, so the menu decides whether the event is taken.
 */
class SolitaireMainMenuClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Same target as MainMenuClickHandler; both call dispatchShowMainMenu and return its result.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowMainMenu(event)
}
