/*
 * Builds a vertically scrollable settings page with three rows of toggles that set
 * GameStorage.background (five values), GameStorage.pattern (three) and GameStorage.shirt (three),
 * plus a button that dispatches a "GDPR" event. All content sits in one root container. resize
 * lays the rows out around root's centre and stores the total height, and scroll keeps root.y
 * within limits taken from that height. Each click handler stores the chosen index, re-syncs every
 * toggle of its row from storage, then saves preferences. A "verticalScrollTakeFocus" event hands
 * touch tracking to root, so a drag that starts on a toggle still scrolls the page.
 */
package app.ui

import android.content.Context
import com.andreyrebrik.klondike.R
import app.graphics.BorderedShape
import app.graphics.Clickable
import app.graphics.DisplayContainer
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.SpriteNode
import app.graphics.TextSprite
import app.graphics.TouchEvent
import app.graphics.TouchPhase
import kotlin.math.floor

class SettingsScreen(context: Context):BaseView(context) {

    /**
     * Parent of every element: its y is the scroll offset, and its height, set by resize, bounds
     * the scrolling.
     */
    private val root = DisplayContainer()

    private val titleLabel = TextSprite(root, 0f, 0f, context.getString(R.string.BackgroundColor), Fonts.regular, BoardLayout.buttonSize, CardAssets.dummy, CardTheme.iconColor)

    /**
     * These set GameStorage.background; the RingDrawable index of each toggle equals the value it
     * selects, 0 to 4.
     */
    private val shirtToggleA = Clickable(root, RingDrawable(false, 0), RingDrawable(true, 0))
    private val shirtToggleB = Clickable(root, RingDrawable(false, 1), RingDrawable(true, 1))
    private val shirtToggleC = Clickable(root, RingDrawable(false, 2), RingDrawable(true, 2))
    private val shirtToggleD = Clickable(root, RingDrawable(false, 3), RingDrawable(true, 3))
    private val shirtToggleE = Clickable(root, RingDrawable(false, 4), RingDrawable(true, 4))

    private val patternLabel = TextSprite(root, 0f, 0f, context.getString(R.string.Pattern), Fonts.regular, BoardLayout.buttonSize, CardAssets.dummy, CardTheme.iconColor)

    /**
     * The PatternSwatch index equals the GameStorage.pattern value the toggle selects.
     */
    private val patternToggleA = Clickable(root, PatternSwatch(false, 0), PatternSwatch(true, 0))
    private val patternToggleB = Clickable(root, PatternSwatch(false, 1), PatternSwatch(true, 1))
    private val patternToggleC = Clickable(root, PatternSwatch(false, 2), PatternSwatch(true, 2))

    private val shirtLabel = TextSprite(root, 0f, 0f, context.getString(R.string.Shirt), Fonts.regular, BoardLayout.buttonSize, CardAssets.dummy, CardTheme.iconColor)

    /**
     * These toggles write GameStorage.shirt (see shirtClick); each CardBackSwatch index equals the
     * value it selects.
     */
    private val gdprToggleA = Clickable(root, CardBackSwatch(false, 0), CardBackSwatch(true, 0))
    private val gdprToggleB = Clickable(root, CardBackSwatch(false, 1), CardBackSwatch(true, 1))
    private val gdprToggleC = Clickable(root, CardBackSwatch(false, 2), CardBackSwatch(true, 2))

    /**
     * Both nodes span the safe width: resize puts the first above the title and the second below
     * the last element.
     */
    private val consentSettingsSprite = SpriteNode()
    private val consentSettingsSprite2 = SpriteNode()

    // one label is shared by the button and sizes both of its shapes
    val consentButton = TextSprite(null, 0f, 0f, context.getString(R.string.ConsentSettings), Fonts.regular, BoardLayout.smallTextSize, CardAssets.dummy, CardTheme.brownText).let { consentText ->
        Clickable(
            root,
            BorderedShape(null, 0f, 0f, consentText.width+BoardLayout.headerOffset, BoardLayout.headerOffset, BoardLayout.headerOffset*0.5f, CardTheme.warningBackground, BoardLayout.stackOffset, CardTheme.accentColor),
            BorderedShape(null, 0f, 0f, consentText.width+BoardLayout.headerOffset, BoardLayout.headerOffset, BoardLayout.headerOffset*0.5f, CardTheme.accentColor, BoardLayout.stackOffset, CardTheme.accentColor),
            label = consentText)
    }

