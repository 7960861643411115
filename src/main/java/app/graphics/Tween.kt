package app.graphics

import kotlin.math.min

/**
 * Moves a node's centre (endLeft, endTop), alpha, scale and rotation to the given end values over
 * duration, after delay; end values left null are not touched. Times are in the engine's frame
 * units (one 60 fps frame is 16). The start values are read on the first tick after the delay.
 */
class Tween(
    private val node: SpriteNode,
    private val duration: Long,
    private val delay: Long = 0,
    private val endLeft: Float? = null,
    private val endTop: Float? = null,
    private val endAlpha: Float? = null,
    endScale: Float? = null,
    private val scaleXEnd: Float? = endScale,
    private val scaleYEnd: Float? = endScale,
    private val endRotation: Float? = null,
    private val transitionFunction: Easing = Easing.LINEAR,
    private val onFinish: ((SpriteNode) -> Unit)? = null,
) {
    private var elapsed = 0f
    private var start: FloatArray? = null

    fun getTarget() = node

    fun getOnFinish() = onFinish

    /**
     * Returns false once the end values are set, so TransitionManager removes the tween.
     */
    fun update(delta: Float): Boolean {
        // The delay is counted in the same elapsed time. Nothing is written until elapsed reaches
        // it.
        elapsed += delta
        if (elapsed < delay) return true

        // The start values are read once, on the first tick past the delay. Changes made to the
        // node during the delay become the start.
        val from = start ?: floatArrayOf(node.x, node.y, node.alpha, node.scaleX, node.scaleY, node.rotation)
        start = from
        // With duration 150 and delay 0, an elapsed of 75 gives t = 0.5. A duration of 0 or less
        // jumps to the end on the first tick.
        val t = if (duration > 0) min(1f, (elapsed - delay) / duration) else 1f
        val k = ease(t)

        // Only the values given an end are written, so other tweens may drive the rest.
        endLeft?.let { node.x = from[0] + (it - from[0]) * k }
        endTop?.let { node.y = from[1] + (it - from[1]) * k }
        endAlpha?.let { node.alpha = from[2] + (it - from[2]) * k }
        scaleXEnd?.let { node.scaleX = from[3] + (it - from[3]) * k }
        scaleYEnd?.let { node.scaleY = from[4] + (it - from[4]) * k }
        endRotation?.let { node.rotation = from[5] + (it - from[5]) * k }

        // t is clamped to 1, and every curve maps 1 to 1, so the last tick sets the end values
        // exactly.
        return t < 1f
    }

    /**
     * Every curve maps 0 to 0 and 1 to 1. The split curves meet at 0.5 with the value 0.5.
     */
    private fun ease(t: Float): Float = when (transitionFunction) {
        Easing.LINEAR -> t
        Easing.IN_QUAD -> t * t
        Easing.OUT_QUAD -> t * (2f - t)
        Easing.IN_OUT_QUAD -> if (t < .5f) 2f * t * t else 1f - 2f * (1f - t) * (1f - t)
        Easing.OUT_IN_QUAD -> if (t < .5f) t * (2f - 2f * t) else .5f + 2f * (t - .5f) * (t - .5f)
        Easing.IN_CUBIC -> t * t * t
        Easing.OUT_CUBIC -> 1f - (1f - t) * (1f - t) * (1f - t)
        Easing.IN_OUT_CUBIC -> if (t < .5f) 4f * t * t * t else 1f - 4f * (1f - t) * (1f - t) * (1f - t)
        Easing.OUT_IN_CUBIC -> if (t < .5f) .5f - 4f * (.5f - t) * (.5f - t) * (.5f - t) else .5f + 4f * (t - .5f) * (t - .5f) * (t - .5f)
    }
}
