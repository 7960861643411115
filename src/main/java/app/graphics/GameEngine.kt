package app.graphics

import android.opengl.GLSurfaceView
import android.view.MotionEvent
import kotlin.reflect.KClass

/**
 * Global engine state. Scene updates, touch handling and lifecycle events all run under lock, so
 * other threads must hold getLock() to touch the scene.
 */
object GameEngine: EventDispatcher()
{
    private var stage = ScreenLayout()
    private val shaders: MutableList<Any> = mutableListOf()

    private val touchQueue: MutableList<TouchEvent> = mutableListOf()
    private var running = false
    private var elapsedNanos = 0L
    private var frameCount = 0L
    private var pendingReset = false
    private var renderer: GameView? = null
    private var transitions = TransitionManager()
    private var tweens = TimerManager()
    private val lock = Object()
    private var tag = ""

    fun addShader(value: Any)
    {
        shaders.add(value)
    }

    /**
     * Blocks the calling thread until running is cleared; it targets one tick every 16.67 ms.
     */
    fun runLoop()
    {
        var lastTime = System.nanoTime()

        touchQueue.clear()

        while (running)
        {
            val now = System.nanoTime()
            val elapsed = now - lastTime
            elapsedNanos += elapsed
            frameCount += 1L

            // frame delta scaled so that one frame at 60 fps equals 16
            val delta = (16L * (elapsed.toDouble() / 16666666L)).toFloat()

            synchronized(lock) {
                stage.getStage().update(delta)
                transitions.update(delta)
                tweens.update(delta)

                // Touches queued by onTouch are handled on this loop thread, in order, after the
                // updates.
                for(touchEvent in touchQueue)
                    dispatchTouch(touchEvent)

                touchQueue.clear()

                if(stage.getStage().isDirty())
                {
                    if(pendingReset) {
                        renderer?.requestRedraw()
                        pendingReset = false
                    }

                    (renderer as GLSurfaceView?)?.requestRender()
                }
            }

            if(running) {
                // Sleeps what is left of the 16.67 ms frame; overruns are logged and sleep is
                // skipped.
                var sleepMillis = (now - System.nanoTime() + 16666666L) / 1000000
                if (sleepMillis < 0) {
                    println("lag $sleepMillis")
                    sleepMillis = 0
                }

                Thread.sleep(sleepMillis)
            }

            // Set to the start of the tick, so the next delta includes sleep and work time.
            lastTime = now
        }
    }

    /**
     * Touch coordinates are divided by the stage scale to match node units.
     */
    private fun dispatchTouch(event: TouchEvent)
    {
        val scale = stage.getScale()
        val x = event.getX() / scale
        val y = event.getY() / scale
        val lastSelection = stage.getSelection()

        if(event.getPhase() == TouchPhase.BEGUN)
        {
            lastSelection?.dispatch(TouchEvent(lastSelection, "touch", TouchPhase.CANCELED, x, y))
            stage.setSelection(null)

            var hits = stage.getStage().hitTest(x, y)

            // Walks hits from last to first; the first node whose listener returns true becomes
            // the selection.
            for(iteration in hits.size -1 downTo 0)
            {
                val node = hits[iteration]

                if(node.dispatch(TouchEvent(node, "touch", event.getPhase(), x, y))) {
                    stage.setSelection(node)
                    break
                }
            }
        }
        else if(lastSelection != null) {
            // A selected node that refuses a later phase gets a CANCELED and is released.
            if (!lastSelection.dispatch(TouchEvent(lastSelection, "touch", event.getPhase(), x, y))) {
                lastSelection.dispatch(TouchEvent(lastSelection, "touch", TouchPhase.CANCELED, x, y))
                stage.setSelection(null)
            }
        }

        // Selection always ends on ENDED or CANCELED, whether or not it was handled.
        if(event.getPhase() == TouchPhase.ENDED || event.getPhase() == TouchPhase.CANCELED) {
            stage.setSelection(null)
        }
    }

    fun findShader(kClass: KClass<*>): Any? {
        for(shader in shaders) {
            // Exact class match; subclasses are not returned.
            if(shader::class == kClass) {
                return shader
            }
        }

        return null
    }

    fun getStage(): ScreenLayout {
        return stage
    }

    fun getLock(): Any {
        return lock
    }

    fun getTweens(): TimerManager {
        return tweens
    }

    fun getTransitions(): TransitionManager {
        return transitions
    }

    fun isRunning(): Boolean {
        return running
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
            dispatch(GameEvent(this, "applicationDestroy"))

            // Replaces all scene state and drops shaders and engine listeners, so nothing survives
            // a restart.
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
            running = false
            return dispatch(GameEvent(this, "applicationSuspend"))
        }
    }

    fun onTouch(action: Int, x: Float, y: Float) {
        if(running) {
            // Unknown actions, such as multi-touch ones, are treated as CANCELED.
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

    fun setRunning(value: Boolean) {
        running = value
    }

    fun setRenderer(value: GameView?) {
        renderer = value
    }
}
