package app.ui

import app.graphics.GameEvent

class WinGameClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Same target as GameClickHandler and SolitaireGameClickHandler: dispatchStartGame on the
     * menu.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchStartGame(event)
}
