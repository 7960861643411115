/*
 * Passes each GameEvent to the menu's dispatchShowStatistics and returns the Boolean that method
 * produces.
 */
package app.ui

import app.graphics.GameEvent

class StatisticsMenuClickHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowStatistics(event)
}
