/*
 * Builds a purchase prompt: a dim overlay sized to the fitted stage, a bordered panel with a price
 * message, No and Yes buttons sharing one row, a full-width Restore button below, and divider
 * strips. All layout is computed in the productPackage setter. The init block triggers that setter
 * once by assigning the property to itself, and each later assignment re-reads the stage size and
 * reflows the dialog. Button clicks are turned into "yes", "no" and "restore" events dispatched
 * from the dialog itself, and its own touch listener returns true for every touch.
 */
package app.ui

import android.content.Context
import com.andreyrebrik.klondike.R
import com.revenuecat.purchases.Package
import app.graphics.Clickable
import app.graphics.Color
import app.graphics.DisplayContainer
import app.graphics.BorderedShape
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.GlSolidShape
import app.graphics.TextSprite

/**
 * compact picks the three-card message over the one-card message when the price text is built.
 */
class PurchaseDialog(parent: DisplayContainer?, private val context: Context, private var compact: Boolean): DisplayContainer() {
    private val background: GlSolidShape = GlSolidShape(this, 0f, 0f,
        GameEngine.stage.fittedWidth, GameEngine.stage.fittedHeight, CardTheme.dimOverlay)
    private val panel = BorderedShape(this, 0f, 0f,
        BoardLayout.maxWidth, BoardLayout.maxHeight, BoardLayout.spacing,
        CardTheme.warningBackground)
    /**
     * Starts empty; the setter fills it and sets maxWidth, and the panel's size is then derived
     * from the resulting text size.
     */
    private val priceText: TextSprite = TextSprite(this, 0f, 0f, "",
        Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.brownText)
    /**
     * The widths given here are placeholders based on maxWidth; the setter recomputes them from
     * the final panel width.
     */
    private val yesButton: Clickable = Clickable(
        this,
        GlSolidShape(null, 0f, 0f, (BoardLayout.maxWidth - BoardLayout.shadowSize * 3f) / 2f,
            BoardLayout.buttonHeight, CardTheme.warningBackground),
        GlSolidShape(null, 0f, 0f, (BoardLayout.maxWidth - BoardLayout.shadowSize * 3f) / 2f,
            BoardLayout.buttonHeight, CardTheme.accentColor),
        label = TextSprite(null, 0f, 0f,
            context.getString(R.string.Yes),
            Fonts.regular, BoardLayout.smallTextSize, CardAssets.dummy,
            CardTheme.brownText)
    )
    private val noButton: Clickable = Clickable(
        this,
        GlSolidShape(null, 0f, 0f, (BoardLayout.maxWidth - BoardLayout.shadowSize * 3f) / 2f,
            BoardLayout.buttonHeight, CardTheme.warningBackground),
        GlSolidShape(null, 0f, 0f, (BoardLayout.maxWidth - BoardLayout.shadowSize * 3f) / 2f,
            BoardLayout.buttonHeight, CardTheme.accentColor),
        label = TextSprite(null, 0f, 0f,
            context.getString(R.string.No),
            Fonts.regular, BoardLayout.smallTextSize, CardAssets.dummy,
            CardTheme.brownText)
    )
    private val restoreButton: Clickable = Clickable(
        this,
        GlSolidShape(null, 0f, 0f, BoardLayout.maxWidth - BoardLayout.shadowSize * 2f,
            BoardLayout.buttonHeight, CardTheme.warningBackground),
        GlSolidShape(null, 0f, 0f, BoardLayout.maxWidth - BoardLayout.shadowSize * 2f,
            BoardLayout.buttonHeight, CardTheme.accentColor),
        label = TextSprite(null, 0f, 0f,
            context.getString(R.string.Restore),
            Fonts.regular, BoardLayout.smallTextSize, CardAssets.dummy,
            CardTheme.brownText)
    )
    /**
     * Fully transparent fill, so only the shadowSize-wide accent outline shows; the setter keeps
     * it matching the panel's size and position.
     */
    private val border: BorderedShape = BorderedShape(this, 0f, 0f,
        BoardLayout.maxWidth, BoardLayout.maxHeight, BoardLayout.spacing,
        Color(0, 0, 0, 0f), BoardLayout.shadowSize, CardTheme.accentColor
    )
    private val leftDivider = GlSolidShape(this, 0f, 0f,
        BoardLayout.maxWidth - BoardLayout.shadowSize * 2f, BoardLayout.shadowSize,
        CardTheme.accentColor)
    private val rightDivider = GlSolidShape(this, 0f, 0f,
        BoardLayout.maxWidth - BoardLayout.shadowSize * 2f, BoardLayout.shadowSize,
        CardTheme.accentColor)
    /**
     * A vertical strip one shadowSize wide that fills the gap between the No and Yes buttons.
     */
    private val bottomDivider = GlSolidShape(this, 0f, 0f,
        BoardLayout.shadowSize, BoardLayout.buttonHeight,
        CardTheme.accentColor)
    var productPackage: Package? = null
        set(value) {
            field = value
            val stage = GameEngine.stage
            background.width = stage.fittedWidth
            background.height = stage.fittedHeight
            panel.width = BoardLayout.maxWidth
            panel.height = BoardLayout.maxHeight
            priceText.maxWidth = BoardLayout.maxWidth -
                    BoardLayout.padding * 2f -
                    BoardLayout.shadowSize * 2f
            // The price may be null when no package or product is set; it is passed to getString
            // as is.
            val price = value?.product?.price?.formatted
            priceText.text = if(compact) {
                context.getString(R.string.purchase_three_cards, price)
            } else {
                context.getString(R.string.purchase_one_card, price)
            }
            // Width is the wrapped text plus padding and border on both sides, e.g. text 300 wide,
            // padding 20, shadowSize 4 gives 348.
            panel.width = priceText.width
                    .plus(BoardLayout.padding * 2f)
                    .plus(BoardLayout.shadowSize * 2f)
            // Height stacks the text, its padding, four shadowSize strips (top border, two
            // dividers, bottom border) and two button rows, e.g. 100 + 40 + 16 + 120 = 276.
            panel.height = priceText.height
                    .plus(BoardLayout.padding * 2f)
                    .plus(BoardLayout.shadowSize * 4f)
                    .plus(BoardLayout.buttonHeight * 2f)
            // Every other element is aligned to panel.x and panel's edges, so this position moves
            // the whole layout.
            panel.x = -stage.fittedWidth * 0.5f + stage.offsetX
            panel.y = -stage.fittedHeight * 0.5f + stage.offsetY
            border.width = panel.width
            border.height = panel.height
            border.x = panel.x
            border.y = panel.y
            priceText.x = panel.x
            priceText.top = panel.top + BoardLayout.shadowSize + BoardLayout.padding
            // yes and no share the row above the restore button
            yesButton.normalSprite.width = (panel.width - BoardLayout.shadowSize * 3f) / 2f
            yesButton.pressedSprite.width = yesButton.normalSprite.width
            yesButton.left = panel.x + BoardLayout.shadowSize * 0.5f
            // Leaves room for the bottom border, the Restore row and the divider between them.
            yesButton.bottom = panel.bottom - BoardLayout.shadowSize * 2f - BoardLayout.buttonHeight
            noButton.normalSprite.width = yesButton.normalSprite.width
            noButton.pressedSprite.width = noButton.normalSprite.width
            // No ends half a shadowSize before panel.x and Yes starts half a shadowSize after it,
            // leaving the shadowSize gap that bottomDivider fills.
            noButton.right = panel.x - BoardLayout.shadowSize * 0.5f
            // Copying yesButton.y puts both buttons on one row; it needs yesButton to be placed
            // first.
            noButton.y = yesButton.y
            restoreButton.normalSprite.width = panel.width - BoardLayout.shadowSize * 2f
            restoreButton.pressedSprite.width = restoreButton.normalSprite.width
            restoreButton.x = panel.x
            restoreButton.bottom = panel.bottom - BoardLayout.shadowSize
            leftDivider.width = panel.width - BoardLayout.shadowSize * 2f
            leftDivider.x = panel.x
            // Offset by two button rows and three strips from the bottom, this separates the text
            // area from the Yes/No row.
            leftDivider.top = panel.bottom - BoardLayout.shadowSize * 3f - BoardLayout.buttonHeight * 2f
            rightDivider.width = panel.width - BoardLayout.shadowSize * 2f
            rightDivider.x = panel.x
            // Sits between the Yes/No row and the Restore row.
            rightDivider.top = panel.bottom - BoardLayout.shadowSize * 2f - BoardLayout.buttonHeight
            bottomDivider.height = BoardLayout.buttonHeight
            bottomDivider.x = panel.x
            // Aligning its bottom to rightDivider.top makes it span exactly the Yes/No row.
            bottomDivider.bottom = rightDivider.top
        }

    init {
        this.parent = parent
        parent?.addChild(this)
        addListener("touch", this::touch)
        // A property initializer does not run the custom setter, so this self-assignment is what
        // performs the first layout.
        productPackage = productPackage
        yesButton.addListener("click", this::yesClick)
        noButton.addListener("click", this::noClick)
        restoreButton.addListener("click", this::restoreClick)
    }

    private fun restoreClick(event: GameEvent): Boolean {
        dispatch(GameEvent(this, "restore"))
        return true
    }

    private fun touch(event: GameEvent): Boolean {
        return true
    }

    private fun yesClick(event: GameEvent): Boolean {
        dispatch(GameEvent(this, "yes"))
        return true
    }

    /**
     * Public, unlike the other handlers, so outside code can raise the same "no" event.
     */
    fun noClick(event: GameEvent): Boolean {
        dispatch(GameEvent(this, "no"))
        return true
    }
}
