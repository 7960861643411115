/*
 * Lets a CardTheme act as an event callback by passing each GameEvent to handleEvent.
 */
package app.ui

import app.graphics.GameEvent

class BackgroundChangeRouter(private val receiver: CardTheme) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.handleEvent(event)
}
