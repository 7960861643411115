/*
 * Calls a listener each time accumulated time passes the interval; advance returns false after
 * maxRepeats calls, never when maxRepeats is zero or less.
 */
package app.graphics

class RepeatingTimer(private val interval: Float, private val listener: () -> Unit, private val maxRepeats: Int)
{
    private var time = 0f
    private var currentRepeats = 0
    private var active = true

    fun stop()
    {
        active = false
    }

    fun advance(dt: Float): Boolean
    {
        if(active) {
            time += dt

            // At most one call per advance: interval 100 and dt 250 leave time 150, so the next
            // advance fires again.
            if (time > interval) {
                time -= interval
                listener()

                if (maxRepeats > 0 && ++currentRepeats == maxRepeats) {
                    return false
                }
            }
        }

        return true
    }
}
