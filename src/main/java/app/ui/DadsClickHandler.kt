package app.ui

import app.graphics.GameEvent

class DadsClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Forwards to dispatchShowDisableAds and returns its result unchanged.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowDisableAds(event)
}
