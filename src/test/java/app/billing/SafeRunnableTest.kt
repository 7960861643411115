/*
 * Checks that SafeRunnable.run calls doWork and does not pass on anything thrown inside it, even
 * an Error.
 */
package app.billing

import org.junit.Assert.assertTrue
import org.junit.Test

class SafeRunnableTest {
    @Test
    fun runDoesWorkAndSwallowsWhatItThrows() {
        var ran = false
        object : SafeRunnable() {
            override fun doWork() {
                ran = true
                throw StackOverflowError()
            }
        }.run()
        assertTrue(ran)
    }
}
