/*
 * Tests the settings screen that the bottom-right menu button opens: table colour, background
 * pattern, card back, scrolling on a small screen, and the consent button. Taps on swatches change
 * the stage config, the tiled pattern layer or GameStorage.shirt, and a restart checks that the
 * colour is kept. backOf reads fields by reflection to find which back texture a card draws.
 */
package app.ui

import app.graphics.PointF
import app.graphics.TextureRegion
import app.graphics.TextureSprite
import com.andreyrebrik.klondike.GameRun
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentForm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var run: GameRun

    @Before
    fun start() {
        GameRun.resetStorage()
    }

    @After
    fun stop() = run.close()

    /**
     * The default is 1080 x 1920, and a smaller size makes the page scroll.
     */
    private fun openSettings(width: Int = 1080, height: Int = 1920) {
        run = GameRun(width, height)
        run.bottomRightButton()
        run.await("settings") { run.showing { it is SettingsScreen } }
    }

    /** The pattern tiles: sprites of the layer under the screens. */
    private fun tiles() = run.stage.stage.hitTest(5f, 5f).filter { it is TextureSprite && it.parent?.parent === run.stage.stage && it.parent !is BaseView }

    @Test
    fun aTableColourIsShownAndKeptAfterARestart() {
        openSettings()
        // The third ring picks palette entry 2, which the stage config must take.
        run.tap(run.shown { it is RingDrawable }[2])
        run.await("colour") { run.stage.config == CardTheme.palette[2] }

        // Closing, resetting storage and starting again: the colour must come back from what was
        // saved.
        run.close()
        GameRun.resetStorage()
        run = GameRun()
        assertEquals(CardTheme.palette[2], run.stage.config)
    }

    @Test
    fun aPatternIsTiledBehindTheScreens() {
        openSettings()
        assertTrue(tiles().isNotEmpty())
        // Swatch 0 means no pattern and swatch 1 is the first pattern. A single tile then covers
        // the point, and its width in stage units is the texture's original width divided by the
        // scale.
        run.tap(run.shown { it is PatternSwatch }[0])
        run.await("no pattern") { tiles().isEmpty() }
        run.tap(run.shown { it is PatternSwatch }[1])
        run.await("the first pattern") { tiles().isNotEmpty() }
        assertEquals(CardAssets.pattern2.originalWidth / run.stage.scale, tiles().single().width)
    }

    @Test
    fun aCardBackIsTakenByTheGamesCards() {
        openSettings()
        run.tap(run.shown { it is CardBackSwatch }[1])
        run.await("second back") { GameStorage.shirt == 1 }
        run.activity.onBackPressed()
        run.await("menu") { !run.showing { it is SettingsScreen } }
        run.play()
        run.await("deal") { run.game.columns.sumOf { it.size } == 28 }
        // The last Card that the hit test returns at the stock position must show back 1.
        val top = BoardLayout.computeStockPosition()
        // The hit test runs under the engine lock, as the activity holds that lock for stage
        // changes.
        val card = synchronized(run.engine.lock) { run.stage.stage.hitTest(top.x, top.y) }.filterIsInstance<Card>().last()
        assertSame(CardAssets.cardBacks[1], backOf(card))
    }

    private fun backOf(card: Card): TextureRegion {
        // Reads backImage and then its texture by reflection.
        val sprite = Card::class.java.getDeclaredField("backImage").apply { isAccessible = true }.get(card)
        return TextureSprite::class.java.getDeclaredField("texture").apply { isAccessible = true }.get(sprite) as TextureRegion
    }

    @Test
    fun aDragScrollsThePageOnASmallScreen() {
        openSettings(480, 720)
        val before = run.text("Card back")
        val ring = run.shown { it is CardBackSwatch }[0]
        // Dragging up 100 from a card-back swatch moves the label but selects nothing, so shirt
        // stays 0.
        run.drag(ring, PointF(ring.x, ring.y - 100f))
        assertNotEquals(before.y, run.text("Card back").y)
        assertEquals(0, GameStorage.shirt)
    }

    @Test
    fun theConsentButtonOpensTheConsentFormAndPassesTheAnswerOn() {
        run = GameRun()
        run.pass(300)
        val shown = ConsentForm.shownCount
        // The answer is cleared after the start, so only the form opened by the button can set it
        // again.
        AppLovinPrivacySettings.hasUserConsent = null
        run.bottomRightButton()
        run.tap(run.text("Consent settings"))
        run.await("answer passed on") { AppLovinPrivacySettings.hasUserConsent == true }
        assertEquals(shown + 1, ConsentForm.shownCount)
    }
}
