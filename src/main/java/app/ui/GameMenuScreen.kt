package app.ui

import android.content.Context
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.SpriteNode
import app.graphics.Tween
import app.graphics.ViewNode

/**
 * The screen controller: it owns the screens and overlays on the stage, switches between them on
 * the events the screens send, and keeps the update loop running while the app is shown.
 */
class GameMenuScreen(context: Context) : ViewNode(context) {
    private val mainMenu = MenuScene(context)
    private val game = SolitaireScreen(context)
    private var current: BaseView? = null
    private var fade: Tween? = null

    init {
        mainMenu.addListener("Game", GameClickHandler(this))
        game.addListener("Game", GameClickHandlerC(this))
        game.addListener("MainMenu", MainMenuClickHandlerB(this))

        switchTo(mainMenu, ResetViewA)
        markStarted()
    }

    fun getMainMenu() = mainMenu

    /**
     * "Game": play from the menu, a new deal after a win, or a restart from the game itself.
     */
    fun dispatchShowConsentIfNeeded(event: GameEvent): Boolean {
        switchTo(game, ResetViewB)
        return true
    }

    /**
     * "MainMenu": back to the main menu from the game or the win screen.
     */
    fun dispatchContinueGame(event: GameEvent): Boolean {
        switchTo(mainMenu, ResetViewF)
        return true
    }

    /**
     * Hides the current screen, shows next at once and fades the old one out on top of it; the
     * reset callback detaches the old screen when the fade ends.
     */
    private fun switchTo(next: BaseView, reset: (SpriteNode) -> Unit) {
        val prev = current
        // Before the fade is added: leaving a screen may clear the running tweens.
        prev?.onUpdate()
        // A screen shown again while it still fades out stays.
        fade?.let { if (it.getTarget() === next) GameEngine.instance.transitions.remove(it) }
        GameEngine.instance.stage.stage.addChild(next)
        next.alpha = 1f
        next.applyPending()
        next.onExit()
        if (prev != null && prev !== next) {
            prev.refreshParent()
            fade = Tween(prev, 150, endAlpha = 0f, onFinish = reset).also { GameEngine.instance.transitions.add(it) }
        }
        current = next
    }
}
