package app.ui

import app.graphics.GameEvent

// File: DadsClickHandler.kt
class DadsClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchHideDisableAds and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchHideDisableAds(event)
}
