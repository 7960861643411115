package app.graphics

class TimerManager {
    private val timers = ArrayList<RepeatingTimer>()

    fun removeRepeatingTimer(timerObject: RepeatingTimer) {
        timerObject.stop()
        timers.remove(timerObject)
    }

    /**
     * The timer is also returned so the caller can hand it to removeRepeatingTimer early.
     */
    fun addRepeatingTimer(interval: Float, listener: () -> Unit, maxRepeats: Int): RepeatingTimer {
        val timer = RepeatingTimer(interval, listener, maxRepeats)
        timers.add(timer)
        return timer
    }

    fun update(deltaTime: Float) {
        val iterator = timers.iterator()
        while (iterator.hasNext()) {
            val timer = iterator.next()
            // A false return from advance means the timer is finished; it is stopped and removed
            // through the iterator so the loop is not disturbed.
            if (!timer.advance(deltaTime)) {
                // timer expired...
                timer.stop()
                iterator.remove()
            }
        }
    }
}
