package app.ui

import app.graphics.GameEvent

class PurchaseHandler(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Same target as PromoPurchaseHandler; both call dispatchStartPurchase.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchStartPurchase(event)
}
