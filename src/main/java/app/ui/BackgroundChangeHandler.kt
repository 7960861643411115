package app.ui

import app.graphics.GameEvent

class BackgroundChangeHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchApplyBackground and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchApplyBackground(event)
}
