package com.andreyrebrik.klondike

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.GameView
import app.ui.BoardLayout
import app.ui.CardAssets
import app.ui.CardTheme
import app.ui.GameMenuScreen
import app.ui.GameStorage
import app.ui.BackgroundChangeRouter
import app.ui.ResizeRouter
import javax.microedition.khronos.opengles.GL10

/**
 * Starts the game: its content is the GL view, whose surface callbacks build the game on the GL
 * thread once the stage has its size. Touches, the back key and the lifecycle go to the engine.
 */
class MainActivity : Activity() {
    lateinit var gameView: GameView
        private set
    /**
     * It is written on the GL thread in start and read on the UI thread in onResume, hence
     * volatile.
     */
    @Volatile
    var menu: GameMenuScreen? = null
        private set
    /**
     * Starts at zero, so the first resize with a nonzero scale always loads the sheets.
     */
    private var sheetScale = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GameStorage.loadFromPreferences(this)

        val engine = GameEngine.instance
        // Before any screen: the layout every screen reads is computed first on each resize, then
        // the sheets of the new scale or layout are taken.
        engine.addListener("setNeedResize", ResizeRouter(BoardLayout))
        engine.addListener("setNeedResize", ::loadSheets)

        gameView = object : GameView(this) {
            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
                super.onSurfaceChanged(gl, width, height)
                synchronized(engine.lock) {
                    // This runs under the engine lock and only while menu is null, so later
                    // surface changes keep the existing menu.
                    if (menu == null) start()
                }
            }
        }
        setContentView(gameView)
        engine.setRenderer(gameView)
        gameView.setOnTouchListener { _, event ->
            engine.onTouch(event.actionMasked, event.x, event.y)
            // Every touch is consumed here and forwarded with its masked action.
            true
        }
        gameView.setOnApplyWindowInsetsListener { _, insets ->
            synchronized(engine.lock) {
                @Suppress("DEPRECATION")
                engine.stage.updateSafeInsets(Rect(insets.systemWindowInsetLeft, insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight, insets.systemWindowInsetBottom))
            }
            insets
        }
    }

    private fun loadSheets(event: GameEvent): Boolean {
        val scale = GameEngine.instance.stage.scale
        if (scale != sheetScale) {
            sheetScale = scale
            CardAssets.loadSheets(this)
        } else {
            // When the scale is unchanged, the loaded sheets are reused and only the layouts are
            // rebuilt.
            CardAssets.buildLayouts()
        }
        return false
    }

    /**
     * Runs on the GL thread after the first resize, with the sheets loaded.
     */
    private fun start() {
        BackgroundChangeRouter(CardTheme)(GameEvent(this, "backgroundChange"))
        val menu = GameMenuScreen(this)
        this.menu = menu
        menu.setVisible(true)
    }

    override fun onResume() {
        super.onResume()
        gameView.onResume()
        GameEngine.instance.onApplicationResume()
        // This is null until the first surface change has built the menu.
        menu?.setVisible(true)
    }

    override fun onPause() {
        // The engine is suspended before the GL view pauses, in the reverse order of onResume.
        GameEngine.instance.onApplicationSuspend()
        gameView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        GameEngine.instance.onApplicationDestroy()
        super.onDestroy()
    }

    @Deprecated("The back key goes to the engine first.")
    override fun onBackPressed() {
        if (!GameEngine.instance.onBackPressed()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }
}
