/*
 * ConfirmDialog is a modal yes/no dialog: a dim layer covers the fitted stage, with a bordered
 * panel sized around a description text, a shadow outline, two Clickable buttons and two divider
 * shapes on top. Its touch listener always returns true, so touches that reach the dialog go no
 * further. Clicks on the buttons are re-dispatched from the dialog as "yes" or "no" events for the
 * owner to handle. layoutChildren derives every size and position from Layout2 and the stage. It
 * runs once during init and can be called again after a resize.
 */
package app.ui

import android.content.Context
import app.graphics.BorderedShape
import app.graphics.Clickable
import app.graphics.Color
import app.graphics.DisplayContainer
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.GlSolidShape
import app.graphics.TextSprite
import app.ui.BoardLayout as Layout2
import app.ui.CardAssets as Styles
import app.ui.CardTheme as Theme
import com.andreyrebrik.klondike.R
import kotlin.math.ceil

class ConfirmDialog(parent: DisplayContainer?, private val context: Context) : DisplayContainer() {

    /**
     * The dim background is sized to the stage's fitted area; layoutChildren resizes it the same
     * way.
     */
    private val background = GlSolidShape(this, 0f, 0f,
        GameEngine.instance.stage.fittedWidth,
        GameEngine.instance.stage.fittedHeight,
        Theme.instance.dimOverlay)

    private val cardPanel = BorderedShape(this, 0f, 0f,
        Layout2.instance.maxWidth, Layout2.instance.maxHeight,
        Layout2.instance.spacing, Theme.instance.warningBackground)

    private val descriptionText = TextSprite(this, 0f, 0f,
        context.getString(R.string.NewGameDescription),
        Fonts.regular, Layout2.instance.textSize, Styles.dummy, Theme.instance.brownText)

    /**
     * These widths only apply until layoutChildren runs. With maxWidth 300 and shadowSize 4,
     * layout mode 1 gives 292, and any other mode gives ceil(288 / 3) = 96.
     */
    private val yesButton = Clickable(this,
        GlSolidShape(null, 0f, 0f,
            when (Layout2.instance.layoutMode == 1) {
                true -> Layout2.instance.maxWidth - (Layout2.instance.shadowSize * 2)
                false -> ceil((Layout2.instance.maxWidth - (Layout2.instance.shadowSize * 3)) / 3f)
            },
            Layout2.instance.buttonHeight, Theme.instance.warningBackground),
        GlSolidShape(null, 0f, 0f,
            when (Layout2.instance.layoutMode == 1) {
                true -> Layout2.instance.maxWidth - (Layout2.instance.shadowSize * 2)
                false -> ceil((Layout2.instance.maxWidth - (Layout2.instance.shadowSize * 3)) / 3f)
            },
            Layout2.instance.buttonHeight, Theme.instance.accentColor),
        null, null,
        TextSprite(null, 0f, 0f, context.getString(R.string.Yes),
            Fonts.regular, Layout2.instance.smallTextSize, Styles.dummy, Theme.instance.brownText))

    /**
     * In layout mode 1 this button starts at ceil(288 / 2) = 144 for the same numbers;
     * layoutChildren then replaces both buttons' widths.
     */
    private val noButton = Clickable(this,
        GlSolidShape(null, 0f, 0f,
            when (Layout2.instance.layoutMode == 1) {
                true -> ceil((Layout2.instance.maxWidth - (Layout2.instance.shadowSize * 3f)) / 2)
                false -> ceil((Layout2.instance.maxWidth - (Layout2.instance.shadowSize * 3)) / 3f)
            },
            Layout2.instance.buttonHeight, Theme.instance.warningBackground),
        GlSolidShape(null, 0f, 0f,
            when (Layout2.instance.layoutMode == 1) {
                true -> ceil((Layout2.instance.maxWidth - (Layout2.instance.shadowSize * 3f)) / 2)
                false -> ceil((Layout2.instance.maxWidth - (Layout2.instance.shadowSize * 3)) / 3f)
            },
            Layout2.instance.buttonHeight, Theme.instance.accentColor),
        null, null,
        TextSprite(null, 0f, 0f, context.getString(R.string.No),
            Fonts.regular, Layout2.instance.smallTextSize, Styles.dummy, Theme.instance.brownText))

