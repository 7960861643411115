/*
 * Computes the board geometry on resize and returns card centre positions for the seven piles, the
 * four foundations, the stock and the fanned cards. resize must run before any compute method,
 * because unit, cardWidth, cardSpacing, columnGap, the margins and the top offsets are set only
 * there and are zero until then. layoutMode, also chosen in resize, decides whether foundations
 * and stock share the row above the seven columns (mode 1) or are placed from the right edge
 * (modes 2 and 3). Each position is read from the stage of GameEngine.instance at call time.
 */
package app.ui

import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.PointF
import app.graphics.Size
import kotlin.math.floor

object BoardLayout {
    val instance get() = this
    private var contentWidth = 0f
    private var contentHeight = 0f
    var maxWidth = 0f
    var maxHeight = 0f
    var rowSpacing = 0f
    private var leftMargin = 0f
    private var rightMargin = 0f
    private var stackTop = 0f
    private var dealTop = 0f
    private var fanStep = 0f
    /**
     * Suffix set only by resize to match the chosen unit; because it is lateinit, reading it
     * before the first resize throws UninitializedPropertyAccessException.
     */
    lateinit var qualificator: String
    private var sizeLevel = 1
    private var unit = 0f
    var cardWidth = 0f
    var cardSpacing = 0f
    var gap = 0f
    private var columnGap = 0f
    private var halfUnit = 0f
    var scale = 2f
    var layoutMode = 1
    var iconSize = 48
    var buttonSize = 32
    var textSize = 18
    var smallTextSize = 18
    var smallMargin = 16f
    var headerHeight = 46f
    var padding = 16f
    var radius = 5f
    var strokeWidth = 1f
    var spacing = 8f
    var shadowSize = 3f
    var panelWidth = 96f
    var borderWidth = 5f
    var headerOffset = 50f
    var stackOffset = 3f
    var innerPadding = 10f
    var cardGap = 10f
    var buttonHeight = 44f
    var tinyPadding = 8f
    var bottomHeight = 90f
    var toolbarHeight = 82f
    var innerSpacing = 8f
    var outerSpacing = 8f
    var labelHeight = 22f
    var pileWidth = 96f
    var infoHeight = 62f
    var footerHeight = 96f
    var topBarHeight = 66f
    var statusHeight = 60f
    var animationDelay = 100L

    private var tinyGap = 4f
    private var smallGap = 20f
    private var cardSlotHeight = 84f

    private var presetSizes = listOf(
        Size(0f, 0f),
        Size(150f, 106f),
        Size(354f, 270f)
    )

    private var dialogWidth = 160f
    private var lineSpacing = 8f
    private var footerPadding = 40f

    /**
     * Only the last three indexes of count spread out: with count 5, index 4 gets stackDepth 0,
     * index 3 gets 1 and indexes 2 down to 0 all get 2, so earlier cards sit under the third card
     * and each step moves unit pixels left.
     */
    fun computeFanPosition(count: Int, index: Int): PointF {
        // Any count up to index is lifted to index + 1, which makes offset at most 2 and
        // stackDepth at least 0.
        val localIndex = if (count <= index) index + 1 else count
        var offset = index - (localIndex - 1)
        offset = offset + 2
        offset = if (offset < 0) 0 else offset
        val stackDepth = 2 - offset
        val stage = GameEngine.instance.stage
        val baseX = stage.fittedWidth - stage.insetRight - if (layoutMode == 1) rightMargin else columnGap
        // Going left from the stock's right edge by one card width and columnGap reaches the
        // column left of the stock; taking off half a card then gives its centre.
        val x = baseX - cardWidth - columnGap - unit * stackDepth - cardWidth * 0.5f
        val y = dealTop + (if (layoutMode == 1) 0f else cardSpacing + cardGap) + (if (layoutMode == 2) cardSpacing + columnGap else 0f)
        return PointF(x, y)
    }

    fun computeFoundationPosition(index: Int): PointF {
        val direction = if (layoutMode == 1) 1f else -1.0f
        val stage = GameEngine.instance.stage
        val baseX = if (layoutMode == 1) stage.insetLeft + leftMargin else stage.fittedWidth - stage.insetRight - columnGap
        // Mode 2 folds the foundations into two columns counted from the right: index 0 gets
        // column 1 and index 1 column 0, and indexes 2 and 3 repeat this on a second row; mode 3
        // reverses them into one row, so index 0 is farthest left.
        val columnIndex = if (layoutMode == 2) (4 - index - 1) % 2 else if (layoutMode == 3) 4 - index - 1 else index
        val x = baseX + direction * (columnGap + cardWidth) * columnIndex + direction * cardWidth * 0.5f
        val y = dealTop + (if (layoutMode == 2) (cardSpacing + cardGap) * floor(index * 0.5f) else 0f)
        return PointF(x, y)
    }

    fun computeStockPosition(): PointF {
        val stage = GameEngine.instance.stage
        val x = stage.fittedWidth - stage.insetRight - (if (layoutMode == 1) rightMargin else columnGap) - cardWidth * 0.5f
        // Mode 1 keeps the stock on the foundation row, mode 3 puts it one row down and mode 2 two
        // rows down, below its two foundation rows.
        val y = dealTop + (if (layoutMode == 1) 0f else cardSpacing + cardGap) + (if (layoutMode == 2) cardSpacing + columnGap else 0f)
        return PointF(x, y)
    }

