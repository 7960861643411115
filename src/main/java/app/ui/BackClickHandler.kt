/*
 * Passes each GameEvent to the menu's dispatchHandleBackAction and returns that method's Boolean
 * unchanged.
 */
package app.ui

import app.graphics.GameEvent

class BackClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.dispatchHandleBackAction(event)
}
