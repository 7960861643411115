/*
 * Passes each GameEvent to dispatchDismissAlerts, which is the same menu method that
 * CloseAlertHandler calls.
 */
package app.ui

import app.graphics.GameEvent

class PromoCloseAlertHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.dispatchDismissAlerts(event)
}
