package app.ui

import app.graphics.GameEngine
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

/**
 * if the user has not purchased premium then we allow ads to be shown and set up checks
 * to remove ads if the user purchases premium
 */
internal class PremiumCheckListener(private val menu: GameMenuScreen) : Function1<CustomerInfo, Unit> {
  override fun invoke(customerInfo: CustomerInfo) {
    synchronized(GameEngine.instance.lock) {
      val premiumEntitlement = customerInfo.entitlements.all["premium"]
      // A missing "premium" entitlement counts the same as an inactive one.
      if (!(premiumEntitlement != null && premiumEntitlement.isActive)) {
        // Ads are enabled before the offerings fetch, so they run even if the fetch fails.
        menu.setConsentController(AdManager(menu.context))
        Purchases.sharedInstance.getOfferingsWith({ NoopErrorListener.invoke(it) }) {
          LifetimeOfferListener(menu).invoke(it)
        }
      }
    }
  }
}
