/*
 * Completes a restore: the loading view closes, and if the restored customer info holds an active
 * premium entitlement, the OK view fades in with the restored message, ads are disabled and the
 * dads button shrinks, then hides.
 */
package app.ui

import app.graphics.GameEngine
import app.graphics.Tween
import com.andreyrebrik.klondike.R
import com.revenuecat.purchases.CustomerInfo

internal class RestoreSuccessListener(private val menu: GameMenuScreen) : Function1<CustomerInfo, Unit> {
  override fun invoke(purchaserInfo: CustomerInfo) {
    synchronized(GameEngine.instance.lock) {
      menu.dispatchHideLoadingView()

      val premiumEntitlement = purchaserInfo.entitlements["premium"]
      if (premiumEntitlement != null && premiumEntitlement.isActive) {
        menu.getOkView().setTitle(menu.context.getString(R.string.RestoredDescription))
        menu.getOkView().refreshParent()
        menu.getOkView().alpha = 0F
        menu.getOkView().isVisible = true
        GameEngine.instance.transitions.add(
          Tween(
            node = menu.getOkView(), duration = 150,
            endAlpha = 1F
          )
        )
        menu.setConsentController(null)
        //hide the dads button
        menu.getMainMenu().getDadsButton().scaleX = 1F
        menu.getMainMenu().getDadsButton().scaleY = 1F
        // Scale is reset to 1 first, so the tween always shrinks from full size, and
        // RestoreDadsButtonHider makes the button invisible at zero scale.
        GameEngine.instance.transitions.add(
          Tween(
            node = menu.getMainMenu().getDadsButton(), duration = 150,
            scaleXEnd = 0F, scaleYEnd = 0F, onFinish = RestoreDadsButtonHider
          )
        )
      }
    }
  }
}
