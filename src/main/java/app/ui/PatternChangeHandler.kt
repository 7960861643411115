package app.ui

import app.graphics.GameEvent

// File: PatternChangeHandler.kt
class PatternChangeHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Despite the class name, this forwards to dispatchApplyBackgroundState on the menu screen.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchApplyBackgroundState(event)
}
