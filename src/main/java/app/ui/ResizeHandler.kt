package app.ui

import app.graphics.GameEvent

// File: ResizeHandler.kt
class ResizeHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Despite the class name, this forwards to dispatchApplyThemeColors on the menu.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchApplyThemeColors(event)
}
