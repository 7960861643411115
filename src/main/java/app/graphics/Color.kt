/*
 * Holds an RGB colour in 0–255 channels plus a float alpha, and exposes each channel scaled to
 * 0–1.
 */
package app.graphics

data class Color(
    private val red: Int = 255,
    private val green: Int = 255,
    private val blue: Int = 255,
    val alpha: Float = 1f,
) {
    /**
     * For example, 128 becomes about 0.502; alpha is already a float and is not scaled.
     */
    val redNormalized = red / 255f
    val greenNormalized = green / 255f
    val blueNormalized = blue / 255f
}
