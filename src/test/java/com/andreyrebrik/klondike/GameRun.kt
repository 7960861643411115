package com.andreyrebrik.klondike

import android.os.Looper
import android.view.MotionEvent
import app.graphics.GameEngine
import app.ui.BoardLayout
import app.ui.CardItem
import app.ui.GameData
import app.ui.SolitaireScreen
import app.graphics.ViewNode
import app.graphics.PointF
import app.graphics.SpriteNode
import app.graphics.TextSprite
import app.ui.GameStorage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts MainActivity in Robolectric as a user would and plays the GL thread's part: the surface is
 * created at a phone's size and frames are drawn. Touches go in through the activity's view.
 */
class GameRun(private val width: Int = 1080, private val height: Int = 1920) {
    /**
     * setup() takes the activity through create, start and resume.
     */
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()
    val engine = GameEngine.instance
    val stage get() = engine.stage

    init {
        // No GL thread runs here, so the surface callbacks are called by hand at the given size.
        activity.gameView.onSurfaceCreated(null, null)
        activity.gameView.onSurfaceChanged(null, width, height)
        frame()
        // The first tick makes sure the update loop has started before any touch is sent.
        tick()
    }

    /** Waits for a tick of the update loop: a loop that starts drops the touches sent before it. */
    fun tick() {
        var ticked = false
        val probe = object : SpriteNode() {
            override fun update(dt: Float) {
                ticked = true
            }
        }
        // The update loop runs on its own thread, so the probe is added and removed under the
        // engine lock.
        synchronized(engine.lock) { stage.stage.addChild(probe) }
        await("a tick") { ticked }
        synchronized(engine.lock) { probe.removeFromParent() }
    }

    fun frame() = activity.gameView.onDrawFrame(null)

    /** Sends one touch phase at a point in stage units, as the view would get it. */
    fun touch(action: Int, x: Float, y: Float) {
        // Stage units are scaled to view pixels; at a scale of 2, a touch at (100, 50) is sent as
        // (200, 100).
        val event = MotionEvent.obtain(0, 0, action, x * stage.scale, y * stage.scale, 0)
        activity.gameView.dispatchTouchEvent(event)
        event.recycle()
        // The wait after each phase lets the update loop take the touch before the next one.
        pass(50)
    }

