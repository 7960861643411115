package app.state

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import c9.Div
import c9.DivBase
import t7.DivView

object PathResolver {

    /** Recursively search a [Div] tree for a node whose id matches [targetId]. */
    private fun findInNode(node: Div, targetId: String): Div? = when (node) {
        is Div.Container -> if (getDivId(node.value) == targetId) node
            else findInChildren(node.value.items.mapNotNull { it.div }, targetId)
        is Div.Text,
        is Div.Image,
        is Div.Video,
        is Div.Separator,
        is Div.Indicator,
        is Div.Input,
        is Div.Select,
        is Div.Switch,
        is Div.Custom -> null
        is Div.State -> if (getDivId(node.value) == targetId) node
            else node.value.children?.let { findInChildren(it, targetId) }
        is Div.Grid -> findInChildren(node.value.items, targetId)
        is Div.Gallery -> findInChildren(node.value.items, targetId)
        is Div.Pager -> findInChildren(node.value.children.map { it.div }, targetId)
        is Div.Tabs -> findInChildren(node.value.tabs, targetId)
        is Div.Slider -> findInChildren(node.value.items, targetId)
    }

    /** Search a list of div items for a node whose id matches [targetId], returning the first match. */
    private fun findInChildren(items: Iterable<Div>, targetId: String): Div? {
        // The non-local return exits with the first depth-first match.
        items.forEach { child ->
            findInNode(child, targetId)?.let { return it }
        }
        return null
    }

    /**
     * Sort [paths] and drop every path that is covered by the path kept before it,
     * so the longer path with the same prefix is removed.
     */
    fun distinctPaths(paths: List<Scene>): List<Scene> {
        if (paths.isEmpty()) return paths

        // After sorting, each path either becomes the new cursor or is replaced by the cursor that
        // covers it. For example, if a covers b, then [a, b, c] yields a, a, a, c, which becomes
        // [a, c].
        val sorted = paths.sortedWith(Scene.comparator())
        var cursor = sorted.first()

        return if (sorted.size == 1) {
            listOf(cursor)
        } else {
            buildList(sorted.size) {
                // The first entry is added again by the loop, and distinct() removes the repeats.
                add(cursor) // first entry

                sorted.forEach { next ->
                    if (!cursor.covers(next)) cursor = next
                    add(cursor)
                }
            }
        }.distinct()
    }

    /**
     * Traverse a [Div] tree following [path] to find the subtree rooted at the
     * last segment, or null if the path is empty or any segment is missing.
     */
    fun Div.findByPath(path: Scene): Div? {
        val segments = path.segments
        if (segments.isEmpty()) return null

        var node: Div = this
        for (segment in segments) {
            // A segment whose value is not a String throws ClassCastException.
            val childId = segment.value as String
            // Each segment may match at any depth below the previous match, including that match
            // itself.
            node = findInNode(node, childId) ?: return null
        }

        return node
    }

    /**
     * Search the [View] hierarchy depth-first for the [DivView] whose
     * [DivView.path] key matches that of [targetPath].
     */
    fun View.findViewByPath(targetPath: Scene): DivView? {
        // Views that are not groups are neither matched nor searched.
        if (this !is ViewGroup) return null

        if (this is DivView && path?.key == targetPath.key) {
            return this
        }

        for (child in children) {
            child.findViewByPath(targetPath)?.let { return it }
        }

        return null
    }

    /**
     * Retrieve the div's custom id, else its id, else an empty string after calling [emptyAction].
     */
    fun getDivId(div: DivBase, emptyAction: (() -> Unit)? = null): String {
        // The custom id wins, and emptyAction runs only when both ids are null.
        return div.customId ?: if (div.id != null) div.id as String else "".also { emptyAction?.invoke() }
    }
}
