package app.ui

import com.revenuecat.purchases.PurchasesError

/**
 * Callback for purchase errors that ignores the PurchasesError and does nothing.
 */
object IgnoreErrorAction : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
    }
}
