/*
 * Checks that StateStore keeps one entry per key, with a second putState replacing the first even
 * when its state type differs.
 */
package app.state

import org.junit.Assert.assertEquals
import org.junit.Test

class StateStoreTest {
    @Test
    fun putStateReplacesTheValueUnderAKey() {
        val store = StateStore(5)
        store.putState("g", GalleryState(1, 2))
        store.putState("g", PagerState(3))
        assertEquals(PagerState(3), store.getState("g"))
        assertEquals(1, store.states.size)
    }
}
