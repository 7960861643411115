package app.ui

import app.graphics.GameEvent

class PatternChangeHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchApplyPattern and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchApplyPattern(event)
}
