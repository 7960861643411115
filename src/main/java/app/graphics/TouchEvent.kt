package app.graphics

/**
 * Coordinates are raw screen values; dispatchTouch rescales them into new events.
 */
internal class TouchEvent(target: Any, name: String, private val phase: TouchPhase, private val x: Float, private val y: Float) : GameEvent(target, name){

    fun getPhase(): TouchPhase {
        return phase
    }

    fun getX(): Float {
        return x
    }

    fun getY(): Float {
        return y
    }
}
