/*
 * Tests winning and the statistics screen through GameRun. win sets up a game that is one
 * automatic move from solved, plays it, and waits for the solved screen to stand alone. The tests
 * check the counters and best scores written to GameStorage, the texts on the solved and
 * statistics screens, the review counter, and page swiping.
 */
package app.ui

import app.graphics.CircleShape
import com.andreyrebrik.klondike.GameRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WinTest {
    private lateinit var run: GameRun

    @Before
    fun start() {
        GameRun.resetStorage()
        run = GameRun()
    }

    @After
    fun stop() = run.close()

    /**
     * One stored result: a fixed timestamp and a score.
     */
    private fun result(score: Long) = mapOf<String, Any>("date" to 1_600_000_000_000L, "score" to score)

    /** Plays a game with every card up but the king of diamonds, which goes up by itself, until the win screen stands alone. */
    private fun win(score: Int = 0) {
        run.save(columns = listOf(listOf(51)), bats = listOf((0..12).toList(), (13..25).toList(), (26..38).toList(), (39..50).toList()), score = score)
        run.play()
        run.await("won") { run.showing { it is SolvedScreen } && !run.showing { it is SolitaireScreen } }
    }

    @Test
    fun aWonGameCountsShowsTheResultAndTheBestThreeAndReloadDealsAgain() {
        // Four games, two wins and three stored results exist before this win.
        GameStorage.updateStatistics(4, 2, arrayListOf(result(120), result(180), result(240)))
        win(score = 90)

        assertEquals(2 + 1, GameStorage.currentStatistics["wins"])
        // The new 90 goes to the front and the list stays at three entries, so 240 drops off.
        assertEquals(listOf(90L, 120L, 180L), (GameStorage.currentStatistics["scores"] as List<*>).map { (it as Map<*, *>)["score"] })
        run.text("Solved!")
        // Scores show as times: 120 as 02:00, 180 as 03:00, and 90 as 01:30.
        run.text("02:00")
        run.text("03:00")
        // The time of this game heads the list and shows as the result.
        assertEquals(2, run.shown { it is app.graphics.TextSprite && it.text == "01:30" }.size)

        // On the win screen the bottom-right button deals a new game.
        run.bottomRightButton()
        run.await("dealt again") { run.game.columns.sumOf { it.size } == 28 }
        assertTrue(run.showing { it is SolitaireScreen })
    }

    @Test
    fun leavingTheWinScreenTheFifthTimeAsksForAReview() {
        // rate starts at 5. Leaving by the bottom-left button asks for the review, which sets rate
        // to -500, and the next win adds one.
        GameStorage.rate = 5
        win()
        run.bottomLeftButton()
        run.await("review finished") { GameStorage.rate == -500 }
        // After a review the counter counts back up with the next win.
        run.await("home") { !run.showing { it is SolvedScreen } }
        win()
        run.await("counted up") { GameStorage.rate == -499 }
    }

    @Test
    fun statisticsShowEachModeAndASwipeMovesOnePage() {
        GameStorage.oneTimeStatistics = mapOf("games" to 4, "wins" to 1, "scores" to arrayListOf(result(125)))
        GameStorage.threeTimeStatistics = mapOf("games" to 10, "wins" to 5, "scores" to arrayListOf(result(61), result(62)))
        run.bottomLeftButton()
        // One-card page: 1 win out of 4 games is 25%, and the best score, 125, shows as 02:05.
        run.text("1 (25%)")
        run.text("02:05")
        run.text("4")
        // Top to bottom: the best three, the pie, the total, the wins.
        val pie = run.locate { it is CircleShape && it.parent is StatsPanel }
        // The gaps of one text size and one toolbar height keep the parts apart.
        assertTrue(run.text("3.").y + BoardLayout.textSize < pie.y - BoardLayout.toolbarHeight)
        assertTrue(pie.y + BoardLayout.toolbarHeight < run.text("Total: ").y)
        assertTrue(run.text("Total: ").y < run.text("Wins: ").y)

        val from = run.text("1 (25%)")
        // A 150-unit swipe to the left moves to the three-card page, where 5 wins out of 10 is 50%
        // and 62 shows as 01:02.
        run.drag(from, app.graphics.PointF(from.x - 150f, from.y))
        run.text("5 (50%)")
        run.text("01:02")
        // The first page's win text is no longer shown.
        assertEquals(listOf<Any>(), run.shown { it is app.graphics.TextSprite && it.text == "1 (25%)" })
    }
}
