package com.andreyrebrik.klondike

import android.os.Looper
import android.view.MotionEvent
import app.graphics.GameEngine
import app.graphics.PointF
import app.graphics.SpriteNode
import app.ui.GameStorage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts MainActivity in Robolectric as a user would and plays the GL thread's part: the surface is
 * created at a phone's size and frames are drawn. Touches go in through the activity's view.
 */
class GameRun(private val width: Int = 1080, private val height: Int = 1920) {
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()
    val engine = GameEngine.instance
    val stage get() = engine.stage

    init {
        activity.gameView.onSurfaceCreated(null, null)
        activity.gameView.onSurfaceChanged(null, width, height)
        frame()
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
        synchronized(engine.lock) { stage.stage.addChild(probe) }
        await("a tick") { ticked }
        synchronized(engine.lock) { probe.notifyParent() }
    }

    fun frame() = activity.gameView.onDrawFrame(null)

    /** Sends one touch phase at a point in stage units, as the view would get it. */
    fun touch(action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(0, 0, action, x * stage.scale, y * stage.scale, 0)
        activity.gameView.dispatchTouchEvent(event)
        event.recycle()
        pass(50)
    }

    /** Drags from one point to another in a few moves, as a finger would. */
    fun drag(from: PointF, to: PointF) {
        touch(MotionEvent.ACTION_DOWN, from.x, from.y)
        for (i in 1..4) touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 4, from.y + (to.y - from.y) * i / 4)
        touch(MotionEvent.ACTION_UP, to.x, to.y)
    }

    /** Finds where on screen a shown node matching the test is hit, scanning the stage until one shows. */
    fun locate(test: (SpriteNode) -> Boolean): PointF {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            for (y in 0 until stage.fittedHeight.toInt() step 3) for (x in 0 until stage.fittedWidth.toInt() step 3) {
                val hit = synchronized(engine.lock) { stage.stage.hitTest(x.toFloat(), y.toFloat()).firstOrNull(test)?.localToContent() }
                if (hit != null) return PointF(hit.x, hit.y)
            }
            pass(50)
        }
        throw AssertionError("nothing shown matches")
    }

    fun tap(point: PointF) = tap(point.x, point.y)

    fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    /** Lets the update loop and the main looper run for a while. */
    fun pass(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        frame()
    }

    /** Waits until the condition holds, read under the engine lock. */
    fun await(message: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!synchronized(engine.lock) { condition() }) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $message")
            pass(10)
        }
    }

    fun close() {
        controller.pause().stop().destroy()
        Thread.sleep(40)
    }

    companion object {
        /** The stored game state lives in an object that outlasts a run, as in one process. */
        fun resetStorage() {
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
