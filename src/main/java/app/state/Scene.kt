package app.state

/**
 * A path of [segments] under a root [key], such as a [StateStore] id. Two scenes with the same key and
 * segments are equal.
 */
data class Scene(val key: Long, val segments: List<Segment>) {

    /**
     * covers compares values with equals, while the comparator compares their text.
     */
    data class Segment(val value: Any?)

    /**
     * True when [other] has the same key and starts with all of this scene's segments, itself included.
     */
    fun covers(other: Scene): Boolean =
        key == other.key && other.segments.size >= segments.size && other.segments.subList(0, segments.size) == segments

    /**
     * With key 1, the order is [a], then [a, b], then [b]. A null value sorts before any text.
     */
    companion object {

        /**
         * Orders by key, then segment by segment by the values' text, a prefix before the longer paths that
         * start with it, so the scenes a scene covers sort right after it.
         */
        fun comparator(): Comparator<Scene> = compareBy<Scene> { it.key }.then { a, b ->
            a.segments.zip(b.segments).firstNotNullOfOrNull { (x, y) ->
                compareValues(x.value?.toString(), y.value?.toString()).takeIf { it != 0 }
            } ?: a.segments.size.compareTo(b.segments.size)
        }
    }
}
