package app.ui

import app.graphics.GameEvent

// File: PurchaseHandlerB.kt
class PurchaseHandlerB(private val receiver: GameMenuScreen) : (GameEvent) -> Boolean {
    override fun invoke(event: GameEvent): Boolean = dispatch(event)

    /**
     * Same target as PurchaseHandler; both call dispatchStartPurchase.
     */
    fun dispatch(event: GameEvent): Boolean = receiver.dispatchStartPurchase(event)
}
