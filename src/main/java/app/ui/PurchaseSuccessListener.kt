/*
 * Finishes a purchase: the loading view is hidden, and only when the premium entitlement is
 * active, the OK view fades in with the purchased message, ads are turned off and the dads button
 * shrinks away.
 */
package app.ui

import app.graphics.GameEngine
import app.graphics.Tween
import com.andreyrebrik.klondike.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction

internal class PurchaseSuccessListener(private val menu: GameMenuScreen) : Function2<StoreTransaction?, CustomerInfo, Unit> {
  override fun invoke(transaction: StoreTransaction?, customerInfo: CustomerInfo) {
    synchronized(GameEngine.instance.lock) {
      menu.dispatchHideLoadingView()

      val premiumEntitlement = customerInfo.entitlements["premium"]
      // A missing or inactive premium entitlement leaves everything else as it is; only the
      // loading view closes.
      if (premiumEntitlement != null && premiumEntitlement.isActive) {
        menu.getOkView().setTitle(menu.context.getString(R.string.PurchasedDescription))
        menu.getOkView().refreshParent()
        menu.getOkView().alpha = 0F
        menu.getOkView().isVisible = true
        GameEngine.instance.transitions.add(
          Tween(
            node = menu.getOkView(), duration = 150,
            endAlpha = 1F
          )
        )
        // Clearing the consent controller drops the AdManager set up by PremiumCheckListener or
        // OfferingsFallback.
        menu.setConsentController(null)
        //hide the dads button
        menu.getMainMenu().getDadsButton().scaleX = 1F
        menu.getMainMenu().getDadsButton().scaleY = 1F
        GameEngine.instance.transitions.add(
          Tween(
            node = menu.getMainMenu().getDadsButton(), duration = 150,
            scaleXEnd = 0F, scaleYEnd = 0F, onFinish = DadsButtonHider
          )
        )
      }
    }
  }
}
