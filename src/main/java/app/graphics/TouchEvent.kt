/*
 * Touch event with its phase and coordinates; params stay empty.
 */
package app.graphics

class TouchEvent(target: Any, name: String, val phase: TouchPhase, val x: Float, val y: Float) : GameEvent(target, name)
