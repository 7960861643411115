package app.ui

import app.graphics.GameEvent

class OnSuspendHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchSuspend and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchSuspend(event)
}
