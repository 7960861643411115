/*
 * End-to-end ad and consent flows on the GameRun harness. Each test starts a run, drives the menu
 * buttons and the back key, and checks stubbed SDK state: recorded ad revenues, analytics events,
 * consent counters and GameStorage fields. Before clears those stubs and the last ad time, and
 * after closes the run and turns premium off, because the purchases stub is shared between tests.
 */
package app.ui

import com.andreyrebrik.klondike.GameRun
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.Purchases
import com.yandex.metrica.YandexMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var run: GameRun

    @Before
    fun start() {
        GameRun.resetStorage()
        YandexMetrica.adRevenues.clear()
        Firebase.analytics.events.clear()
        // Zero means no ad has closed yet, and tests wait for it to turn positive.
        GameStorage.lastAdsTime = 0
    }

    @After
    fun stop() {
        run.close()
        Purchases.sharedInstance.premium = false
    }

    private fun gameShown() = run.showing { it is SolitaireScreen }

    @Test
    fun withAdsOnPlayShowsAnInterstitialThenTheGame() {
        run = GameRun()
        run.pass(300)
        run.play()
        // The interstitial counts as done once lastAdsTime is set. By then exactly one revenue and
        // one ad_impression event must be recorded, and the game must be on screen.
        run.await("ad closed") { GameStorage.lastAdsTime > 0 }
        assertEquals(1, YandexMetrica.adRevenues.size)
        assertEquals("ad_impression", Firebase.analytics.events.single().name)
        assertTrue(gameShown())
    }

    @Test
    fun aFirstStartAsksForConsentOnceAndTellsTheAdsSdk() {
        // Consent is required and no answer is stored yet, so starting the run should show the
        // form.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).consentStatus = ConsentInformation.ConsentStatus.REQUIRED
        ConsentForm.shownCount = 0
        AppLovinPrivacySettings.hasUserConsent = null
        run = GameRun()
        run.await("consent passed on") { AppLovinPrivacySettings.hasUserConsent == true }
        // Another 300 ms after the answer shows that the form is not shown a second time.
        run.pass(300)
        assertEquals(1, ConsentForm.shownCount)
    }

    @Test
    fun withAdsBoughtOffPlayGoesStraightToTheGame() {
        // Premium is set before the run starts, so play shows no ad: no revenue is recorded and
        // lastAdsTime stays zero.
        Purchases.sharedInstance.premium = true
        run = GameRun()
        run.pass(300)
        run.play()
        run.await("game") { gameShown() }
        run.pass(300)
        assertEquals(0, YandexMetrica.adRevenues.size)
        assertEquals(0L, GameStorage.lastAdsTime)
    }

    @Test
    fun theBackKeyStepsBackToTheMenuAndThenLeaves() {
        run = GameRun()
        // Play and the bottom-left and bottom-right buttons each leave the menu. The back key must
        // then return to a menu where only MenuScene views, and no other BaseView, lie under the
        // stage's offset point.
        for (open in listOf(run::play, run::bottomLeftButton, run::bottomRightButton)) {
            open()
            run.await("left the menu") { !run.showing { it is MenuScene } }
            run.activity.onBackPressed()
            run.await("back on the menu") { run.showing { it is MenuScene } && run.stage.stage.hitTest(run.stage.offsetX, run.stage.offsetY).none { it is BaseView && it !is MenuScene } }
        }
        // On the bare menu the engine does not take the back key, so the activity goes on to
        // finish.
        run.activity.onBackPressed()
        assertTrue(run.activity.isFinishing)
    }

    @Test
    fun suspendAndResumeKeepTheGameAndRestartItsClock() {
        run = GameRun()
        run.save(columns = listOf(listOf(12)))
        run.play()
        run.text("00:01")
        val board = run.board()

        run.controller.pause()
        // The saved time is read while paused. After a 1.5 s pause and a first open moved eight
        // days back, resume must show that time plus one second, so the paused time is not
        // counted.
        val score = GameStorage.currentSave["score"] as Int
        run.pass(1500)
        GameStorage.firstOpenTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        run.controller.resume()
        run.tick()
        run.text("00:0${score + 1}")
        assertEquals(board, run.board())
        // Eight days since the first open set retention7 but not retention30.
        assertTrue(GameStorage.retention7 && !GameStorage.retention30)
    }
}
