/*
 * Tests the ad-removal offer from the main menu. Before waits for the ads button, opens the offer
 * and checks its price text. The tests then answer No, buy, or restore, and the purchases stub's
 * premium flag decides what the store answers. adsOn tells whether the next game records a new ad
 * revenue.
 */
package app.ui

import com.andreyrebrik.klondike.GameRun
import com.revenuecat.purchases.Purchases
import com.yandex.metrica.YandexMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private lateinit var run: GameRun

    @Before
    fun start() {
        GameRun.resetStorage()
        YandexMetrica.adRevenues.clear()
        run = GameRun()
        // The offer shows once the store has answered unpaid.
        val ads = run.activity.menu!!.getMainMenu().getDadsButton()
        // Waits until the button is visible and at full horizontal scale before it is tapped.
        run.await("ads button") { ads.isVisible && ads.scaleX == 1f }
        run.adsButton()
        run.text("Disable ads for $2.99?")
    }

    @After
    fun stop() {
        run.close()
        Purchases.sharedInstance.premium = false
    }

    private fun none(text: String) = run.await("$text gone") { run.shown { it is app.graphics.TextSprite && it.text == text }.isEmpty() }

    /** Whether the next game comes with an ad. */
    private fun adsOn(): Boolean {
        val shown = YandexMetrica.adRevenues.size
        run.play()
        run.pass(500)
        // True when at least one revenue was added during play and the 500 ms that follow.
        return YandexMetrica.adRevenues.size > shown
    }

    @Test
    fun noClosesTheOffer() {
        // The offer stands in the middle of the screen.
        assertEquals(run.stage.offsetX, run.text("Restore purchases").x, 1f)
        run.tap(run.text("No"))
        run.pass(300)
        none("Disable ads for $2.99?")
    }

    @Test
    fun buyingUnpaidShowsTheStoreErrorUntilOkAndAdsStayOn() {
        // Premium is off here, so the purchase fails and the store error is shown.
        run.tap(run.text("Yes"))
        // The message stands above its OK button.
        assertTrue(run.text("There was a problem with the store. Please try again later.").y < run.text("OK").y)
        // Tapping the message itself leaves it open; only OK closes it.
        run.tap(run.text("There was a problem with the store. Please try again later."))
        run.tap(run.text("OK"))
        run.pass(300)
        none("There was a problem with the store. Please try again later.")
        assertEquals(true, adsOn())
    }

    @Test
    fun buyingPremiumTurnsAdsOffAndTakesTheButtonAway() {
        Purchases.sharedInstance.premium = true
        run.tap(run.text("Yes"))
        run.text("Thank you! Ads are disabled.")
        run.tap(run.text("OK"))
        run.pass(300)
        // After the purchase, the ads button no longer brings the offer back.
        run.adsButton()
        run.pass(300)
        none("Disable ads for $2.99?")
        assertEquals(false, adsOn())
    }

    @Test
    fun restoringUnpaidLeavesAdsOn() {
        // With premium off, restore shows no success message and still closes the offer.
        run.tap(run.text("Restore purchases"))
        run.pass(500)
        none("Your purchase is restored. Ads are disabled.")
        none("Disable ads for $2.99?")
        assertEquals(true, adsOn())
    }
}
