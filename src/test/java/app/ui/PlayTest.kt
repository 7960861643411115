/*
 * Plays the card game through the GameRun harness. Saves set up exact boards by card id, then
 * taps, drags, the stock, undo, reload, pause and rotation are driven, and the model's piles,
 * GameStorage and the texts on screen are checked. game is the model, ids turns a pile into card
 * ids, and label finds a text sprite whose text matches a pattern. Each test starts from reset
 * storage with a fresh run and closes it at the end.
 */
package app.ui

import android.content.res.Configuration
import android.view.MotionEvent
import app.graphics.DisplayContainer
import app.graphics.TextSprite
import app.graphics.TouchEvent
import app.graphics.TouchPhase
import com.andreyrebrik.klondike.GameRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private lateinit var run: GameRun

    @Before
    fun start() {
        GameRun.resetStorage()
        run = GameRun()
    }

    @After
    fun stop() = run.close()

    private val game get() = run.game
    private fun ids(pile: List<CardItem>) = run.ids(pile)
    private fun label(text: Regex) = run.locate { it is TextSprite && it.text.matches(text) }

    @Test
    fun playDealsANewGame() {
        run.play()
        // 28 = 1 + 2 + … + 7 cards are dealt to the columns, which leaves 24 in the stock. Each
        // column's last card is face up, and the games count is one.
        run.await("deal") { game.columns.sumOf { it.size } == 28 }
        assertEquals(24, game.closed.size)
        assertEquals((1..7).toList(), game.columns.map { it.size })
        assertEquals(List(7) { true }, game.columns.map { it.last().isOpened })
        assertEquals(1, GameStorage.currentStatistics["games"])
    }

    @Test
    fun stockDrawsOneOrThreeAndTheWasteTurnsBack() {
        // Four cards are in the stock. In one-card mode a draw moves only 21, the last one listed,
        // to the waste.
        run.save(closed = listOf(18, 19, 20, 21))
        run.play()
        run.stock()
        run.await("one drawn") { ids(game.opened) == listOf(21) }
        run.pause()

        // In three-card mode a draw moves 21, 20 and 19 face up, and the second draw takes the
        // last card, 18.
        GameStorage.currentMode.isOne = false
        run.save(closed = listOf(18, 19, 20, 21))
        run.play()
        run.stock()
        run.await("three drawn, turned over") { ids(game.opened) == listOf(21, 20, 19) && game.opened.all { it.isOpened } }
        run.stock()
        run.await("the last one") { game.closed.isEmpty() }
        // The empty stock shows the reload button, which turns the waste back.
        run.stock()
        run.await("turned back") { game.opened.isEmpty() && ids(game.closed) == listOf(18, 19, 20, 21) }
        // After the turn-back, the stock is in its first order again and every card is face down.
        assertEquals(false, game.closed.any { it.isOpened })

        // A turn-back button disabled while held gives no click on release.
        val button = TouchButton(DisplayContainer())
        var clicks = 0
        button.addListener("click") { clicks++; true }
        // BEGUN arrives while the button is enabled and ENDED arrives after setEnabled(false).
        button.dispatch(TouchEvent(button, "touch", TouchPhase.BEGUN, 0f, 0f))
        button.setEnabled(false)
        button.dispatch(TouchEvent(button, "touch", TouchPhase.ENDED, 0f, 0f))
        assertEquals(0, clicks)
    }

    @Test
    fun cardsMoveByTapToTheFirstLegalPlaceAndByDrag() {
        // K spades, Q hearts, J spades and J hearts: red on black, one rank down.
        run.save(columns = listOf(listOf(12), listOf(), listOf(24), listOf(10), listOf(23)))
        run.play()
        // The queen in column 2 goes to the first legal place, which is on the king in column 0.
        run.tap(run.inColumn(2, 0))
        run.await("queen on king") { ids(game.columns[0]) == listOf(12, 24) }

        // A red jack on a red queen is refused and goes home.
        run.drag(run.inColumn(4, 0), run.inColumn(0, 1))
        // A refused move changes no state that could be awaited, so a fixed wait comes before the
        // check.
        run.pass(300)
        assertEquals(listOf(23), ids(game.columns[4]))

        // A drag that the system cancels drops the card as a release does.
        run.drag(run.inColumn(3, 0), run.inColumn(0, 1), MotionEvent.ACTION_CANCEL)
        run.await("jack dropped on queen") { ids(game.columns[0]) == listOf(12, 24, 10) }
        // Only a king may go to an empty column, and a single ace or next card to its foundation.
        run.tap(run.inColumn(0, 2))
        // After a fixed wait the column must be unchanged, because the jack had no legal place to
        // go.
        run.pass(300)
        assertEquals(listOf(12, 24, 10), ids(game.columns[0]))
    }

    @Test
    fun lowCardsGoUpByThemselvesAndColumnTopsTurnOver() {
        // Two of spades on a face-down king of hearts; the ace of spades is up.
        run.save(columns = listOf(listOf(25, 1), listOf(12)), faceDown = setOf(25))
        run.play()
        // Both happen with no input: the two moves up on its own and the uncovered column top
        // turns over.
        run.await("two played and king turned") { ids(game.bats[0]) == listOf(0, 1) && game.columns[0].single().isOpened }
    }

    @Test
    fun undoTakesBackAMoveWithTheTurnItCaused() {
        // Column 1 holds a face-down 25 under 24, so moving 24 away turns 25 over, and one undo
        // must take back both the move and the turn.
        run.save(columns = listOf(listOf(12), listOf(25, 24)), faceDown = setOf(25))
        run.play()
        run.tap(run.inColumn(1, 1))
        run.await("moved and turned") { ids(game.columns[0]) == listOf(12, 24) && game.columns[1].single().isOpened }
        run.pass(200)
        run.undo()
        run.await("both undone") { ids(game.columns[0]) == listOf(12) && game.columns[1].map { it.isOpened } == listOf(false, true) }
    }

    @Test
    fun restartAsksFirstAndYesDealsAgain() {
        run.save(columns = listOf(listOf(12)))
        run.play()
        run.pass(200)
        // reload opens a confirmation, and No leaves the lone king in column 0.
        run.reload()
        run.tap(run.text("No"))
        run.pass(300)
        assertEquals(listOf(12), ids(game.columns[0]))

        // The back key closes the dialog, and the game stays.
        run.reload()
        run.text("No")
        run.pass(600)
        run.activity.onBackPressed()
        run.await("dialog closed") { run.shown { it is TextSprite && it.text == "No" }.isEmpty() }
        assertTrue(run.showing { it is SolitaireScreen })

        run.reload()
        run.tap(run.text("Yes"))
        // Yes deals a fresh game with 28 cards in the columns.
        run.await("new deal") { game.columns.sumOf { it.size } == 28 }
    }

    @Test
    fun timedModeShowsTheClockAndScoreModeTheScore() {
        run.save(columns = listOf(listOf(12)))
        run.play()
        // In timed mode a label reads from 00:01 to 00:09.
        label(Regex("00:0[1-9]"))
        run.pause()

        // Turning isTime off makes the label show the score instead of the clock.
        GameStorage.currentMode.isTime = false
        run.save(columns = listOf(listOf(12), listOf(1)), score = 10)
        run.play()
        // The two of spades goes up by itself: five points.
        label(Regex("15"))
    }

    @Test
    fun pauseSavesAndANewStartContinuesTheGame() {
        run.play()
        run.await("deal") { game.columns.sumOf { it.size } == 28 }
        run.pass(2000)
        val dealt = run.board()
        // Pause saves the board. After closing the run and resetting storage, the board no longer
        // matches, so the match after the new start must come from the saved game.
        run.pause()
        run.close()

        GameRun.resetStorage()
        assertNotEquals(dealt, run.board())
        run = GameRun()
        run.play()
        run.pass(2000)
        assertEquals(dealt, run.board())
    }

    @Test
    fun aRotationKeepsTheGameOnScreenLaidOutAnew() {
        run.save(columns = listOf(listOf(12)))
        run.play()
        val gameAlone = { run.showing { it is SolitaireScreen } && !run.showing { it is MenuScene } }
        run.await("game") { gameAlone() }
        val board = run.board()

        // A landscape configuration with the dp width and height swapped, followed by the surface
        // change to 1920 x 1080 that the GL view would get.
        val turned = Configuration(run.activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = run.activity.resources.configuration.screenHeightDp
            screenHeightDp = run.activity.resources.configuration.screenWidthDp
        }
        run.controller.configurationChange(turned)
        run.activity.gameView.onSurfaceChanged(null, 1920, 1080)
        run.pass(300)
        assertTrue(gameAlone())
        // The stage refits to a landscape size, and the board is unchanged.
        assertTrue(run.stage.fittedWidth > run.stage.fittedHeight)
        assertEquals(board, run.board())
    }
}
