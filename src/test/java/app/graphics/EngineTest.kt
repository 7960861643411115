/*
 * Drives the shared engine singleton under Robolectric: touch routing through the stage's
 * selection, tweens and repeating timers stepped by hand, resize scaling, the texture rendering of
 * containers, and dispatch order. tick feeds touches by adding a node whose update queues them and
 * then clears isRunning, so runLoop returns after one pass. reset calls onApplicationDestroy after
 * each test.
 */
package app.graphics

import android.view.MotionEvent
import app.ui.BoardLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EngineTest {
    private val engine = GameEngine.instance

    @After
    fun reset() {
        engine.onApplicationDestroy()
    }

    /** Runs one tick of the update loop; the touches are queued from inside it, as the UI thread would. */
    private fun tick(vararg touches: Pair<Int, Float>) {
        val stopper = object : SpriteNode() {
            override fun update(dt: Float) {
                // Every touch uses y 10; only the x of each pair varies.
                touches.forEach { engine.onTouch(it.first, it.second, 10f) }
                // Clearing isRunning from inside update makes runLoop return after this pass.
                engine.isRunning = false
            }
        }
        engine.stage.stage.addChild(stopper)
        engine.isRunning = true
        engine.runLoop()
        // Removed so that a later tick does not queue these touches a second time.
        stopper.removeFromParent()
    }

    private fun node(x: Float, phases: MutableList<TouchPhase>, accept: (TouchPhase) -> Boolean) = SpriteNode().apply {
        this.x = x
        y = 20f
        width = 20f
        height = 20f
        // Records each phase this node receives, and the listener returns the answer of accept.
        addListener("touch") { e -> (e as TouchEvent).phase.let { phases += it; accept(it) } }
        engine.stage.stage.addChild(this)
    }

    @Test
    fun touchSelectionFollowsTheLastHitThatAccepts() {
        engine.stage.resize(100, 100)
        val under = mutableListOf<TouchPhase>()
        val over = mutableListOf<TouchPhase>()
        node(10f, under) { true }
        // Added last. The asserts expect only this node to get the touch, and it takes every phase
        // except MOVED.
        val top = node(15f, over) { it != TouchPhase.MOVED }

        tick(MotionEvent.ACTION_DOWN to 12f)
        assertSame(top, engine.stage.selection)
        // The node underneath gets nothing because the top one accepted BEGUN.
        assertEquals(listOf<TouchPhase>(), under)

        // A refused move cancels and releases the selection.
        tick(MotionEvent.ACTION_MOVE to 13f)
        assertEquals(listOf(TouchPhase.BEGUN, TouchPhase.MOVED, TouchPhase.CANCELED), over)
        assertNull(engine.stage.selection)

        // The end of a touch releases it even when accepted.
        tick(MotionEvent.ACTION_DOWN to 12f, MotionEvent.ACTION_UP to 12f)
        assertEquals(TouchPhase.ENDED, over.last())
        assertNull(engine.stage.selection)
    }

    @Test
    fun tweenWaitsForItsDelayEasesToTheEndAndFinishesAfterRemoval() {
        val node = SpriteNode()
        var finished = 0
        val transitions = engine.transitions
        transitions.add(Tween(node, 100, 50, endLeft = 40f, endAlpha = 0f, transitionFunction = Easing.IN_QUAD,
            onFinish = { finished++; transitions.add(Tween(it, 0, endTop = 7f)) }))

        // 100 is the duration and 50 the delay. The first 50 ms only use up the delay. The next 50
        // ms reach half time, and IN_QUAD gives 0.5 squared = 0.25 of the 40, which is x 10.
        transitions.update(50f)
        assertEquals(0f, node.x)
        transitions.update(50f)
        assertEquals(10f, node.x) // a quarter of the way at half time
        // 60 ms more goes past the end, so the tween stops at x 40 and alpha 0, and onFinish fires
        // once.
        transitions.update(60f)
        assertEquals(40f, node.x)
        assertEquals(0f, node.alpha)
        assertEquals(1, finished)
        // The tween added by onFinish runs on the next update, not again the finished one.
        transitions.update(1f)
        assertEquals(7f, node.y)
        assertEquals(1, finished)
    }

    @Test
    fun repeatingTimerFiresOncePerIntervalUntilItsRepeatsAreDone() {
        var fired = 0
        val timers = engine.tweens
        // Interval 16 ms with two repeats: per the asserts, the first 16 ms fire nothing, 40 ms
        // and then 1 ms bring the count to two, and further time adds none.
        timers.addRepeatingTimer(16f, { fired++ }, 2)
        timers.update(16f)
        assertEquals(0, fired)
        timers.update(40f)
        timers.update(1f)
        assertEquals(2, fired)
        timers.update(100f)
        assertEquals(2, fired)

        // The handle that addRepeatingTimer returns removes the timer before it fires, so 5 ms at
        // a 1 ms interval adds nothing.
        val forever = timers.addRepeatingTimer(1f, { fired++ }, 0)
        timers.removeRepeatingTimer(forever)
        timers.update(5f)
        assertEquals(2, fired)
    }

    @Test
    fun resizePicksTheLargestScaleThatFitsTheDesign() {
        val stage = engine.stage
        // 1080 x 1920 takes scale 3 and fits 360 x 640 exactly; with the sides swapped, the fitted
        // width is 640.
        stage.resize(1080, 1920)
        assertEquals(3f, stage.scale)
        assertEquals(360f, stage.fittedWidth)
        assertEquals(640f, stage.fittedHeight)

        stage.resize(1920, 1080)
        assertEquals(640f, stage.fittedWidth)

        // Too small even at 0.5: the design size is kept.
        stage.resize(100, 150)
        assertEquals(0.5f, stage.scale)
        assertEquals(320f, stage.fittedWidth)

        // A near-square screen between two card sizes takes cards that fit seven across.
        stage.resize(340, 497)
        // BoardLayout is resized by hand with a resize event from the stage before its card width
        // is read.
        BoardLayout.resize(GameEvent(stage, "resize"))
        assertTrue(BoardLayout.cardWidth * 7f <= stage.safeWidth)
    }

    @Test
    fun aContainerDrawsThroughATextureWhileAnyOfItsTransformsNeedsIt() {
        val container = DisplayContainer()
        // Alpha 0.5 alone makes the container need a texture; scale 1 and rotation 0 add nothing,
        // so setting alpha back to 1 clears the need.
        container.alpha = 0.5f
        container.scaleX = 1f
        container.rotation = 0f
        assertTrue(container.renderToTexture)
        container.alpha = 1f
        assertEquals(false, container.renderToTexture)
    }

    @Test
    fun dispatchStopsAtTheFirstListenerThatTakesTheEvent() {
        val calls = mutableListOf<Int>()
        val dispatcher = object : EventDispatcher() {}
        // The first listener returns false, so dispatch goes on. The second returns true, so the
        // third never runs and dispatch returns true. An event type with no listeners gives false.
        dispatcher.addListener("e") { calls += 1; false }
        dispatcher.addListener("e") { calls += 2; true }
        dispatcher.addListener("e") { calls += 3; true }
        assertTrue(dispatcher.dispatch(GameEvent(this, "e")))
        assertEquals(listOf(1, 2), calls)
        assertEquals(false, dispatcher.dispatch(GameEvent(this, "other")))
    }
}
