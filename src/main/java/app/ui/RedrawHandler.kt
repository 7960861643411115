package app.ui

import app.graphics.GameEvent

// File: RedrawHandler.kt
class RedrawHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Despite the class name, this forwards to dispatchUpdateBackground on the menu.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchUpdateBackground(event)
}
