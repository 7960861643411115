/*
 * Tests PathResolver on hand-built Div trees and views: finding a div from the ids in a Scene
 * path, finding the DivView whose path has the scene's key, dropping paths that a shorter one
 * covers, and picking a div's id. The helpers wrap divs as container items and ids as scene
 * segments.
 */
package app.state

import android.view.View
import android.widget.FrameLayout
import app.state.PathResolver.findByPath
import app.state.PathResolver.findViewByPath
import c9.Div
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import t7.DivView

@RunWith(RobolectricTestRunner::class)
class PathResolverTest {
    /**
     * Builds a container value with an optional id and customId, where each div, null included,
     * becomes one item.
     */
    private fun value(id: String?, customId: String? = null, vararg divs: Div?) =
        Div.Container.Value(id, customId, divs.map { Div.Container.Item(it) })

    private fun container(id: String, vararg divs: Div?) = Div.Container(value(id, null, *divs))

    private fun scene(key: Long, vararg ids: Any?) = Scene(key, ids.map { Scene.Segment(it) })

    @Test
    fun findByPathWalksNestedContainersAndStates() {
        val b = container("b", Div.Text())
        val state = Div.State(Div.State.Value("s", null, listOf(container("a", Div.Image(), b))))
        val root = container("root", null, state)
        // Segments name child ids from the root's children downward, and the root's own id is not
        // part of the path. The null item and the unnamed image are passed over, and a state is
        // reached by its own id.
        assertSame(b, root.findByPath(scene(0, "a", "b")))
        assertSame(state, root.findByPath(scene(0, "s")))
        assertNull(root.findByPath(scene(0, "a", "x")))
    }

    @Test
    fun findViewByPathFindsTheDivViewWithTheKeyDepthFirst() {
        val context = RuntimeEnvironment.getApplication()
        val target = DivView(context).apply { path = scene(7) }
        val root = FrameLayout(context).apply {
            addView(View(context))
            addView(DivView(context).apply { path = scene(3) })
            addView(FrameLayout(context).apply { addView(target) })
        }
        // Only the key decides: target's path has no segments, yet it is found for a path with
        // one, while the DivView with key 3 and the plain View are passed over.
        assertSame(target, root.findViewByPath(scene(7, "other")))
    }

    @Test
    fun distinctPathsDropsCoveredPaths() {
        val paths = listOf(scene(1, "a", "b"), scene(1, "c"), scene(1, "a"), scene(2, "a", "b"), scene(1, "c"))
        // scene(1, a, b) is dropped because scene(1, a) is its prefix under the same key, the
        // repeated scene(1, c) is kept once, and key 2 keeps its longer path. The expected order
        // here is a, then c, then the key 2 path.
        assertEquals(listOf(scene(1, "a"), scene(1, "c"), scene(2, "a", "b")), PathResolver.distinctPaths(paths))
    }

    @Test
    fun getDivIdTakesCustomIdThenIdThenRunsEmptyAction() {
        var empties = 0
        // customId comes before id, and id comes next. With neither set, the result is an empty
        // string and the action runs once.
        assertEquals("c", PathResolver.getDivId(value("i", "c")) { empties++ })
        assertEquals("i", PathResolver.getDivId(value("i")) { empties++ })
        assertEquals("", PathResolver.getDivId(value(null)) { empties++ })
        assertEquals(1, empties)
    }
}
