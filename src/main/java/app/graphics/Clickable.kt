package app.graphics

import kotlin.math.abs

/**
 * A button that shows one background per state. By default, the disabled state reuses the normal
 * background and the selected state reuses the pressed one.
 */
open class Clickable(
    parent: DisplayContainer?,
    val backgroundNormal: SpriteNode,
    val backgroundPressed: SpriteNode,
    val backgroundDisabled: SpriteNode = backgroundNormal,
    private val backgroundSelected: SpriteNode = backgroundPressed,
    val backgroundFocused: SpriteNode? = null
) : DisplayContainer() {

    enum class ButtonState {
        NORMAL,
        PRESSED,
        DISABLED,
        SELECTED
    }

    private var enabled = true

    private var selected = false

    private var state = ButtonState.NORMAL

    private var pressX = 0f

    private var pressY = 0f

    init {
        this.setParent(parent)

        parent?.addChild(this)

        addChild(backgroundNormal)

        addChild(backgroundPressed)

        // A defaulted background is the same node, so it is not added a second time.
        if (backgroundDisabled != backgroundNormal) {
            addChild(backgroundDisabled)
        }

        if (backgroundSelected != backgroundPressed) {
            addChild(backgroundSelected)
        }

        if (backgroundFocused != null) {
            addChild(backgroundFocused)
        }

        // Sets the initial visibility before any touch arrives.
        updateBackgrounds()

        addListener("touch", ::touch)
    }

    private fun onCancel(touch: TouchEvent): Boolean {
        setState(ButtonState.NORMAL)

        return true
    }

    private fun onBegan(touch: TouchEvent): Boolean {
        var result = false

        // Disabled or selected buttons return false and do not capture the touch.
        if (enabled && !selected) {
            setState(ButtonState.PRESSED)

            pressX = touch.x
            pressY = touch.y

            result = true
        }

        return result
    }

    private fun onMoved(touch: TouchEvent): Boolean {
        // A move of more than 10 units offers the touch to a scroll container. For example, a
        // press at x=100 that moves to 111 fires the horizontal event, and if that event is taken,
        // the button resets.
        val maxJitter = 10f

        if (abs(touch.x - pressX) > maxJitter) {
            if (fireEvent(GameEvent(this, "horizontalScrollTakeFocus", mapOf("touch" to touch)))) {
                setState(ButtonState.NORMAL)

                return true
            }
        }

        if (abs(touch.y - pressY) > maxJitter) {
            if (fireEvent(GameEvent(this, "verticalScrollTakeFocus", mapOf("touch" to touch)))) {
                setState(ButtonState.NORMAL)

                return true
            }
        }

        val screenRect = getRect()

        // Capture continues while the touch stays within width*anchorX (and height*anchorY) on
        // either side of the rect's position.
        if (touch.x >= screenRect.x - (width * anchorX) && touch.x <= screenRect.x + (width * anchorX) && touch.y >= screenRect.y - (height * anchorY) && touch.y <= screenRect.y + (height * anchorY)) {
            return true
        }

        return false
    }

    private fun onEnded(touch: TouchEvent): Boolean {
        setState(ButtonState.NORMAL)

        // Any end phase that reaches here fires click.
        fireEvent(GameEvent(this, "click"))

        return true
    }

    private fun touch(event: GameEvent): Boolean {
        var capture = false

        if (event is TouchEvent) {
            capture = when (event.phase) {
                TouchPhase.BEGUN -> {
                    onBegan(event)
                }

                TouchPhase.MOVED -> {
                    onMoved(event)
                }

                TouchPhase.ENDED -> {
                    onEnded(event)
                }

                TouchPhase.CANCELED -> {
                    onCancel(event)
                }
            }
        }

        // Events that are not touches are never captured.
        return capture
    }

    open fun updateBackgrounds() {
        backgroundNormal.setVisible(state == ButtonState.NORMAL)

        backgroundPressed.setVisible(state == ButtonState.PRESSED)

        // When this background is the normal one, this call overrides the previous one, so it must
        // stay visible in NORMAL as well.
        backgroundDisabled.setVisible(state == ButtonState.DISABLED || (backgroundDisabled == backgroundNormal && (state == ButtonState.NORMAL || state == ButtonState.DISABLED)))

        // Same rule for a selected background that is shared with the pressed one.
        backgroundSelected.setVisible(state == ButtonState.SELECTED || (backgroundSelected == backgroundPressed && (state == ButtonState.PRESSED || state == ButtonState.SELECTED)))
    }

    fun setEnabledState(value: Boolean) {
        if (enabled != value) {
            enabled = value
            setState(if (value) ButtonState.NORMAL else ButtonState.DISABLED)
        }
    }

    fun setSelectedState(value: Boolean) {
        if (selected != value) {
            selected = value
        }

        // Applied even when the flag is unchanged, which re-forces SELECTED or NORMAL.
        setState(when {
            value -> ButtonState.SELECTED
            else -> ButtonState.NORMAL
        })
    }

    fun setState(value: ButtonState) {
        // Backgrounds refresh only on a real change.
        if (state != value) {
            state = value

            updateBackgrounds()
        }
    }
}
