/*
 * Base for screens: it holds a SpriteNode sized to the stage's fitted size and listens for the
 * engine's redraw and resize events. A redraw aimed at this view runs at once, while one aimed
 * elsewhere only sets a flag for applyPending. Resize runs at once for any event. Subclasses
 * overriding redraw or resize need super to clear the flags.
 */
package app.ui

import android.content.Context
import app.graphics.DisplayContainer
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.SpriteNode

abstract class BaseView(val context: Context) : DisplayContainer() {
    private val container: SpriteNode
    private var needsRedraw = false
    private var needsResize = false

    init {
        this.pivotX = 0f
        this.pivotY = 0f

        val engine = GameEngine.instance
        container = SpriteNode()
        // The container size is taken from the stage's fitted size as it stands; resize repeats
        // the same mapping.
        container.width = engine.stage.fittedWidth
        container.height = engine.stage.fittedHeight
        addChild(container)

        engine.addListener("setNeedRedraw", ::handleNeedRedraw)
        engine.addListener("setNeedResize", ::handleNeedResize)
    }

    private fun handleNeedRedraw(evt: GameEvent): Boolean {
        // Only a redraw whose target is this view runs now; all others are deferred.
        if (evt.target == this) {
            redraw()
        } else {
            needsRedraw = true
        }
        return false
    }

    private fun handleNeedResize(evt: GameEvent): Boolean {
        // Runs for every resize event regardless of its target.
        resize()
        return false
    }

    open fun onEnter() {}

    open fun onShow() {}

    open fun redraw() {
        needsRedraw = false
    }

    open fun resize() {
        needsResize = false
        val engine = GameEngine.instance
        container.width = engine.stage.fittedWidth
        container.height = engine.stage.fittedHeight
    }

    open fun onHide() {}

    /**
     * Pending redraw is applied before pending resize.
     */
    open fun applyPending() {
        if (needsRedraw) redraw()
        if (needsResize) resize()
    }
}
