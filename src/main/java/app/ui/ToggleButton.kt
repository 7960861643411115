/*
 * Image button that tints its sprite grey when normal or pressed and white when selected, and
 * dispatches a "click" event whenever a touch ends. The touch listener routes each TouchEvent
 * phase to a handler that moves the internal ToggleState. changeState recolors only when the state
 * actually changes. select() sets the state directly from its flag.
 */
package app.ui

import app.graphics.DisplayContainer
import app.graphics.GameEvent
import app.graphics.TextureRegion
import app.graphics.TextureSprite
import app.graphics.TouchEvent
import app.graphics.TouchPhase
import app.graphics.Color

class ToggleButton(parent: DisplayContainer?, image: TextureRegion, selected: Boolean): DisplayContainer() {
    private var selected: Boolean = selected
    private var state: ToggleState = if(selected) ToggleState.SELECTED else ToggleState.NORMAL
    private val image: TextureSprite

    init {
        this.parent = parent
        parent?.addChild(this)
        this.image = TextureSprite(this, image)
        updateColor()
        addListener("touch", this::touch)
    }

    private fun onCancel(event: TouchEvent): Boolean {
        changeState(ToggleState.NORMAL)
        return true
    }

    private fun onBegan(event: TouchEvent): Boolean {
        // Only a NORMAL button becomes PRESSED; a touch that begins while SELECTED or PRESSED
        // returns false.
        if(this.state == ToggleState.NORMAL) {
            changeState(ToggleState.PRESSED)
            return true
        }
        return false
    }

    private fun isWithinBounds(event: TouchEvent): Boolean {
        // Edges account for the anchor, e.g. x 100, width 50, anchorX 0.5 gives a horizontal range
        // of 75 to 125.
        return (event.x >= this.x - this.width * this.anchorX &&
                event.x <= this.x + this.width * (1f - this.anchorX) &&
                event.y >= this.y - this.height * this.anchorY &&
                event.y <= this.y + this.height * (1f - this.anchorY))
    }

    private fun onEnded(event: TouchEvent): Boolean {
        changeState(ToggleState.NORMAL)
        dispatch(GameEvent(this, "click"))
        return true
    }

    private fun updateColor() {
        val color = when(this.state) {
            ToggleState.NORMAL, ToggleState.PRESSED -> Color(0x80, 0x80, 0x80, 1f)
            ToggleState.SELECTED -> Color(0xff, 0xff, 0xff, 1f)
        }
        this.image.setColor(color)
    }

    private fun changeState(newState: ToggleState) {
        if(this.state != newState) {
            this.state = newState
            updateColor()
        }
    }

    private fun touch(event: GameEvent): Boolean {
        if(event is TouchEvent)
        {
            return when(event.phase) {
                TouchPhase.BEGUN -> onBegan(event)
                // Moves leave the state unchanged and only report whether the point is inside the
                // bounds.
                TouchPhase.MOVED -> isWithinBounds(event)
                TouchPhase.ENDED -> onEnded(event)
                TouchPhase.CANCELED -> onCancel(event)
            }
        }
        return false
    }

    fun select(selected: Boolean) {
        // Repeating the current value returns early with no state change.
        if(this.selected != selected) {
            this.selected = selected
            changeState(if(selected) ToggleState.SELECTED else ToggleState.NORMAL)
        }
    }

    private enum class ToggleState {
        NORMAL,
        PRESSED,
        SELECTED,
    }
}
