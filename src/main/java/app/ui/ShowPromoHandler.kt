/*
 * Passes each GameEvent to the menu's dispatchShowDisableAdsPromo and returns its Boolean result
 * unchanged.
 */
package app.ui

import app.graphics.GameEvent

class ShowPromoHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.dispatchShowDisableAdsPromo(event)
}
