package app.graphics

/**
 * Params default to an empty map that listeners read.
 */
open class GameEvent(val target: Any, val name: String, val params: Map<String, Any?> = mapOf())
