package app.ui

import app.graphics.GameEvent

class GameClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchStartGame and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchStartGame(event)
}
