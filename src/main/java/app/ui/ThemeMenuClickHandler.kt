/*
 * Passes each GameEvent to the menu's dispatchShowTheme and returns its Boolean result unchanged.
 */
package app.ui

import app.graphics.GameEvent

class ThemeMenuClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowTheme(event)
}
