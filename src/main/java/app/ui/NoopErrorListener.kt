/*
 * Error callback that discards the error; PremiumCheckListener passes it when fetching offerings.
 */
package app.ui

import com.revenuecat.purchases.PurchasesError

//ignore initial onErrors
internal object NoopErrorListener : Function1<PurchasesError, Unit> {
  override fun invoke(it: PurchasesError) {}
}
