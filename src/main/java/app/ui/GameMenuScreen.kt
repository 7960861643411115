package app.ui

import android.content.Context
import app.graphics.GameEngine
import app.graphics.SpriteNode
import app.graphics.Tween
import app.graphics.ViewNode

/**
 * The screen controller: it owns the screens and overlays on the stage, switches between them on
 * the events the screens send, and keeps the update loop running while the app is shown.
 */
class GameMenuScreen(context: Context) : ViewNode(context) {
    private val mainMenu = MenuScene(context)
    private var current: BaseView? = null

    init {
        switchTo(mainMenu, ResetViewA)
        markStarted()
    }

    fun getMainMenu() = mainMenu

    /**
     * Hides the current screen, shows next at once and fades the old one out on top of it; the
     * reset callback detaches the old screen when the fade ends.
     */
    private fun switchTo(next: BaseView, reset: (SpriteNode) -> Unit) {
        val prev = current
        // Before the fade is added: leaving a screen may clear the running tweens.
        prev?.onUpdate()
        GameEngine.instance.stage.stage.addChild(next)
        next.alpha = 1f
        next.applyPending()
        next.onExit()
        if (prev != null && prev !== next) {
            prev.refreshParent()
            GameEngine.instance.transitions.add(Tween(prev, 150, endAlpha = 0f, onFinish = reset))
        }
        current = next
    }
}
