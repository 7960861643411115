package app.ui

import app.graphics.GameEvent

/**
 * Returns the menu's result, so the menu decides whether the event is taken.
 */
class SolitaireGameClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Same target as GameClickHandler and WinGameClickHandler: dispatchStartGame on the
     * menu.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchStartGame(event)
}
