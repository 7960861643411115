/*
 * Win statistics block: a circular background with a pie sector, and two rows that each pair a
 * caption with a value. The constructor stacks these vertically around y = 0 once. updateValues
 * then fills in the numbers, turns the win share into both a percentage and a sector angle, and
 * realigns the columns to the new text widths.
 */
package app.ui

import android.content.Context
import app.graphics.CircleShape
import app.graphics.DisplayContainer
import app.graphics.TextSprite
import com.andreyrebrik.klondike.R
import kotlin.math.ceil

class StatsPanel(parent: DisplayContainer?, private val context: Context) : DisplayContainer() {
    private val pieBackground: CircleShape
    private val pieChart: PieSector
    private val totalLabel: TextSprite
    private val totalValueLabel: TextSprite
    private val winLabel: TextSprite
    private val winValueLabel: TextSprite

    init {
        pieBackground = CircleShape(this, BoardLayout.toolbarHeight, CardTheme.warningBackground)
        pieChart = PieSector(this, BoardLayout.toolbarHeight, 0f, CardTheme.accentColor)
        totalLabel = TextSprite(this, 0f, 0f, context.getString(R.string.total) + ": ", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.clearColor)
        totalValueLabel = TextSprite(this, 0f, 0f, "0", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.clearColor)
        winLabel = TextSprite(this, 0f, 0f, context.getString(R.string.statistics_wins) + ": ", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.clearColor)
        winValueLabel = TextSprite(this, 0f, 0f, "0", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.clearColor)

        this.parent = parent
        parent?.addChild(this)
        // Top is minus half the whole stack height (pie, gap and both label rows), which centers
        // the stack on y = 0.
        pieBackground.top = -(pieBackground.height + BoardLayout.cardGap + totalLabel.height + winLabel.height) * 0.5f
        pieChart.y = pieBackground.y
        totalLabel.top = pieBackground.bottom + BoardLayout.cardGap
        totalLabel.right = 0f
        totalValueLabel.y = totalLabel.y
        winLabel.top = totalLabel.bottom
        winLabel.right = 0f
        winValueLabel.y = winLabel.y
    }

    fun updateValues(total: Int, wins: Int) {
        totalValueLabel.text = total.toString()
        // Both ratios round up and fall back to 0 when there are no games, so no division happens
        // then; 3 wins of 8 give ceil(37.5) = 38% and a 135° sector.
        val per = if (total == 0) 0 else ceil(wins.toFloat() / total * 100f).toInt()
        winValueLabel.text = wins.toString() + " (" + per + "%)"
        pieChart.setStrength(if (total == 0) 0f else ceil(wins.toFloat() / total * 360f))
        
        val maxLabelWidth = kotlin.math.max(totalLabel.width, winLabel.width)
        val maxValueWidth = kotlin.math.max(totalValueLabel.width, winValueLabel.width)
        // Captions right-align at one shared edge and values left-align from it, with the whole
        // block centered on x = 0. For example, captions 120 and 100 wide and values 40 and 80
        // wide give an offset of 100 and a shared edge at 20.
        val totalWidth = maxLabelWidth + maxValueWidth
        val offset = totalWidth / 2f

        totalLabel.right = -offset + maxLabelWidth
        totalValueLabel.left = totalLabel.right
        winLabel.right = totalLabel.right
        winValueLabel.left = totalValueLabel.left
    }
}
