/*
 * Runs a fixed-rate update loop on the calling thread and receives platform input and lifecycle
 * calls. Touches from onTouch are queued and drained once per frame, after the stage, transitions
 * and tweens update. Touch dispatch keeps one selected node that gets a gesture's later phases
 * until it declines one. Lifecycle calls go to listeners registered on this object.
 */
package app.graphics

import android.view.MotionEvent
import kotlin.reflect.KClass

/**
 * Global engine state. Scene updates, touch handling and lifecycle events all run under lock, so
 * other threads must hold lock to touch the scene.
 */
object GameEngine: EventDispatcher()
{
    var stage = ScreenLayout()
        private set
    private val shaders: MutableList<Any> = mutableListOf()

    private val touchQueue: MutableList<TouchEvent> = mutableListOf()
    var isRunning = false
    private var elapsedNanos = 0L
    private var frameCount = 0L
    private var pendingReset = false
    private var renderer: GameView? = null
    var transitions = TransitionManager()
        private set
    var tweens = TimerManager()
        private set
    val lock = Object()
    val instance: GameEngine get() = this
    private var tag = ""

    fun addShader(value: Any)
    {
        shaders.add(value)
    }

    fun runLoop()
    {
        var lastTime = System.nanoTime()

        // Drops touches queued before the loop starts.
        synchronized(lock) {
            touchQueue.clear()
        }

        while (isRunning)
        {
            val now = System.nanoTime()
            // Measured from the previous frame's start, so it includes that frame's sleep;
            // 33,333,332 ns gives delta 32.
            val elapsed = now - lastTime
            elapsedNanos += elapsed
            frameCount += 1L

            // frame delta scaled so that one frame at 60 fps equals 16
            val delta = (16L * (elapsed.toDouble() / 16666666L)).toFloat()

            synchronized(lock) {
                stage.stage.update(delta)
                transitions.update(delta)
                tweens.update(delta)

                // Replayed after all updates, in arrival order.
                for(touchEvent in touchQueue)
                    dispatchTouch(touchEvent)

                touchQueue.clear()

                // A pending reset is consumed only on a frame that renders.
                if(stage.stage.isDirty())
                {
                    if(pendingReset) {
                        renderer?.requestRedraw()
                        pendingReset = false
                    }

                    renderer?.requestRender()
                }
            }

            if(isRunning) {
                // Sleeps what remains of 16.67 ms from this frame's start: a 4 ms frame gives
                // (16,666,666 - 4,000,000) / 1,000,000 = 12 ms. Overruns log and don't sleep.
                var sleepMillis = (now - System.nanoTime() + 16666666L) / 1000000
                if (sleepMillis < 0) {
                    println("lag $sleepMillis")
                    sleepMillis = 0
                }

                Thread.sleep(sleepMillis)
            }

            lastTime = now
        }
    }

    private fun dispatchTouch(event: TouchEvent)
    {
        // Raw view coordinates become stage units, e.g. 300 at scale 1.5 gives 200.
        val scale = stage.scale
        val x = event.x / scale
        val y = event.y / scale
        val lastSelection = stage.selection

        // A new touch cancels the old selection's gesture, then offers BEGUN to hit nodes from the
        // end of the list backwards; the first listener returning true takes the selection.
        if(event.phase == TouchPhase.BEGUN)
        {
            lastSelection?.dispatch(TouchEvent(lastSelection, "touch", TouchPhase.CANCELED, x, y))
            stage.selection = null

            var hits = stage.stage.hitTest(x, y)

            for(iteration in hits.size -1 downTo 0)
            {
                val node = hits[iteration]

                if(node.dispatch(TouchEvent(node, "touch", event.phase, x, y))) {
                    stage.selection = node
                    break
                }
            }
        }
        else if(lastSelection != null) {
            // Later phases go only to the selection; declining one gets it a CANCELED and ends its
            // selection.
            if (!lastSelection.dispatch(TouchEvent(lastSelection, "touch", event.phase, x, y))) {
                lastSelection.dispatch(TouchEvent(lastSelection, "touch", TouchPhase.CANCELED, x, y))
                stage.selection = null
            }
        }

        if(event.phase == TouchPhase.ENDED || event.phase == TouchPhase.CANCELED) {
            stage.selection = null
        }
    }

    fun <T : Any> findShader(kClass: KClass<T>): T? {
        for(shader in shaders) {
            // Exact class match, not subclasses; the first match wins.
            if(shader::class == kClass) {
                @Suppress("UNCHECKED_CAST")
                return shader as T
            }
        }

        return null
    }

    fun onBackPressed(): Boolean
    {
        synchronized(lock) {
               return dispatch(GameEvent(this, "back"))
        }
    }

    fun onApplicationDestroy(): Boolean
    {
        synchronized(lock) {
            // Listeners hear this before the stage, managers, shaders and all listeners are
            // replaced, so they must be added again afterwards.
            dispatch(GameEvent(this, "applicationDestroy"))

            stage = ScreenLayout()
            transitions = TransitionManager()
            tweens = TimerManager()
            shaders.clear()
            getListeners().clear()
        }

        return true
    }

    fun onApplicationResume(): Boolean
    {
        synchronized(lock) {
            return dispatch(GameEvent(this, "applicationResume"))
        }
    }

    fun onApplicationSuspend(): Boolean
    {
        synchronized(lock) {
            // Ends runLoop after its current frame and stops onTouch from queueing.
            isRunning = false
            return dispatch(GameEvent(this, "applicationSuspend"))
        }
    }

    fun onTouch(action: Int, x: Float, y: Float) {
        if(isRunning) {
            // Any other action, such as a cancel, becomes CANCELED.
            val phase = when (action) {
                MotionEvent.ACTION_DOWN -> TouchPhase.BEGUN
                MotionEvent.ACTION_UP -> TouchPhase.ENDED
                MotionEvent.ACTION_MOVE -> TouchPhase.MOVED
                else -> TouchPhase.CANCELED
            }

            synchronized(lock) {
                touchQueue.add(TouchEvent(this, "touch", phase, x, y))
            }
        }
    }

    fun setPendingReset(value: Boolean) {
        pendingReset = value
    }

    fun setRenderer(value: GameView?) {
        renderer = value
    }
}
