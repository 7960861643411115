/*
 * On an error, this enables the ad manager, then refetches offerings and hides the dads button
 * once they arrive, whatever they contain.
 */
package app.ui

import app.graphics.GameEngine
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

//fallback for initial onErrors
internal class OfferingsFallback(private val menu: GameMenuScreen) : Function1<PurchasesError, Unit> {
  override fun invoke(error: PurchasesError) {
    synchronized(GameEngine.instance.lock) {
      menu.setConsentController(AdManager(menu.context))
    }
    // The lock is released before this request and taken again in the callback, which may run
    // later.
    Purchases.sharedInstance.getOfferingsWith({ IgnoreErrorAction(it) }) {
      //we need to disable the ads button
      synchronized(GameEngine.instance.lock) {
        menu.getMainMenu().getDadsButton().isVisible = false
      }
    }
  }
}
