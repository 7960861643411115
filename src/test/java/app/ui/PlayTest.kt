package app.ui

import app.graphics.PointF
import app.graphics.TextSprite
import com.andreyrebrik.klondike.GameRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

    private val game get() = GameStorage.currentSave["game"] as GameData
    private val small get() = BoardLayout.headerOffset * 0.5f
    private val buttonY get() = run.stage.insetTop + BoardLayout.innerPadding + small

    private fun play() = run.tap(run.stage.offsetX, run.stage.insetTop + BoardLayout.infoHeight + BoardLayout.rowSpacing * 2f + BoardLayout.panelWidth * 0.5f)
    /** Back to the menu, once the game has faded out. */
    private fun pause() {
        run.tap(run.stage.insetLeft + BoardLayout.innerPadding + small, buttonY)
        run.pass(300)
    }
    private fun undo() = run.tap(run.stage.insetLeft + BoardLayout.innerPadding + small * 3f + BoardLayout.cardGap, buttonY)
    private fun reload() = run.tap(run.stage.fittedWidth - run.stage.insetRight - BoardLayout.innerPadding - small, buttonY)
    private fun stock() = run.tap(BoardLayout.computeTopPosition())

    /** Where card j of column i lies now. */
    private fun inColumn(i: Int, j: Int): PointF = game.columns[i].let { c ->
        BoardLayout.computeDealPosition(i, j, c.size, c.takeWhile { !it.isOpened }.size)
    }

    private fun ids(pile: List<CardItem>) = pile.map { it.index }
    private fun board() = (game.columns + game.bats + listOf(game.closed, game.opened)).map { ids(it) }
    private fun label(text: Regex) = run.locate { it is TextSprite && it.text.matches(text) }

    /**
     * Saves a game of the current mode to continue; card ids are suit * 13 + rank, every card face-up but those listed.
     * The cards left over lie face-down in the stock, or spread over the columns when the stock is given.
     */
    private fun save(closed: List<Int> = listOf(), columns: List<List<Int>> = listOf(), bats: List<List<Int>> = listOf(listOf(0)),
                     faceDown: Set<Int> = setOf(), score: Int = 0) {
        val g = GameData()
        closed.forEach { g.closed.add(CardItem(it, false)) }
        columns.forEachIndexed { i, c -> c.forEach { g.columns[i].add(CardItem(it, it !in faceDown)) } }
        bats.forEachIndexed { i, b -> b.forEach { g.bats[i].add(CardItem(it, true)) } }
        val rest = ((0..51) - (closed + columns.flatten() + bats.flatten()).toSet()).sortedBy { it % 13 }
        if (closed.isEmpty()) rest.forEach { g.closed.add(CardItem(it, false)) }
        // Round the columns, so that the highest cards end up on top.
        else rest.forEachIndexed { i, id -> g.columns[i % 7].add(CardItem(id, i >= rest.size - 7)) }
        GameStorage.saveCurrentGame(g, score, mutableListOf())
    }

    @Test
    fun playDealsANewGame() {
        play()
        run.await("deal") { game.columns.sumOf { it.size } == 28 }
        assertEquals(24, game.closed.size)
        assertEquals((1..7).toList(), game.columns.map { it.size })
        assertEquals(List(7) { true }, game.columns.map { it.last().isOpened })
        assertEquals(1, GameStorage.currentStatistics["games"])
    }

    @Test
    fun stockDrawsOneOrThreeAndTheWasteTurnsBack() {
        save(closed = listOf(18, 19, 20, 21))
        play()
        stock()
        run.await("one drawn") { ids(game.opened) == listOf(21) }
        pause()

        GameStorage.currentMode.isOne = false
        save(closed = listOf(18, 19, 20, 21))
        play()
        stock()
        run.await("three drawn, turned over") { ids(game.opened) == listOf(21, 20, 19) && game.opened.all { it.isOpened } }
        stock()
        run.await("the last one") { game.closed.isEmpty() }
        // The empty stock shows the reload button, which turns the waste back.
        stock()
        run.await("turned back") { game.opened.isEmpty() && ids(game.closed) == listOf(18, 19, 20, 21) }
        assertEquals(false, game.closed.any { it.isOpened })
    }

    @Test
    fun cardsMoveByTapToTheFirstLegalPlaceAndByDrag() {
        // K spades, Q hearts, J spades and J hearts: red on black, one rank down.
        save(columns = listOf(listOf(12), listOf(), listOf(24), listOf(10), listOf(23)))
        play()
        run.tap(inColumn(2, 0))
        run.await("queen on king") { ids(game.columns[0]) == listOf(12, 24) }

        // A red jack on a red queen is refused and goes home.
        run.drag(inColumn(4, 0), inColumn(0, 1))
        run.pass(300)
        assertEquals(listOf(23), ids(game.columns[4]))

        run.drag(inColumn(3, 0), inColumn(0, 1))
        run.await("jack dropped on queen") { ids(game.columns[0]) == listOf(12, 24, 10) }
        // Only a king may go to an empty column, and a single ace or next card to its foundation.
        run.tap(inColumn(0, 2))
        run.pass(300)
        assertEquals(listOf(12, 24, 10), ids(game.columns[0]))
    }

    @Test
    fun lowCardsGoUpByThemselvesAndColumnTopsTurnOver() {
        // Two of spades on a face-down king of hearts; the ace of spades is up.
        save(columns = listOf(listOf(25, 1), listOf(12)), faceDown = setOf(25))
        play()
        run.await("two played and king turned") { ids(game.bats[0]) == listOf(0, 1) && game.columns[0].single().isOpened }
    }

    @Test
    fun undoTakesBackAMoveWithTheTurnItCaused() {
        save(columns = listOf(listOf(12), listOf(25, 24)), faceDown = setOf(25))
        play()
        run.tap(inColumn(1, 1))
        run.await("moved and turned") { ids(game.columns[0]) == listOf(12, 24) && game.columns[1].single().isOpened }
        run.pass(200)
        undo()
        run.await("both undone") { ids(game.columns[0]) == listOf(12) && game.columns[1].map { it.isOpened } == listOf(false, true) }
    }

    @Test
    fun restartAsksFirstAndYesDealsAgain() {
        save(columns = listOf(listOf(12)))
        play()
        run.pass(200)
        reload()
        run.tap(run.locate { it is TextSprite && it.text == "No" })
        run.pass(300)
        assertEquals(listOf(12), ids(game.columns[0]))

        reload()
        run.tap(run.locate { it is TextSprite && it.text == "Yes" })
        run.await("new deal") { game.columns.sumOf { it.size } == 28 }
    }

    @Test
    fun timedModeShowsTheClockAndScoreModeTheScore() {
        save(columns = listOf(listOf(12)))
        play()
        label(Regex("00:0[1-9]"))
        pause()

        GameStorage.currentMode.isTime = false
        save(columns = listOf(listOf(12), listOf(1)), score = 10)
        play()
        // The two of spades goes up by itself: five points.
        label(Regex("15"))
    }

    @Test
    fun pauseSavesAndANewStartContinuesTheGame() {
        play()
        run.await("deal") { game.columns.sumOf { it.size } == 28 }
        run.pass(2000)
        val dealt = board()
        pause()
        run.close()

        GameRun.resetStorage()
        assertNotEquals(dealt, board())
        run = GameRun()
        play()
        run.pass(2000)
        assertEquals(dealt, board())
    }
}
