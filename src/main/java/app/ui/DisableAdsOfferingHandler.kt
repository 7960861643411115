/*
 * Handles fetched RevenueCat offerings. When the current offering has a lifetime package, it
 * stores that package on the menu and gives it to both disable-ads alerts. It then reveals the
 * disable-ads button with a tween.
 */
package app.ui

import app.graphics.GameEngine
import app.graphics.Tween
import com.revenuecat.purchases.Offerings

class DisableAdsOfferingHandler(private val menu: GameMenuScreen) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        // The whole update runs under the engine lock, so it cannot interleave with other blocks
        // synchronized on that lock.
        synchronized(GameEngine.instance.lock) {
            val lifetime = offerings.current?.lifetime
            // If there is no current offering or no lifetime package, nothing changes.
            if (lifetime != null) {
                menu.setPurchasePackage(lifetime)
                menu.getDisableAdsAlert().productPackage = menu.getPurchasePackage()
                menu.getDisableAdsPromoAlert().productPackage = menu.getPurchasePackage()

                val mainMenu = menu.getMainMenu()
                mainMenu.getDadsButton().alpha = 0.0f
                mainMenu.getDadsButton().scaleY = 0.0f
                mainMenu.getDadsButton().isVisible = true
                // Animate the disable-ads button from hidden to full alpha and height
                val transitions = GameEngine.transitions
                transitions.add(
                    Tween(
                        mainMenu.getDadsButton(),
                        150,
                        endAlpha = 1.0f,
                        scaleYEnd = 1.0f
                    )
                )
            }
        }
    }
}
