/*
 * Draws a filled circle as a GlSolidShape whose box is a square as wide as the circle's diameter.
 * It uses a CircleProgram shader that is shared through GameEngine and created on first use. The
 * shader's locations are copied into fields while the shape is built, and the base class reads
 * them back through the handle getters. On each applyColor, after the base work, the shape sends
 * its position, radius and the stage scale to the shader as uniforms.
 */
package app.graphics

import android.opengl.GLES20

class CircleShape(
    parent: DisplayContainer?,
    x: Float,
    y: Float,
    radius: Float,
    fillColor: Color,
) : GlSolidShape(parent, x, y, radius * 2, radius * 2, fillColor) {
    /**
     * Kept separately because the base class only receives the diameter, as width and height, and
     * applyColor needs the radius itself.
     */
    private var radius: Float = radius
    /**
     * Each read looks up the shared program and registers a new one if none exists, so the first
     * shape built creates it and every later read reuses it.
     */
    private val programInfo: CircleProgram
        get() {
            val engine = GameEngine.instance
            return engine.findShader<CircleProgram>(CircleProgram::class) ?: CircleProgram().also {
                engine.addShader(it)
            }
        }

    /**
     * These locations are read once, at construction, from whichever CircleProgram is registered
     * at that moment.
     */
    private var positionAttrHandle = programInfo.program
    private var colorAttrHandle = programInfo.positionLocation
    private var sizeHandle = programInfo.colorLocation
    private var centerHandle = programInfo.alphaLocation
    private var radiusHandle = programInfo.mvpMatrixLocation
    private var matrixOriginHandle = programInfo.matrixOriginLocation
    private var strokeHandle = programInfo.matrixSizeLocation
    private var dimensionsUniform = programInfo.originLocation
    private var radiusUniform = programInfo.radiusLocation
    private var scaleUniform = programInfo.scaleLocation

    /**
     * Places the circle at x and y of 0 in the parent.
     */
    constructor(
        parent: DisplayContainer?,
        radius: Float,
        fillColor: Color,
    ) : this(
        parent,
        0f,
        0f,
        radius,
        fillColor,
    )

    override fun applyColor() {
        super.applyColor()

        // A shape drawn to a texture uses its own anchor offsets and size, while a shape drawn
        // directly uses the content position of its local origin.
        val bounds =
            if (renderToTexture) {
                RectF(width * anchorX, height * anchorY, width, height)
            } else {
                localToContent(0f, 0f, true)
            }
        val engine = GameEngine.instance
        // The second value is measured up from the bounds' height instead of down from y. With y
        // 30, height 200 and scale 2, the shader receives 340.
        GLES20.glUniform2f(
            dimensionsUniform,
            bounds.x * engine.stage.scale,
            (bounds.height - bounds.y) * engine.stage.scale,
        )
        // Scaled the same way as the position, so a radius of 50 at scale 2 becomes 100.
        GLES20.glUniform1f(radiusUniform, radius * engine.stage.scale)
        GLES20.glUniform1f(scaleUniform, engine.stage.scale)
    }

    override fun getCenterHandle() = centerHandle

    override fun getSizeHandle() = sizeHandle

    override fun getRadiusHandle() = radiusHandle

    override fun getMatrixOriginHandle() = matrixOriginHandle

    override fun getStrokeHandle() = strokeHandle

    override fun getColorAttrHandle() = colorAttrHandle

    override fun getPositionAttrHandle() = positionAttrHandle
}
