/*
 * A button that attaches itself to the given parent and draws a bordered shape with an icon. It
 * maps touch phases onto a NORMAL/PRESSED/DISABLED state and dispatches "click" when a press ends
 * while enabled. Handlers return true to claim the touch.
 */
package app.ui

import app.graphics.BorderedShape
import app.graphics.DisplayContainer
import app.graphics.GameEvent
import app.graphics.TextureSprite
import app.graphics.TouchEvent
import app.graphics.TouchPhase

/**
 * The constructor both sets the parent and adds the button to it, so callers must not add it
 * again.
 */
class TouchButton(parent: DisplayContainer) : DisplayContainer() {
    private enum class ButtonState {
        NORMAL,
        PRESSED,
        DISABLED
    }

    private val body: BorderedShape
    private val face: TextureSprite
    private var state = ButtonState.NORMAL
    private var enabled = true

    init {
        this.parent = parent
        parent.addChild(this)
        // Sized from BoardLayout at construction; updateLayout must be called after those values
        // change.
        body = BorderedShape(
            this,
            0f,
            0f,
            BoardLayout.cardWidth,
            BoardLayout.cardSpacing,
            BoardLayout.gap,
            CardTheme.shadowColor,
            BoardLayout.scale,
            CardTheme.highlightColor
        )
        face = TextureSprite(this, 0f, 0f, CardAssets.reloadDeckIconNormal)
        addListener("touch", this::handleTouch)
    }

    private fun onTouchBegan(event: TouchEvent): Boolean {
        // Only a NORMAL button starts a press; PRESSED or DISABLED return false and leave the
        // touch unclaimed.
        if (state != ButtonState.NORMAL) return false

        setState(ButtonState.PRESSED)
        return true
    }

    private fun onTouchCancelled(event: TouchEvent): Boolean {
        // When disabled, a cancel keeps the DISABLED state.
        if (enabled) setState(ButtonState.NORMAL)
        return true
    }

    private fun onTouchEnded(event: TouchEvent): Boolean {
        // A button disabled while held stays DISABLED and emits no "click".
        if (!enabled) return true
        setState(ButtonState.NORMAL)
        // Fires on every other ENDED phase, including a release outside the bounds, since the ENDED
        // branch does not call isInside.
        dispatch(GameEvent(this, "click"))
        return true
    }

    private fun isInside(event: TouchEvent): Boolean {
        // Anchor is used as a half-extent factor. For example, x=100, width=80 and anchorX=0.5
        // give 60..140.
        return event.x in (x - width * anchorX)..(x + width * anchorX) && event.y in (y - height * anchorY)..(y + height * anchorY)
    }

    private fun updateAppearance() {
        face.setTexture(when (state) {
            // PRESSED shares the normal texture, so pressing shows no visual change.
            ButtonState.NORMAL, ButtonState.PRESSED -> CardAssets.reloadDeckIconNormal
            ButtonState.DISABLED -> CardAssets.reloadDeckIconDisabled
        })
    }

    fun updateLayout() {
        body.width = BoardLayout.cardWidth
        body.height = BoardLayout.cardSpacing
        body.cornerRadius = BoardLayout.gap
        body.borderWidth = BoardLayout.scale
    }

    fun setEnabled(value: Boolean) {
        if (enabled != value) {
            enabled = value
            // Disabling during a press goes straight to DISABLED, and re-enabling returns to
            // NORMAL, never to PRESSED.
            val nextState = if(value) ButtonState.NORMAL  else ButtonState.DISABLED
            setState(nextState)
        }
    }

    private fun setState(newState: ButtonState) {
        if (state != newState) {
            state = newState
            updateAppearance()
        }
    }

    private fun handleTouch(event: GameEvent): Boolean {
        // Non-touch events return false. MOVED only reports whether the point is inside and
        // changes no state.
        return (event is TouchEvent) && when (event.phase) {
            TouchPhase.BEGUN -> onTouchBegan(event)
            TouchPhase.ENDED -> onTouchEnded(event)
            TouchPhase.CANCELED -> onTouchCancelled(event)
            TouchPhase.MOVED -> isInside(event)
        }
    }
}
