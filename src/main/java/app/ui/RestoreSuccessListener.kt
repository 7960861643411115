package app.ui

import app.graphics.GameEngine
import app.graphics.Tween
import com.revenuecat.purchases.CustomerInfo

internal class RestoreSuccessListener(private val menu: GameMenuScreen) : Function1<CustomerInfo, Unit> {
  override fun invoke(purchaserInfo: CustomerInfo) {
    synchronized(GameEngine.getInstance().lock) {
      menu.dispatchHideLoadingView()

      val premiumEntitlement = purchaserInfo.entitlements["premium"]
      // A restore with no active "premium" entitlement only closes the loading view.
      if (premiumEntitlement != null && premiumEntitlement.isActive) {
        menu.getOkView().setTitle(menu.getContext().getString(R.string.RestoredDescription))
        menu.getOkView().refreshParent()
        menu.getOkView().setAlpha(0F)
        menu.getOkView().setVisible(true)
        GameEngine.getInstance().getTransitions().add(
          Tween(
            node = menu.getOkView(), duration = 150,
            amountEnd = 1F
          )
        )
        // Ads are turned off and the ads button shrinks away, the same as after a purchase.
        menu.setConsentController(null)
        //hide the dads button
        menu.getMainMenu().getDadsButton().setScaleX(1F)
        menu.getMainMenu().getDadsButton().setScaleY(1F)
        GameEngine.getInstance().getTransitions().add(
          Tween(
            node = menu.getMainMenu().getDadsButton(), duration = 150,
            scaleXEnd = 0F, scaleYEnd = 0F, callback = RestoreOkViewHider
          )
        )
      }
    }
  }
}
