package app.ui

import app.graphics.GameEngine
import app.graphics.Tween
import com.revenuecat.purchases.Offerings

// File: DisableAdsOfferingHandler.kt
class DisableAdsOfferingHandler(private val menu: GameMenuScreen) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        // Either a missing current offering or a missing lifetime package yields null.
        val lifetime = offerings.current?.lifetime
        // With no lifetime package nothing changes, so the disable-ads button stays as it was.
        if (lifetime != null) {
            menu.setPurchasePackage(lifetime)
            // Both alerts read the package back from the menu, so they share the one just stored.
            menu.getDisableAdsAlert().setProductPackage(menu.getPurchasePackage())
            menu.getDisableAdsPromoAlert().setProductPackage(menu.getPurchasePackage())

            val mainMenu = menu.getMainMenu()
            // Alpha and height start at zero before the button is made visible, so it never shows
            // at full size.
            mainMenu.getDadsButton().setAlpha(0.0f)
            mainMenu.getDadsButton().setScaleY(0.0f)
            mainMenu.getDadsButton().setVisible(true)
            // Animate the disable-ads button from hidden to full alpha and height
            val transitions = GameEngine.getTransitions()
            // A 150 tween restores alpha and scaleY to 1.
            transitions.add(
                Tween(
                    mainMenu.getDadsButton(),
                    150,
                    alpha = 1.0f,
                    scaleY = 1.0f
                )
            )
        }
    }
}
