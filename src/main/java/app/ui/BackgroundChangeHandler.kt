package app.ui

import app.graphics.GameEvent

// File: BackgroundChangeHandler.kt
class BackgroundChangeHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Despite the class name, this forwards to dispatchApplySavedSettings rather than a background
     * call.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchApplySavedSettings(event)
}