    /**
     * root is attached and filled before resize measures its children.
     */
    init {

        // background color
        shirtToggleA.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }
        shirtToggleB.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }
        shirtToggleC.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }
        shirtToggleD.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }
        shirtToggleE.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }

        // pattern
        patternToggleA.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }
        patternToggleB.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }
        patternToggleC.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }

        // shirt
        gdprToggleA.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }
        gdprToggleB.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }
        gdprToggleC.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }

        consentButton.addListener("verticalScrollTakeFocus") { this.scrollTakeFocus(it) }

        // background color
        shirtToggleA.addListener("click") { this.backgroundClick(it) }
        shirtToggleB.addListener("click") { this.backgroundClick(it) }
        shirtToggleC.addListener("click") { this.backgroundClick(it) }
        shirtToggleD.addListener("click") { this.backgroundClick(it) }
        shirtToggleE.addListener("click") { this.backgroundClick(it) }

        // pattern
        patternToggleA.addListener("click") { this.patternClick(it) }
        patternToggleB.addListener("click") { this.patternClick(it) }
        patternToggleC.addListener("click") { this.patternClick(it) }

        // shirt
        gdprToggleA.addListener("click") { this.shirtClick(it) }
        gdprToggleB.addListener("click") { this.shirtClick(it) }
        gdprToggleC.addListener("click") { this.shirtClick(it) }

        consentButton.addListener("click") { this.gdprClick(it) }

        addChild(root)

        root.addChild(consentSettingsSprite)
        root.addChild(consentSettingsSprite2)

        resize()

        // Touches that reach root directly, or through the stage selection set in scrollTakeFocus,
        // move the page.
        root.addListener("touch") { this.scroll(it) }
    }

    /**
     * Y of the last handled touch; each move is measured from it.
     */
    private var touchY: Float = 0f

    /**
     * Matches the event target against the five toggles; any other target leaves the value as it
     * was but still re-syncs and saves. Re-syncing from storage deselects the old choice: a click
     * on shirtToggleC stores 2, and only C stays selected.
     */
    private fun backgroundClick(event: GameEvent):Boolean {
        // toggle background
        if (event.target == shirtToggleA) {
            GameStorage.background = 0
        } else if (event.target == shirtToggleB) {
            GameStorage.background = 1
        } else if (event.target == shirtToggleC) {
            GameStorage.background = 2
        } else if (event.target == shirtToggleD) {
            GameStorage.background = 3
        } else if (event.target == shirtToggleE) {
            GameStorage.background = 4
        }
        shirtToggleA.setSelected(GameStorage.background == 0)
        shirtToggleB.setSelected(GameStorage.background == 1)
        shirtToggleC.setSelected(GameStorage.background == 2)
        shirtToggleD.setSelected(GameStorage.background == 3)
        shirtToggleE.setSelected(GameStorage.background == 4)
        GameStorage.saveToPreferences(context)
        return true
    }

    /**
     * Ignores the click's details and dispatches a new GameEvent built from this screen and the
     * name "GDPR".
     */
    private fun gdprClick(event:GameEvent):Boolean {
        dispatch(GameEvent(this, "GDPR"))
        return true
    }

    /**
     * Follows backgroundClick over three toggles: the clicked index becomes GameStorage.pattern,
     * then the row is re-synced and saved.
     */
    private fun patternClick(event:GameEvent):Boolean {
        // toggle pattern
        if (event.target == patternToggleA) {
            GameStorage.pattern = 0
        } else if (event.target == patternToggleB) {
            GameStorage.pattern = 1
        } else if (event.target == patternToggleC) {
            GameStorage.pattern = 2
        }
        patternToggleA.setSelected(GameStorage.pattern == 0)
        patternToggleB.setSelected(GameStorage.pattern == 1)
        patternToggleC.setSelected(GameStorage.pattern == 2)
        GameStorage.saveToPreferences(context)
        return true
    }

    /**
     * Returns false for any event that is not a TouchEvent; every touch phase ends in the clamp
     * below.
     */
    private fun scroll(event: GameEvent):Boolean {
        if (event is TouchEvent) {
            when (event.phase) {
                // BEGUN only records the start point, so the page does not jump on first contact.
                TouchPhase.BEGUN -> touchY = event.y
                TouchPhase.MOVED -> {
                    // While moving, only whole units are applied: a delta of 3.7 adds 3, and
                    // touchY moves to the new y, so the 0.7 is dropped, not carried.
                    root.y += floor(event.y - touchY)
                    touchY = event.y
                }
                TouchPhase.ENDED -> {
                    // On release or cancel the unrounded delta is applied.
                    root.y += (event.y - touchY)
                    touchY = event.y
                }
                TouchPhase.CANCELED -> {
                    root.y += (event.y - touchY)
                    touchY = event.y
                }
                else -> {
                }
            }
            val engine = GameEngine.instance
            // don't scroll beyond min
            var min = engine.stage.fittedHeight - engine.stage.insetBottom - root.height*0.5f
            if (root.y < min) {
                root.y = min
            }
            // don't scroll beyond max
            val max = root.height*0.5f
            if (root.y > max) {
                root.y = max
            }
            return true
        }
        return false
    }

    private fun scrollTakeFocus(event: GameEvent):Boolean {
        // The touch that started on the toggle arrives in params["touch"]; if it is absent nothing
        // changes, but the method still returns true.
        val extra = event.params["touch"]
        if (extra is TouchEvent) {
            // As the stage's selection, the root gets the later touch events in its scroll listener.
            GameEngine.instance.stage.selection = root
            // Starting touchY from this touch makes the first move count from here, not from an
            // older touch.
            touchY = extra.y
        }
        return true
    }

    /**
     * The clicked gdprToggle sets GameStorage.shirt to 0, 1 or 2; then the row is re-synced and
     * saved as in backgroundClick.
     */
    private fun shirtClick(event:GameEvent):Boolean {
        // toggle shirt
        if (event.target == gdprToggleA) {
            GameStorage.shirt = 0
        } else if (event.target == gdprToggleB) {
            GameStorage.shirt = 1
        } else if (event.target == gdprToggleC) {
            GameStorage.shirt = 2
        }
        gdprToggleA.setSelected(GameStorage.shirt == 0)
        gdprToggleB.setSelected(GameStorage.shirt == 1)
        gdprToggleC.setSelected(GameStorage.shirt == 2)
        GameStorage.saveToPreferences(context)
        return true
    }

    override fun resize() {
        super.resize()

        // Sums, from the top: the infoHeight band plus top inset, the title, three rows and two
        // labels, five cardGap gaps, and innerPadding plus bottom inset. Row heights come from
        // each row's first toggle.
        var newHeight = BoardLayout.infoHeight+GameEngine.instance.stage.insetTop+titleLabel.height
        newHeight += shirtToggleA.height+patternLabel.height+patternToggleA.height+shirtLabel.height+gdprToggleA.height
        newHeight += BoardLayout.cardGap*5f+BoardLayout.innerPadding+GameEngine.instance.stage.insetBottom

        // The button's visibility is read only in resize, so resize must run again after it
        // changes.
        if (consentButton.isVisible) {
            newHeight += consentButton.height+BoardLayout.cardGap
        }

        // Content is laid out around root's local 0: the top band starts at -newHeight/2, and the
        // title begins below it.
        titleLabel.top = -newHeight*0.5f+GameEngine.instance.stage.insetTop+BoardLayout.infoHeight

        // Rows are centred on x 0. With toggle width 100 and cardGap 10, five toggles span 540, so
        // the first left edge is -270 and each later toggle starts 110 further right.
        var rowWidth = shirtToggleA.width*5f+BoardLayout.cardGap*4f
        shirtToggleA.left = -rowWidth*0.5f
        shirtToggleA.top = titleLabel.bottom+BoardLayout.cardGap
        shirtToggleB.left = shirtToggleA.right+BoardLayout.cardGap
        // Later toggles copy the first toggle's y rather than its top, so the row lines up by y.
        shirtToggleB.y = shirtToggleA.y
        shirtToggleC.left = shirtToggleB.right+BoardLayout.cardGap
        shirtToggleC.y = shirtToggleB.y
        shirtToggleD.left = shirtToggleC.right+BoardLayout.cardGap
        shirtToggleD.y = shirtToggleC.y
        shirtToggleE.left = shirtToggleD.right+BoardLayout.cardGap
        shirtToggleE.y = shirtToggleD.y

        patternLabel.top = shirtToggleA.bottom+BoardLayout.cardGap
        rowWidth = patternToggleA.width*3f+BoardLayout.cardGap*2f
        patternToggleA.left = -rowWidth*0.5f
        patternToggleA.top = patternLabel.bottom+BoardLayout.cardGap
        patternToggleB.left = patternToggleA.right+BoardLayout.cardGap
        patternToggleB.y = patternToggleA.y
        patternToggleC.left = patternToggleB.right+BoardLayout.cardGap
        patternToggleC.y = patternToggleB.y

        shirtLabel.top = patternToggleA.bottom+BoardLayout.cardGap
        rowWidth = gdprToggleA.width*3f+BoardLayout.cardGap*2f
        gdprToggleA.left = -rowWidth*0.5f
        gdprToggleA.top = shirtLabel.bottom+BoardLayout.cardGap
        gdprToggleB.left = gdprToggleA.right+BoardLayout.cardGap
        gdprToggleB.y = gdprToggleA.y
        gdprToggleC.left = gdprToggleB.right+BoardLayout.cardGap
        gdprToggleC.y = gdprToggleB.y

        // A hidden button is placed at 0, and the height above leaves it out.
        consentButton.top = when (consentButton.isVisible) {
            true -> gdprToggleA.bottom+BoardLayout.cardGap
            false -> 0f
        }

        consentSettingsSprite.width = GameEngine.instance.stage.safeWidth
        consentSettingsSprite.height = BoardLayout.infoHeight+GameEngine.instance.stage.insetTop
        consentSettingsSprite.bottom = titleLabel.top

        consentSettingsSprite2.width = GameEngine.instance.stage.safeWidth
        consentSettingsSprite2.height = BoardLayout.innerPadding+GameEngine.instance.stage.insetBottom
        // The bottom node starts under the last visible element.
        consentSettingsSprite2.top = when (consentButton.isVisible) {
            true -> consentButton.bottom
            false -> gdprToggleA.bottom
        }

        // Setting y to half the height puts the content's top edge at 0 in root's parent.
        root.x = GameEngine.instance.stage.offsetX
        root.y = newHeight*0.5f
        root.width = GameEngine.instance.stage.safeWidth
        root.height = newHeight
    }
    /**
     * Re-syncs all three rows from GameStorage, however the values were changed, and returns the
     * scroll to its top position.
     */
    override fun applyPending() {
        super.applyPending()
        shirtToggleA.setSelected(GameStorage.background == 0)
        shirtToggleB.setSelected(GameStorage.background == 1)
        shirtToggleC.setSelected(GameStorage.background == 2)
        shirtToggleD.setSelected(GameStorage.background == 3)
        shirtToggleE.setSelected(GameStorage.background == 4)

        patternToggleA.setSelected(GameStorage.pattern == 0)
        patternToggleB.setSelected(GameStorage.pattern == 1)
        patternToggleC.setSelected(GameStorage.pattern == 2)

        gdprToggleA.setSelected(GameStorage.shirt == 0)
        gdprToggleB.setSelected(GameStorage.shirt == 1)
        gdprToggleC.setSelected(GameStorage.shirt == 2)

        root.y = root.height*0.5f
    }
}
