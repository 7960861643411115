/*
 * Lets a BoardLayout act as an event callback by passing each GameEvent to resize.
 */
package app.ui

import app.graphics.GameEvent

class ResizeRouter(private val receiver: BoardLayout) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.resize(event)
}
