/*
 * Lays out the end-of-game screen: a title, the final result, a mode panel, a score list, and home
 * and reload buttons, all placed against the stage's size and insets. showResult fills in the
 * result text, the mode and the score list from GameStorage, then reruns the layout through
 * applyPending. Each onShow updates a counter kept in GameStorage; once the counter reaches five,
 * the screen asks the review manager for a review flow, and a finished flow pushes the counter far
 * negative. The buttons only dispatch events named MainMenu and Game to listeners on this view.
 */
package app.ui

import android.content.Context
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.TextSprite
import app.ui.GameStorage as Storage
import com.andreyrebrik.klondike.MainActivity
import com.andreyrebrik.klondike.R
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Locale
import kotlin.math.floor

// Screen shown after a game is solved, with the result, the game mode and the score list.
class SolvedScreen(context: Context) : BaseView(context) {
    private val titleLabel = TextSprite(this, 0f, 0f, context.getString(R.string.Solved),
        font = Fonts.regular, fontSize = BoardLayout.iconSize,
        dummyTexture = CardAssets.dummy, fillColor = CardTheme.titleColor)

    private val timeLabel = TextSprite(this, 0f, 0f, "00:00",
        font = Fonts.regular, fontSize = BoardLayout.iconSize,
        dummyTexture = CardAssets.dummy, fillColor = CardTheme.titleColor)

    /**
     * Starts with a placeholder mode; showResult replaces it with a copy of the current mode.
     */
    private val modePanel = ModePanel(this, Storage.GameMode(isOne = false, isTime = false))
    /**
     * Created at full stage width; resize then sets its real width for the layout mode.
     */
    private val scoreList = StatisticsView(this, context, GameEngine.instance.stage.fittedWidth)

    private val homeButton = Button(this, CardAssets.homeIcon, false)

    private val reloadButton = Button(this, CardAssets.reloadIcon, false)

    init {
        homeButton.addListener("click", ::homeClick)
        reloadButton.addListener("click", ::reloadClick)
        // Running the layout here gives every element a position before the first showing.
        resize()
    }

    // Every fifth time asks for a Play review; a negative counter only counts back up.
    override fun onShow() {
        super.onShow()
        // Each showing below five adds one, so the review is requested on the showing after the counter
        // reaches five, then the counter restarts at zero.
        if (Storage.rate >= 5) {
            // The counter is reset and saved before the review is requested, so it restarts even
            // if the request fails or never completes.
            Storage.rate = 0
            Storage.saveToPreferences(context)
            val reviewManager = ReviewManagerFactory.create(context)
            val request = reviewManager.requestReviewFlow()
            // The flow is launched only from this callback, after the request task has finished.
            request.addOnCompleteListener { task ->
                onReviewRequested(reviewManager, task)
            }
        } else {
            Storage.rate++
            Storage.saveToPreferences(context)
        }
    }

