/*
 * Shows up to three ranked score rows, each made of a number label, a date label after it, a
 * right-aligned score, and a thin bar underneath. setWidth2 lays out every row for a given width
 * and stores that width in width3. setStatistics fills the dates and scores from a list of maps,
 * then re-aligns those labels using the stored width, because their text widths have changed. Rows
 * without data keep the Empty string resource as the date and an empty score.
 */
package app.ui

import android.content.Context
import app.graphics.DisplayContainer
import app.graphics.GlSolidShape
import app.graphics.TextSprite
import com.andreyrebrik.klondike.R
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.floor

/**
 * Positions are centred on this container: x runs from minus half the width to plus half, and the
 * block of rows is centred on y zero.
 */
class StatisticsView(parent: DisplayContainer?, private val context: Context, width2: Float) : DisplayContainer() {
    private val numberLabel1 = TextSprite(this, 0F, 0F, "1.", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    private val numberLabel2 = TextSprite(this, 0F, 0F, "2.", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    private val numberLabel3 = TextSprite(this, 0F, 0F, "3.", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    private val dateLabel1 = TextSprite(this, 0F, 0F, context.getString(R.string.Empty), Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    private val dateLabel2 = TextSprite(this, 0F, 0F, context.getString(R.string.Empty), Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    private val dateLabel3 = TextSprite(this, 0F, 0F, context.getString(R.string.Empty), Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    private val scoreLabel1 = TextSprite(this, 0F, 0F, "", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    private val scoreLabel2 = TextSprite(this, 0F, 0F, "", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    private val scoreLabel3 = TextSprite(this, 0F, 0F, "", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.iconColor)
    /**
     * Each bar starts one unit wide, and setWidth2 gives it its real width.
     */
    private val bar1 = GlSolidShape(this, 0F, 0F, 1F, BoardLayout.strokeWidth, CardTheme.buttonTextColor)
    private val bar2 = GlSolidShape(this, 0F, 0F, 1F, BoardLayout.strokeWidth, CardTheme.buttonTextColor)
    private val bar3 = GlSolidShape(this, 0F, 0F, 1F, BoardLayout.strokeWidth, CardTheme.buttonTextColor)
    /**
     * Kept so that setStatistics can re-align labels against the last width passed to setWidth2.
     */
    private var width3: Float = width2

    init {
        this.parent = parent
        parent?.addChild(this)
        // Lays out once with the starting width. StatisticsPage.layoutContent calls setWidth2
        // again later.
        setWidth2(width2)
    }

    /**
     * Reads the value as a count of seconds. For example, 125 gives
     * "02:05", and 3600 gives "60:00" because minutes are never folded into hours.
     */
    private fun formatTime(totalSeconds: Long): String {
        // Minutes come from a float division that is then floored. The seconds are the Long
        // remainder. Both are zero-padded to two digits in the locale named by the LocaleLanguage
        // resource.
        val minutes = floor(totalSeconds / 60f).toInt()
        val seconds = totalSeconds % 60
        return String.format(Locale(context.getString(R.string.LocaleLanguage)), "%02d", minutes) +
                ":" + String.format(Locale(context.getString(R.string.LocaleLanguage)), "%02d", seconds)
    }

    fun setWidth2(width: Float) {
        width3 = width
        // Number labels are left-aligned, with their left edge smallMargin in from the left side.
        var w = -width * 0.5F
        w += BoardLayout.smallMargin
        numberLabel1.x = w + numberLabel1.width * 0.5F
        numberLabel2.x = w + numberLabel2.width * 0.5F
        numberLabel3.x = w + numberLabel3.width * 0.5F

        // The block runs from the top of row 1 to the bottom of bar3. Each gap between rows is two
        // radii plus one stroke, and the last bar adds one radius and one stroke, which gives 3
        // strokes and 5 radii. Row 1 is placed so the whole block is centred on zero.
        val h = numberLabel1.height + numberLabel2.height + numberLabel3.height + BoardLayout.strokeWidth * 3f + BoardLayout.radius * 5f
        numberLabel1.y = -h * 0.5F + numberLabel1.height * 0.5F
        // Each gap holds the bar of the row above it, centred one radius below that label's
        // bottom.
        numberLabel2.y = numberLabel1.y + numberLabel1.height * 0.5F + BoardLayout.radius * 2f + BoardLayout.strokeWidth + numberLabel2.height * 0.5F
        numberLabel3.y = numberLabel2.y + numberLabel2.height * 0.5F + BoardLayout.radius * 2f + BoardLayout.strokeWidth + numberLabel3.height * 0.5F

        // Date labels are left-aligned at headerHeight from the left side, leaving room for the
        // numbers.
        val minX = -width * 0.5F + BoardLayout.headerHeight
        dateLabel1.x = minX + dateLabel1.width * 0.5F
        dateLabel2.x = minX + dateLabel2.width * 0.5F
        dateLabel3.x = minX + dateLabel3.width * 0.5F
        dateLabel1.y = numberLabel1.y
        dateLabel2.y = numberLabel2.y
        dateLabel3.y = numberLabel3.y

        // Score labels are right-aligned, smallMargin in from the right side.
        val maxX = +width * 0.5F - BoardLayout.smallMargin
        scoreLabel1.x = maxX - scoreLabel1.width * 0.5F
        scoreLabel2.x = maxX - scoreLabel2.width * 0.5F
        scoreLabel3.x = maxX - scoreLabel3.width * 0.5F
        scoreLabel1.y = numberLabel1.y
        scoreLabel2.y = numberLabel2.y
        scoreLabel3.y = numberLabel3.y

        // Bars span the width minus smallMargin on each side. Their x is never changed here, so
        // they stay wherever they were created.
        val w2 = width - BoardLayout.smallMargin * 2f
        bar1.y = numberLabel1.y + numberLabel1.height * 0.5F + BoardLayout.radius + BoardLayout.strokeWidth * 0.5F
        bar1.width = w2
        bar2.y = numberLabel2.y + numberLabel2.height * 0.5F + BoardLayout.radius + BoardLayout.strokeWidth * 0.5F
        bar2.width = w2
        bar3.y = numberLabel3.y + numberLabel3.height * 0.5F + BoardLayout.radius + BoardLayout.strokeWidth * 0.5F
        bar3.width = w2
    }

    fun setStatistics(statisticsArray: List<Map<String, Any>>, displayTime: Boolean) {
        var scoreDate1 = context.getString(R.string.Empty)
        var scoreDate2 = context.getString(R.string.Empty)
        var scoreDate3 = context.getString(R.string.Empty)
        var scoreText1 = ""
        var scoreText2 = ""
        var scoreText3 = ""

        // Rows follow list position, so only indices 0 to 2 reach a row, and any later entries
        // match no branch. An entry that lacks a date or a score is skipped and its row keeps the
        // placeholder. For example, if entry 0 is skipped, row 1 stays empty while entry 1 still
        // fills row 2.
        for (k in statisticsArray.indices) {
            val statistics = statisticsArray[k]
            // The date is read as epoch milliseconds, as java.util.Date expects.
            val date = statistics["date"] as Long?
            val score = statistics["score"] as Long?
            if (date != null && score != null) {
                // Formats the date in medium style, in the same resource locale that formatTime
                // uses.
                val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale(context.getString(R.string.LocaleLanguage)))
                val mDate = Date(date)
                val scoreDate = dateFormat.format(mDate)
                // Time modes show the score as minutes and seconds, and other modes show the plain
                // number. For example, 95 shows as 01:35 or as 95.
                val scoreText = when (displayTime) {
                    true -> formatTime(score)
                    false -> score.toString()
                }

                when (k) {
                    0 -> {
                        scoreDate1 = scoreDate
                        scoreText1 = scoreText
                    }
                    1 -> {
                        scoreDate2 = scoreDate
                        scoreText2 = scoreText
                    }
                    2 -> {
                        scoreDate3 = scoreDate
                        scoreText3 = scoreText
                    }
                }
            }
        }

        // New text changes label widths, so x is recomputed from the same edges that setWidth2
        // uses. y keeps the value setWidth2 gave it.
        var w = -width3 * 0.5F
        val minX = w + BoardLayout.headerHeight
        val maxX = width3 * 0.5F - BoardLayout.smallMargin
        dateLabel1.text = scoreDate1
        scoreLabel1.text = scoreText1
        dateLabel1.x = minX + dateLabel1.width * 0.5F
        scoreLabel1.x = maxX - scoreLabel1.width * 0.5F

        dateLabel2.text = scoreDate2
        scoreLabel2.text = scoreText2
        dateLabel2.x = minX + dateLabel2.width * 0.5F
        scoreLabel2.x = maxX - scoreLabel2.width * 0.5F

        dateLabel3.text = scoreDate3
        scoreLabel3.text = scoreText3
        dateLabel3.x = minX + dateLabel3.width * 0.5F
        scoreLabel3.x = maxX - scoreLabel3.width * 0.5F
    }
}
