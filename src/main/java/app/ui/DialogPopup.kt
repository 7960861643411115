/*
 * Popup that covers the stage with an overlay and shows a bordered panel holding a title capped at
 * a maximum width, a separator and an OK button. The constructor creates every child at the origin
 * and leaves all sizing and placement to setTitle, which can be called again when the title or the
 * stage size changes. Pressing OK dispatches an "ok" event from the popup itself, so listeners
 * attach to the popup rather than to the button.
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

class DialogPopup(parent: DisplayContainer?, private val context: Context) : DisplayContainer() {
    private val background: GlSolidShape
    private val panel: BorderedShape
    private val panelShadow: BorderedShape
    private val titleLabel: TextSprite
    private val okButton: Clickable
    private val separator: GlSolidShape

    init {
        val engine = GameEngine.instance
        background = GlSolidShape(this, 0f, 0f, engine.stage.fittedWidth, engine.stage.fittedHeight, CardTheme.dimOverlay)
        panel = BorderedShape(this, 0f, 0f, BoardLayout.maxWidth, BoardLayout.maxHeight, BoardLayout.spacing, CardTheme.warningBackground)
        titleLabel = TextSprite(this, 0f, 0f, "", Fonts.regular, BoardLayout.textSize, CardAssets.dummy, CardTheme.brownText)
        okButton = Clickable(
            this,
            GlSolidShape(null, 0f, 0f, (BoardLayout.maxWidth - BoardLayout.shadowSize * 3f) / 2f, BoardLayout.buttonHeight, CardTheme.warningBackground),
            GlSolidShape(null, 0f, 0f, (BoardLayout.maxWidth - BoardLayout.shadowSize * 3f) / 2f, BoardLayout.buttonHeight, CardTheme.accentColor),
            null,
            null,
            TextSprite(null, 0f, 0f, "OK", Fonts.regular, BoardLayout.smallTextSize, CardAssets.dummy, CardTheme.brownText))
        // Transparent fill, so only its accent border of width shadowSize shows; setTitle keeps
        // its bounds equal to panel's.
        panelShadow = BorderedShape(this, 0f, 0f, BoardLayout.maxWidth, BoardLayout.maxHeight, BoardLayout.spacing, Color(0, 0, 0, 0f), BoardLayout.shadowSize, CardTheme.accentColor)
        separator = GlSolidShape(this, 0f, 0f, BoardLayout.maxWidth - BoardLayout.shadowSize * 2f, BoardLayout.shadowSize, CardTheme.accentColor)
        this.parent = parent
        parent?.addChild(this)

        addListener("touch", ::touch)
        // An empty title leaves the label blank, so this call only performs the first layout.
        setTitle("")
        okButton.addListener("click", ::okClick)
    }

    private fun touch(e: GameEvent): Boolean {
        return true
    }

    fun okClick(e: GameEvent): Boolean {
        dispatch(GameEvent(this, "ok"))
        return true
    }

    fun setTitle(title: String) {
        val engine = GameEngine.instance
        background.width = engine.stage.fittedWidth
        background.height = engine.stage.fittedHeight
        panel.width = BoardLayout.maxWidth
        panel.height = BoardLayout.maxHeight
        titleLabel.maxWidth = BoardLayout.maxWidth - BoardLayout.padding * 2f - BoardLayout.shadowSize * 2f
        // An empty string keeps the previous text, so setTitle("") re-lays out the popup for a new
        // stage size without changing the title.
        if (title != "")
            titleLabel.text = title
        // The panel hugs the measured label, so maxWidth and the text must be set before this
        // line. The height stacks the top border, the padding above and below the label, the
        // separator, the button and the bottom border: with a label height of 30, padding 10,
        // shadowSize 2 and buttonHeight 40, it is 30+20+6+40=96.
        panel.width = titleLabel.width + BoardLayout.padding * 2f + BoardLayout.shadowSize * 2f
        panel.height = titleLabel.height + BoardLayout.padding * 2f + BoardLayout.shadowSize * 3f + BoardLayout.buttonHeight
        panel.x = -engine.stage.fittedWidth * 0.5f + engine.stage.offsetX
        panel.y = -engine.stage.fittedHeight * 0.5f + engine.stage.offsetY
        panelShadow.width = panel.width
        panelShadow.height = panel.height
        panelShadow.x = panel.x
        panelShadow.y = panel.y
        
        titleLabel.x = panel.x
        titleLabel.top = panel.top + BoardLayout.shadowSize + BoardLayout.padding

        // Replaces the half-width set in the constructor; the "OK" text sprite keeps its size.
        okButton.normalSprite.width = panel.width - (BoardLayout.shadowSize * 3f)
        okButton.pressedSprite.width = okButton.normalSprite.width
        okButton.x = panel.x
        okButton.bottom = panel.bottom - BoardLayout.shadowSize

        separator.width = panel.width - (BoardLayout.shadowSize * 2f)
        separator.x = panel.x
        // The separator's bottom lands at panel.bottom - shadowSize - buttonHeight, which is the
        // button's top, so it sits directly above the button.
        separator.top = panel.bottom - BoardLayout.shadowSize * 2f - BoardLayout.buttonHeight
    }
}
