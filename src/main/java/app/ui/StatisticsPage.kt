/*
 * Builds one page of the statistics carousel for a single game mode: a mode header, a top-scores
 * view and a summary panel of games and wins. bindData reads that mode's statistics from
 * GameStorage and pushes them into the summary and the scores view. layoutContent positions the
 * three parts from the stage size and BoardLayout.layoutMode. In mode 1 the summary sits below the
 * scores; otherwise it sits on the right.
 */
package app.ui

import android.content.Context
import app.graphics.DisplayContainer
import app.graphics.GameEngine
import kotlin.math.floor

/** Evaluates and displays the statistics.
 */

class StatisticsPage(parent: DisplayContainer?, private val context: Context, private val mode: GameStorage.GameMode) : DisplayContainer() {

    private val content = DisplayContainer()
    private val header = ModePanel(this, mode)
    private val statisticsView = StatisticsView(this, context, GameEngine.instance.stage.safeWidth)
    private val summary = StatsPanel(this, context)

    // Public

    fun bindData() {
        // Gathering Data
        val statistics = GameStorage.getStatistics(mode)
        // Missing or non-Int entries fall back to zero, so a mode with no saved games shows 0
        // games and 0 wins.
        summary.updateValues((statistics["games"] as? Int) ?:0, (statistics["wins"] as? Int) ?:0)
        // A missing scores list becomes empty, which leaves every score row at its placeholder.
        // mode.isTime selects time formatting for the scores.
        statisticsView.setStatistics((statistics["scores"] as? List<Map<String, Any>>) ?: ArrayList(), mode.isTime)
    }

    // Layout

    fun layoutContent() {
        content.width = GameEngine.instance.stage.fittedWidth
        content.height = GameEngine.instance.stage.safeHeight

        // Calculate Layout
        val minY = CardAssets.threeCardIcon.width / GameEngine.instance.stage.scale + BoardLayout.cardGap + statisticsView.height + if (BoardLayout.layoutMode == 1) summary.height else 0f
        // maxX is the width available to the header and scores view. Outside mode 1, the summary
        // width plus padding on both sides is taken off it.
        val maxX = GameEngine.instance.stage.safeWidth - if (BoardLayout.layoutMode == 1) 0F else summary.width + BoardLayout.innerPadding * 2F
        // minY adds up the icon height, the card gap, the scores view height and, in mode 1, the
        // summary height. maxY is the height left over after that.
        val maxY = GameEngine.instance.stage.safeHeight - minY
        val columns = if (BoardLayout.layoutMode == 1) 3F else 2F
        // The leftover height is split into equal shares, three in mode 1 and two otherwise, and
        // each share is floored to whole units. The header is placed one share down from the top,
        // and in mode 1 the summary sits one share below the scores.
        val offset = floor(maxY / columns)

        // Coordinates are centred on the content, so this starts at the left edge, moves past the
        // left inset and then to the middle of the maxX band.
        header.x = -content.width * 0.5f + GameEngine.instance.stage.insetLeft + maxX * 0.5f
        header.y = -content.height * 0.5f + offset +
                CardAssets.threeCardIcon.height / GameEngine.instance.stage.scale * 0.5f

        // The scores view takes the same width and centre x as the header. Its top edge sits one
        // card gap below the bottom of the icon.
        statisticsView.setWidth2(maxX)
        statisticsView.x = header.x
        statisticsView.y = header.y +
                CardAssets.threeCardIcon.height / GameEngine.instance.stage.scale * 0.5f + BoardLayout.cardGap + statisticsView.height * 0.5f

        // summary on the right or stacked below stats depending on layout mode.
        summary.x = if (BoardLayout.layoutMode == 1) header.x else content.width * 0.5f - GameEngine.instance.stage.insetRight - BoardLayout.innerPadding - summary.width * 0.5f
        // Outside mode 1, the summary is vertically centred at zero, right-aligned against the
        // right inset with innerPadding to spare.
        summary.y = if (BoardLayout.layoutMode == 1) statisticsView.bottom + offset + summary.height * 0.5f else 0F
    }

    // Construction

    init {
        this.parent = parent
        parent?.addChild(this)

        addChild(content)
        // Lays out once at construction. StatisticsScreen.resize calls this again later.
        layoutContent()
    }
}
