package app.graphics

/**
 * Params default to an empty mutable map that listeners may read and write.
 */
open class GameEvent(private val target: Any, private val name: String, private val params: MutableMap<String, Any?> = mutableMapOf())
{
    fun getName(): String {
        return name
    }

    fun getParams(): MutableMap<String, Any?> {
        return params
    }

    fun getTarget(): Any {
        return target
    }
}