    /**
     * The shadow has a fully transparent fill, so only its border of shadowSize in accentColor
     * shows around the panel.
     */
    private val cardShadow = BorderedShape(this, 0f, 0f,
        Layout2.instance.maxWidth, Layout2.instance.maxHeight, Layout2.instance.spacing,
        Color(0, 0, 0, 0f), Layout2.instance.shadowSize, Theme.instance.accentColor)

    private val dividerLine = GlSolidShape(this, 0f, 0f,
        Layout2.instance.maxWidth - Layout2.instance.shadowSize * 2f,
        Layout2.instance.shadowSize, Theme.instance.accentColor)

    private val dividerAccent = GlSolidShape(this, 0f, 0f,
        Layout2.instance.shadowSize, Layout2.instance.buttonHeight, Theme.instance.accentColor)

    /**
     * The parent may be null, in which case the dialog is not attached anywhere. The layout runs
     * before the click listeners are added.
     */
    init {
        this.parent = parent
        parent?.addChild(this)

        addListener("touch", ::touch)

        layoutChildren()

        yesButton.addListener("click", ::yesClick)

        noButton.addListener("click", ::noClick)
    }

    // Consumes every touch on the dialog.
    private fun touch(event: GameEvent): Boolean {
        return true
    }

    private fun yesClick(event: GameEvent): Boolean {
        dispatch(GameEvent(this, "yes"))

        return true
    }

    /**
     * Dispatches "no" from the dialog itself, not from the button.
     */
    fun noClick(event: GameEvent): Boolean {
        dispatch(GameEvent(this, "no"))

        return true
    }

    fun layoutChildren() {
        background.width = GameEngine.instance.stage.fittedWidth
        background.height = GameEngine.instance.stage.fittedHeight

        cardPanel.width = Layout2.instance.maxWidth
        cardPanel.height = Layout2.instance.maxHeight

        // Set the card width and height.
        descriptionText.maxWidth = Layout2.instance.maxWidth - (Layout2.instance.padding * 2) - (Layout2.instance.shadowSize * 2)
        // With text of 200x60, padding 10, shadowSize 4 and buttonHeight 40, the panel becomes 228
        // wide and 60 + 20 + 12 + 40 = 132 high.
        cardPanel.width = descriptionText.width + (Layout2.instance.padding * 2) + (Layout2.instance.shadowSize * 2)
        cardPanel.height = descriptionText.height + (Layout2.instance.padding * 2) + (Layout2.instance.shadowSize * 3) + Layout2.instance.buttonHeight

        // Position the card panel and description.
        cardPanel.x = GameEngine.instance.stage.offsetX + (GameEngine.instance.stage.fittedWidth * 0.5f * -1)
        cardPanel.y = GameEngine.instance.stage.offsetY + (GameEngine.instance.stage.fittedHeight * 0.5f * -1)
        cardShadow.width = cardPanel.width
        cardShadow.height = cardPanel.height
        cardShadow.x = cardPanel.x
        cardShadow.y = cardPanel.y
        descriptionText.x = cardPanel.x
        descriptionText.top = cardPanel.top + Layout2.instance.shadowSize + Layout2.instance.padding

        // Position the buttons.
        yesButton.normalSprite.width = (cardPanel.width - (Layout2.instance.shadowSize * 3f)) / 2
        yesButton.pressedSprite.width = yesButton.normalSprite.width
        yesButton.left = cardPanel.x + (Layout2.instance.shadowSize * 0.5f)
        yesButton.bottom = cardPanel.bottom - Layout2.instance.shadowSize

        noButton.normalSprite.width = (cardPanel.width - (Layout2.instance.shadowSize * 3f)) / 2
        noButton.pressedSprite.width = noButton.normalSprite.width
        noButton.right = cardPanel.x - (Layout2.instance.shadowSize * 0.5f)
        noButton.bottom = cardPanel.bottom - Layout2.instance.shadowSize

        // Position the dividers.
        dividerLine.width = cardPanel.width - (Layout2.instance.shadowSize * 2f)
        dividerLine.x = cardPanel.x
        dividerLine.top = cardPanel.bottom - (Layout2.instance.shadowSize * 2f) - Layout2.instance.buttonHeight
        dividerAccent.height = Layout2.instance.buttonHeight
        dividerAccent.x = cardPanel.x
        dividerAccent.bottom = cardPanel.bottom - Layout2.instance.shadowSize
    }

}
