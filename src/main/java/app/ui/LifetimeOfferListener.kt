/*
 * Handles fetched offerings: when the current offering has a lifetime package, that package
 * becomes the menu's purchase package and both ads alerts' product, and the dads button pops back
 * in.
 */
package app.ui

import app.graphics.GameEngine
import app.graphics.Tween
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package

internal class LifetimeOfferListener(private val menu: GameMenuScreen) : Function1<Offerings, Unit> {
  override fun invoke(offerings: Offerings) {
    synchronized(GameEngine.instance.lock) {
      // Null when there is no current offering or it lacks a lifetime package; then nothing
      // changes.
      val lifetimePackage: Package? = offerings.current?.lifetime
    
      if (lifetimePackage != null) {
        menu.setPurchasePackage(lifetimePackage)
        menu.getDisableAdsAlert().productPackage = menu.getPurchasePackage()
        menu.getDisableAdsPromoAlert().productPackage = menu.getPurchasePackage()
        //reshow the dads button
        menu.getMainMenu().getDadsButton().scaleX = 0F
        menu.getMainMenu().getDadsButton().scaleY = 0F
        // Scale is zeroed first, so the button appears at zero size and the 150-duration tween
        // grows it to full.
        menu.getMainMenu().getDadsButton().isVisible = true
        GameEngine.instance.transitions.add(
          Tween(
            node = menu.getMainMenu().getDadsButton(), duration = 150,
            scaleXEnd = 1F,
            scaleYEnd = 1F
          )
        )
      }
    }
  }
}