    /** Drags from one point to another in a few moves, as a finger would, and ends with the given action. */
    fun drag(from: PointF, to: PointF, end: Int = MotionEvent.ACTION_UP) {
        touch(MotionEvent.ACTION_DOWN, from.x, from.y)
        // Moves fall at quarter steps: from x 0 to 100 they land on 25, 50, 75 and 100.
        for (i in 1..4) touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 4, from.y + (to.y - from.y) * i / 4)
        touch(end, to.x, to.y)
    }

    /** The shown nodes that match the test, by where they are hit, top to bottom and left to right. */
    fun shown(test: (SpriteNode) -> Boolean): List<PointF> {
        // Each node is kept once, at its content origin, not at the point where it was first hit.
        val found = LinkedHashMap<SpriteNode, PointF>()
        // Nodes are found by hit tests every 3 units, so a node narrower than 3 units may be
        // missed.
        for (y in 0 until stage.fittedHeight.toInt() step 3) for (x in 0 until stage.fittedWidth.toInt() step 3) {
            synchronized(engine.lock) {
                stage.stage.hitTest(x.toFloat(), y.toFloat()).filter(test).forEach { node ->
                    found.getOrPut(node) { node.localToContent().let { PointF(it.x, it.y) } }
                }
            }
        }
        // Sorted by y and then x, so an index into the result follows reading order.
        return found.values.sortedWith(compareBy({ it.y }, { it.x }))
    }

    /** Where a shown node matching the test is, once one shows. */
    fun locate(test: (SpriteNode) -> Boolean): PointF {
        // Locating gives up after 5 seconds, while await allows 10.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shown(test).firstOrNull()?.let { return it }
            pass(50)
        }
        throw AssertionError("nothing shown matches")
    }

    fun text(text: String) = locate { it is TextSprite && it.text == text }

    fun tap(point: PointF) = tap(point.x, point.y)

    fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    /** Lets the update loop and the main looper run for a while. */
    fun pass(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main looper, and the sleep gives the update
            // thread time to run.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A frame is drawn at the end, so the stage shows what the loop has changed.
        frame()
    }

    /** Waits until the condition holds, read under the engine lock. */
    fun await(message: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // The condition is read under the lock, so it never sees a stage halfway through an
        // update.
        while (!synchronized(engine.lock) { condition() }) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $message")
            pass(10)
        }
    }

    // The game as a player reaches it; positions are the layout's own.
    val game get() = GameStorage.currentSave["game"] as GameData
    private val small get() = BoardLayout.headerOffset * 0.5f
    private val buttonY get() = stage.insetTop + BoardLayout.innerPadding + small
    private val bottomButtonY get() = stage.fittedHeight - stage.insetBottom - BoardLayout.innerPadding - small

    /**
     * The play button is at the centre of the width, below the info area, two rows and half a
     * panel.
     */
    fun play() = tap(stage.offsetX, stage.insetTop + BoardLayout.infoHeight + BoardLayout.rowSpacing * 2f + BoardLayout.panelWidth * 0.5f)
    /** The menu's statistics button, the win screen's home button. */
    fun bottomLeftButton() = tap(stage.insetLeft + BoardLayout.innerPadding + small, bottomButtonY)
    /** The menu's theme button, the win screen's new game button. */
    fun bottomRightButton() = tap(stage.fittedWidth - stage.insetRight - BoardLayout.innerPadding - small, bottomButtonY)
    /**
     * The ads button stands one button and a padding above the bottom-right button.
     */
    fun adsButton() = tap(stage.fittedWidth - stage.insetRight - BoardLayout.innerPadding - small, bottomButtonY - small * 2f - BoardLayout.innerPadding)

    /** Whether the screen at the centre of the stage passes the test. */
    fun showing(test: (SpriteNode) -> Boolean) = synchronized(engine.lock) { stage.stage.hitTest(stage.offsetX, stage.offsetY).any(test) }

    /** Back to the menu, once the game has faded out. */
    fun pause() {
        tap(stage.insetLeft + BoardLayout.innerPadding + small, buttonY)
        await("the game faded out") { !showing { it is SolitaireScreen } }
    }

    fun undo() = tap(stage.insetLeft + BoardLayout.innerPadding + small * 3f + BoardLayout.cardGap, buttonY)
    fun reload() = tap(stage.fittedWidth - stage.insetRight - BoardLayout.innerPadding - small, buttonY)
    fun stock() = tap(BoardLayout.computeStockPosition())

    /** Where card j of column i lies now. */
    fun inColumn(i: Int, j: Int): PointF = game.columns[i].let { c ->
        BoardLayout.computeDealPosition(i, j, c.size, c.takeWhile { !it.isOpened }.size)
    }

    fun ids(pile: List<CardItem>) = pile.map { it.index }
    fun board() = (game.columns + game.bats + listOf(game.closed, game.opened)).map { ids(it) }

    /**
     * Saves a game of the current mode to continue; card ids are suit * 13 + rank, every card face-up but those listed.
     * The cards left over lie face-down in the stock, or spread over the columns when the stock is given.
     */
    fun save(closed: List<Int> = listOf(), columns: List<List<Int>> = listOf(), bats: List<List<Int>> = listOf(listOf(0)),
             faceDown: Set<Int> = setOf(), score: Int = 0) {
        val g = GameData()
        closed.forEach { g.closed.add(CardItem(it, false)) }
        columns.forEachIndexed { i, c -> c.forEach { g.columns[i].add(CardItem(it, it !in faceDown)) } }
        bats.forEachIndexed { i, b -> b.forEach { g.bats[i].add(CardItem(it, true)) } }
        // Sorted by id % 13, so the lowest ranks come first and the highest last.
        val rest = ((0..51) - (closed + columns.flatten() + bats.flatten()).toSet()).sortedBy { it % 13 }
        // With no stock given, every card left over lies face down in the stock.
        if (closed.isEmpty()) rest.forEach { g.closed.add(CardItem(it, false)) }
        // Round the columns, so that the highest cards end up on top.
        else rest.forEachIndexed { i, id -> g.columns[i % 7].add(CardItem(id, i >= rest.size - 7)) }
        // The game is written under the current mode, which must therefore be chosen first.
        GameStorage.saveCurrentGame(g, score, mutableListOf())
    }

    fun close() {
        controller.pause().stop().destroy()
        // Each update thread gets up to a second to end, so one run's loop does not run on into
        // the next.
        Thread.getAllStackTraces().keys.filterIsInstance<ViewNode.UpdateThread>().forEach { it.join(1000) }
    }

    companion object {
        /** The stored game state lives in an object that outlasts a run, as in one process. */
        fun resetStorage() {
            // Every mode's save and statistics are reset, not only the current mode's.
            GameStorage.background = 0
            GameStorage.pattern = 2
            GameStorage.shirt = 0
            GameStorage.promo = 0
            GameStorage.currentMode = GameStorage.GameMode()
            GameStorage.oneTimeSave = GameStorage.defaultSave()
            GameStorage.threeTimeSave = GameStorage.defaultSave()
            GameStorage.oneScoreSave = GameStorage.defaultSave()
            GameStorage.threeScoreSave = GameStorage.defaultSave()
            GameStorage.oneTimeStatistics = GameStorage.defaultStatistics()
            GameStorage.threeTimeStatistics = GameStorage.defaultStatistics()
            GameStorage.oneScoreStatistics = GameStorage.defaultStatistics()
            GameStorage.threeScoreStatistics = GameStorage.defaultStatistics()
        }
    }
}
