/*
 * Passes each GameEvent to dispatchStartPurchase, which is the same menu method that
 * PurchaseHandler calls.
 */
package app.ui

import app.graphics.GameEvent

class PromoPurchaseHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.dispatchStartPurchase(event)
}
