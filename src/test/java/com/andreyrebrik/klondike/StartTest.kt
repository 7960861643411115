/*
 * Checks that a fresh start shows the main menu in one-card mode, that tapping the three-card
 * toggle switches to three-card mode, and that this mode is still in place after the app is
 * started again on a larger screen. Each test starts from reset storage and a new GameRun, and
 * closes that run afterwards.
 */
package com.andreyrebrik.klondike

import app.ui.BoardLayout
import app.ui.CardAssets
import app.ui.GameStorage
import app.ui.MenuScene
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var run: GameRun

    @Before
    fun start() {
        GameRun.resetStorage()
        // The GameRun constructor creates the surface and waits for one update tick, so taps sent
        // after this point are not dropped.
        run = GameRun()
    }

    @After
    fun stop() = run.close()

    @Test
    fun startShowsTheMainMenuAndAToggleTapChangesAndKeepsTheMode() {
        val menu = run.activity.menu!!.getMainMenu()
        assertSame(run.stage.stage, menu.parent)
        // A menu scene is hit at the stage's centre, so the menu is what shows on screen, not only
        // a child of the stage.
        assertTrue(run.stage.stage.hitTest(run.stage.offsetX, run.stage.offsetY).any { it is MenuScene })
        assertTrue(GameStorage.currentMode.isOne)

        // The three-card toggle sits right of the centre, in the first row of toggles.
        val icon = CardAssets.threeCardIcon
        // Dividing by the stage scale turns the icon's art size into stage units, and taking half
        // of that reaches the icon's centre.
        val x = run.stage.offsetX + BoardLayout.cardGap + icon.originalWidth / run.stage.scale * 0.5f
        val y = run.stage.insetTop + BoardLayout.infoHeight + BoardLayout.footerHeight + BoardLayout.rowSpacing * 3f +
            icon.originalHeight / run.stage.scale * 0.5f
        run.tap(x, y)
        // The update loop handles the tap later, so this polls the mode under the engine lock
        // instead of reading it at once.
        run.await("three-card mode") { !GameStorage.currentMode.isOne }

        // Started again on a screen that takes the 4x art, which lies on two sheets.
        run.close()
        // The in-memory storage is reset here, so the three-card mode checked below must have been
        // read back from what the app stored.
        GameRun.resetStorage()
        run = GameRun(1440, 2560)
        assertFalse(GameStorage.currentMode.isOne)
        assertNotSame(CardAssets.cardStyle, CardAssets.cardNumbers[0].atlas)
    }
}
