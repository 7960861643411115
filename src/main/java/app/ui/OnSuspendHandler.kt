package app.ui

import app.graphics.GameEvent

// File: OnSuspendHandler.kt
class OnSuspendHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchHideCurrentMenu and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchHideCurrentMenu(event)
}
