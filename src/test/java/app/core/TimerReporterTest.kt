/*
 * Checks how TimerReporter and TimerSinkHelper forward timings to a TimerSink. The test sink
 * records each call as a list that starts with a tag naming the method, so whole calls can be
 * compared by equality.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class TimerReporterTest {
    private val calls = mutableListOf<List<Any>>()
    private val sink = object : TimerSink {
        override fun record(tag: String, duration: Long, totalDuration: Long, count: Long, unit: TimeUnit, timestamp: Long) {
            calls += listOf("record", tag, duration, totalDuration, count, unit, timestamp)
        }

        override fun recordAutoDetectingWindow(timerId: String, totalTime: Long, totalCount: Long, windowSize: Long, outputTimeUnit: TimeUnit, numBuckets: Int) {
            calls += listOf("window", timerId, totalTime, totalCount, windowSize, outputTimeUnit, numBuckets)
        }
    }

    @Test
    fun reportSendsMillisecondsWithFixedWindowAndBuckets() {
        TimerReporter(sink).report("load", 2, TimeUnit.SECONDS)
        // Two seconds arrive as 2000 ms with a count of one, a 10000 ms window and 50 buckets, and
        // record is never called.
        assertEquals(listOf(listOf("window", "load", 2000L, 1L, 10000L, TimeUnit.MILLISECONDS, 50)), calls)
    }

    @Test
    fun helperPassesArgumentsInOrder() {
        TimerSinkHelper.record(sink, "id", 5, 2, 100, TimeUnit.SECONDS, 7)
        assertEquals(listOf(listOf("window", "id", 5L, 2L, 100L, TimeUnit.SECONDS, 7)), calls)
    }
}
