/*
 * Passes each GameEvent to dispatchRestorePurchases, which is the same menu method that
 * RestorePurchasesHandler calls.
 */
package app.ui

import app.graphics.GameEvent

class PromoRestorePurchasesHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    fun dispatch(event: GameEvent): Boolean = receiver.dispatchRestorePurchases(event)
}