    // The first `depth` cards of a pile use the half step, the rest the full step;
    // the pile is compressed when it would run past the bottom of the stage.
    fun computeDealPosition(pileIndex: Int, amount: Int, total: Int, depth: Int): PointF {
        val maxDepth = depth
        // Height the pile needs from its first card centre to the bottom of its last card: depth
        // half steps, full steps for the rest, plus half a card.
        val spacingUnit = halfUnit * maxDepth + unit * (total - maxDepth - 1) + cardSpacing * 0.5f
        val stage = GameEngine.instance.stage
        val gapSpace = (stage.safeHeight - stackTop) - (if (layoutMode == 1) cardSpacing + cardGap else 0f) - spacingUnit
        // A shortage is spread over the total - 1 gaps as a negative shift per card: 50 pixels
        // short over 10 cards gives floor(-50 / 9) = -6.
        val stackOffset = if (gapSpace < 0) floor(gapSpace / (total - 1)) else 0f
        // With unit 21, halfUnit 10, depth 3 and amount 5, this adds 3 * 10 + 2 * 21 = 72 before
        // compression.
        val primaryPart = if (amount >= maxDepth) maxDepth else amount
        val secondaryPart = if (amount >= maxDepth) amount - maxDepth else 0
        val baseX = stage.insetLeft + (if (layoutMode == 1) leftMargin else columnGap)
        val x =
            baseX + (columnGap + cardWidth) * pileIndex + cardWidth * 0.5f
        val topOffset = if (layoutMode == 1) cardSpacing + cardGap else 0f
        val y = stackTop + topOffset + halfUnit * primaryPart + unit * secondaryPart + stackOffset * amount
        return PointF(x, y)
    }

    // Picks the card size bucket and the column layout from the stage dimensions.
    fun resize(event: GameEvent): Boolean {
        val stage = GameEngine.instance.stage
        val shortSide = if (stage.safeWidth < stage.safeHeight) stage.safeWidth else stage.safeHeight
        val longSide = if (stage.safeWidth < stage.safeHeight) stage.safeHeight else stage.safeWidth
        // A stage closer to square than 3:2 is judged by longSide / 1.5: 800 by 1000 gives 666.7
        // and the last bucket, while 360 by 800 uses 360 and gets unit 24.
        val referenceSize = if (longSide / shortSide < 1.5f) longSide / 1.5f else shortSide
        when {
            // Each bucket takes every size below its bound, the smallest boards included.
            referenceSize < 332f -> {
                sizeLevel = 1
                unit = 21.0f
                qualificator = "-21"
            }

            referenceSize < 360f -> {
                sizeLevel = 2
                unit = 22.0f
                qualificator = "-22"
            }

            referenceSize < 374f -> {
                sizeLevel = 3
                unit = 24.0f
                qualificator = "-24"
            }

            referenceSize < 388f -> {
                sizeLevel = 4
                unit = 25.0f
                qualificator = "-25"
            }

            referenceSize < 444f -> {
                sizeLevel = 5
                unit = 26.0f
                qualificator = "-26"
            }

            else -> {
                sizeLevel = 6
                unit = 30.0f
                qualificator = "-30"
            }
        }
        cardWidth = unit * 2.0f
        cardSpacing = unit * 3.0f
        gap = unit / 4.0f
        columnGap = floor((stage.safeWidth - cardWidth * 7.0f) / 8.0f)
        halfUnit = floor(unit * 0.5f)
        layoutMode = 1
        // Wider layouts are tried only when the short side is not the safe width; mode 3 needs
        // room for 11 cards plus 24, mode 2 for 10 plus 22.
        if (shortSide != stage.safeWidth) {
            if (longSide >= cardWidth * 11.0f + 24.0f) {
                layoutMode = 3
                columnGap = floor((stage.safeWidth - cardWidth * 11.0f) / 12.0f)
            } else if (longSide >= cardWidth * 10.0f + 22.0f) {
                layoutMode = 2
                columnGap = floor((stage.safeWidth - cardWidth * 10.0f) / 11.0f)
            }
        }
        contentWidth = stage.safeWidth - 16.0f
        contentHeight = stage.safeHeight - 16.0f
        maxWidth = contentWidth
        maxHeight = contentHeight
        rowSpacing = floor((stage.safeHeight - (infoHeight + footerHeight + topBarHeight + footerPadding + (if (layoutMode == 1) statusHeight else 0f))) / 5.0f)
        leftMargin = floor((stage.safeWidth - (cardWidth * 7.0f + columnGap * 6.0f)) * 0.5f)
        // rightMargin takes what leftMargin's floor left over, so both margins plus seven columns
        // and six gaps add up to safeWidth.
        rightMargin = (stage.safeWidth - (cardWidth * 7.0f + columnGap * 6.0f)) - leftMargin
        stackTop = stage.insetTop + innerPadding + headerOffset + cardGap + cardSpacing * 0.5f
        dealTop = stage.insetTop + innerPadding + headerOffset + cardGap + cardSpacing * 0.5f
        fanStep = floor((stage.safeHeight - innerPadding * 2.0f - cardSpacing * 4.0f) / 3.0f)
        return false
    }
}
