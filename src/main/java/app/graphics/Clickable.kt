/*
 * A touchable button container that shows one of its sprites according to a four-value state. The
 * constructor attaches it to the parent, adds its sprites, and registers a touch listener. That
 * listener sends each touch phase to a handler, and the handlers change the state through
 * setState, which refreshes sprite visibility only when the state really changes. A release
 * dispatches "click". A drag of more than 10 units first offers the touch to scroll containers
 * through dispatched focus events. isEnabled and setSelected also drive the state.
 */
package app.graphics

import kotlin.math.abs

open class Clickable(
    parent: DisplayContainer?,
    val normalSprite: SpriteNode,
    val pressedSprite: SpriteNode,
    backgroundDisabled: SpriteNode? = null,
    backgroundSelected: SpriteNode? = null,
    val label: SpriteNode? = null
) : DisplayContainer() {
    /**
     * When no disabled sprite is given, the normal sprite stands in, and updateBackgrounds then
     * keeps it visible in both NORMAL and DISABLED.
     */
    val backgroundDisabled: SpriteNode = backgroundDisabled ?: normalSprite
    /**
     * Falls back to the pressed sprite, which then shows in both PRESSED and SELECTED.
     */
    private val backgroundSelected: SpriteNode = backgroundSelected ?: pressedSprite

    enum class ButtonState {
        NORMAL,
        PRESSED,
        DISABLED,
        SELECTED
    }

    /**
     * Changing this resets the state to NORMAL or DISABLED, which replaces a SELECTED state even
     * though the selected flag stays set.
     */
    var isEnabled = true
        set(value) {
        if (field != value) {
            field = value
            setState(if (value) ButtonState.NORMAL else ButtonState.DISABLED)
        }
    }

    private var selected = false

    private var state = ButtonState.NORMAL

    /**
     * Touch-down point saved by onBegan; onMoved measures drift from it.
     */
    private var pressX = 0f

    private var pressY = 0f

    init {
        this.parent = parent

        parent?.addChild(this)

        addChild(normalSprite)

        addChild(pressedSprite)

        // The fallback sprites are already children, so only distinct ones are added.
        if (this.backgroundDisabled != normalSprite) {
            addChild(this.backgroundDisabled)
        }

        if (this.backgroundSelected != pressedSprite) {
            addChild(this.backgroundSelected)
        }

        if (label != null) {
            addChild(label)
        }

        // Sets the initial visibility for NORMAL before any touch arrives.
        updateBackgrounds()

        addListener("touch", ::touch)
    }

    private fun onCancel(touch: TouchEvent): Boolean {
        if (isEnabled) setState(ButtonState.NORMAL)

        return true
    }

    private fun onBegan(touch: TouchEvent): Boolean {
        var result = false

        // A selected or disabled button returns false, so the touch is not captured.
        if (isEnabled && !selected) {
            setState(ButtonState.PRESSED)

            pressX = touch.x
            pressY = touch.y

            result = true
        }

        return result
    }

    private fun onMoved(touch: TouchEvent): Boolean {
        val maxJitter = 10f

        // Example: a press at x=100 moved to x=111 drifts 11 units, which is over 10. If a
        // listener accepts the focus event, the button drops back to NORMAL. Otherwise the code
        // falls through to the vertical check and then the hit test.
        if (abs(touch.x - pressX) > maxJitter) {
            if (dispatch(GameEvent(this, "horizontalScrollTakeFocus", mapOf("touch" to touch)))) {
                setState(ButtonState.NORMAL)

                return true
            }
        }

        if (abs(touch.y - pressY) > maxJitter) {
            if (dispatch(GameEvent(this, "verticalScrollTakeFocus", mapOf("touch" to touch)))) {
                setState(ButtonState.NORMAL)

                return true
            }
        }

        val screenRect = localToContent()

        // The box is centred on the content position with half-extents width*anchorX and
        // height*anchorY. Example: width 40, anchorX 0.5 and position x=100 accept x from 80 to
        // 120. Leaving the box returns false but leaves the state unchanged.
        if (touch.x >= screenRect.x - (width * anchorX) && touch.x <= screenRect.x + (width * anchorX) && touch.y >= screenRect.y - (height * anchorY) && touch.y <= screenRect.y + (height * anchorY)) {
            return true
        }

        return false
    }

    private fun onEnded(touch: TouchEvent): Boolean {
        // A button disabled while held stays DISABLED and fires no click.
        if (!isEnabled) return true

        // No hit test is done here, so a release anywhere clicks while the button is enabled.
        setState(ButtonState.NORMAL)

        // Any other end phase that reaches here fires click.
        dispatch(GameEvent(this, "click"))

        return true
    }

    private fun touch(event: GameEvent): Boolean {
        var capture = false

        if (event is TouchEvent) {
            // Covers all four phases; any event that is not a TouchEvent returns false.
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

        return capture
    }

    open fun updateBackgrounds() {
        normalSprite.isVisible = state == ButtonState.NORMAL

        pressedSprite.isVisible = state == ButtonState.PRESSED

        // When the fallback is the same object as normalSprite, this assignment overwrites the one
        // made above, so that sprite shows in NORMAL and DISABLED.
        backgroundDisabled.isVisible = state == ButtonState.DISABLED || (backgroundDisabled == normalSprite && (state == ButtonState.NORMAL || state == ButtonState.DISABLED))

        backgroundSelected.isVisible = state == ButtonState.SELECTED || (backgroundSelected == pressedSprite && (state == ButtonState.PRESSED || state == ButtonState.SELECTED))
    }

    fun setSelected(value: Boolean) {
        if (selected != value) {
            selected = value
        }

        // Applied even when the flag is unchanged, which re-forces SELECTED, or NORMAL on an enabled
        // button and DISABLED on a disabled one.
        setState(when {
            value -> ButtonState.SELECTED
            isEnabled -> ButtonState.NORMAL
            else -> ButtonState.DISABLED
        })
    }

    /**
     * Does not check isEnabled or the selected flag; a repeated value does no redraw.
     */
    fun setState(value: ButtonState) {
        if (state != value) {
            state = value

            updateBackgrounds()
        }
    }
}