    override fun resize() {
        super.resize()
        val stage = GameEngine.instance.stage

        titleLabel.x = stage.offsetX
        titleLabel.y = stage.insetTop + BoardLayout.rowSpacing + BoardLayout.infoHeight * 0.5f
        // Height left below the title after removing the bottom inset, the status height and the
        // result label. For example, a fitted height of 1920, zero insets, titleLabel.bottom 300,
        // statusHeight 100 and timeLabel height 80 leave 1440.
        val freeSpace = stage.fittedHeight - stage.insetBottom - (BoardLayout.statusHeight + titleLabel.bottom) - timeLabel.height
        // Layout mode 1 stacks the mode panel above the score list.
        val minSpace = if (BoardLayout.layoutMode == 1) modePanel.height + BoardLayout.cardGap else 0f
        // Splits what remains into three equal gaps, rounded down. With 1440 free, a 200 panel
        // plus a 20 gap, and a 600 list, padding is floor((1440 - 220 - 600) / 3) = 206.
        val padding = floor((freeSpace - minSpace - scoreList.height) / 3f)

        timeLabel.x = stage.offsetX
        timeLabel.top = titleLabel.bottom + padding

        // In any other layout mode, the panel sits at the left and the list fills the width to its
        // right, both centred on the same y.
        modePanel.x = if (BoardLayout.layoutMode == 1) stage.offsetX else stage.insetLeft + BoardLayout.innerPadding + modePanel.width * 0.5f
        modePanel.y = timeLabel.bottom + padding + (if (BoardLayout.layoutMode == 1) modePanel.height else scoreList.height) * 0.5f
        // Width is set before x, because the x calculation uses scoreList.width.
        scoreList.setWidth2(if (BoardLayout.layoutMode == 1) stage.safeWidth else stage.fittedWidth - stage.insetRight - modePanel.right)
        scoreList.x = if (BoardLayout.layoutMode == 1) stage.offsetX else modePanel.right + BoardLayout.cardGap + scoreList.width * 0.5f
        scoreList.y = if (BoardLayout.layoutMode == 1) modePanel.bottom + BoardLayout.cardGap + scoreList.height * 0.5f else modePanel.y

        homeButton.left = stage.insetLeft + BoardLayout.innerPadding
        homeButton.bottom = stage.fittedHeight - stage.insetBottom - BoardLayout.innerPadding

        reloadButton.right = stage.fittedWidth - stage.insetRight - BoardLayout.innerPadding
        // Copies the home button's centre y, so both buttons sit on one line at the bottom.
        reloadButton.y = homeButton.y
    }

    override fun applyPending() {
        super.applyPending()
        // Layout reruns after pending changes are applied, because new text and statistics can
        // change the sizes that resize reads.
        resize()
    }

    fun showResult(score: Int) {
        val mode = Storage.currentMode
        val isTimeMode = mode.isTime

        // In time mode the score shows as minutes and seconds; in other modes it shows as the bare
        // number.
        timeLabel.text = if (isTimeMode) formatTime(score) else score.toString()
        
        // A copy, so the panel holds its own instance, separate from Storage.currentMode.
        modePanel.mode = mode.copy()
        scoreList.setStatistics(Storage.currentStatistics["scores"] as List<Map<String, Long>>, isTimeMode)

        applyPending()
    }

    private fun formatTime(totalSeconds: Int): String {
        // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 02:05; minutes above 99
        // print all their digits.
        val minutes = floor(totalSeconds / 60f)
        val seconds = totalSeconds % 60

        // Digits follow the locale built from the app's LocaleLanguage string.
        val locale = Locale(context.getString(R.string.LocaleLanguage))
        val minutesStr = String.format(locale, "%02d", minutes.toInt())
        val secondsStr = String.format(locale, "%02d", seconds)
        return "$minutesStr:$secondsStr"
    }

    private fun homeClick(event: GameEvent): Boolean {
        dispatch(GameEvent(this, "MainMenu"))
        return true
    }

    private fun reloadClick(event: GameEvent): Boolean {
        dispatch(GameEvent(this, "Game"))
        return true
    }

    private fun onReviewRequested(reviewManager: ReviewManager, request: Task<ReviewInfo>) {
        // A failed request shows nothing and leaves the counter at zero.
        if (request.isSuccessful) {
            val review = request.result
            // The context is cast to MainActivity because launching the flow needs an activity.
            val flow = reviewManager.launchReviewFlow(context as MainActivity, review)
            // Failures are dropped; onReviewFinished runs on completion whether or not the flow
            // succeeded.
            flow.addOnFailureListener { ignoreError(it) }.addOnCompleteListener { onReviewFinished(it) }
        }
    }

    private fun ignoreError(e: Exception) {}

    // Push the counter far back so the review prompt waits many more times.
    private fun onReviewFinished(task: Task<Void>) {
        // From -500, it takes 505 showings to raise the counter to five, and the showing after
        // that requests a review again.
        Storage.rate = -500
        Storage.saveToPreferences(context)
    }
}
