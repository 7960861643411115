/*
 * Draws a rounded rectangle with an optional inner border. It sets RoundedRectProgram's uniforms
 * on top of the solid fill that GlSolidShape applies. Changing the corner radius or border width
 * drops the cached GPU texture and marks the shape dirty, so the next draw rebuilds it.
 */
package app.graphics

import android.opengl.GLES20

/**
 * A rounded rectangle with an optional border, drawn with RoundedRectProgram. The corner radius
 * and border width are in stage units; the border is drawn inside the size.
 */
class BorderedShape @JvmOverloads constructor(
    parent: DisplayContainer?,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    cornerRadius: Float,
    fillColor: Color = Color(),
    borderWidth: Float = 0f,
    private val borderColor: Color = Color(),
) : GlSolidShape(parent, x, y, width, height, fillColor) {
    var cornerRadius = cornerRadius
        set(value) {
            field = value
            // The cached texture is dropped before setDirty so that a cached render is redrawn
            // with the new radius.
            setGpuTexture(null)
            setDirty(true)
        }
    var borderWidth = borderWidth
        set(value) {
            field = value
            // The cached texture is dropped here too, so the new border width shows on the next
            // draw.
            setGpuTexture(null)
            setDirty(true)
        }
    /**
     * The first shape that finds no program creates and registers one, and later shapes reuse it.
     */
    private val programInfo: RoundedRectProgram = GameEngine.instance.findShader(RoundedRectProgram::class)
        ?: RoundedRectProgram().also { GameEngine.instance.addShader(it) }

    override fun applyColor() {
        super.applyColor()

        // The shader works in window pixels from the bottom, as CircleShape's does.
        val scale = GameEngine.instance.stage.scale
        // When the shape is drawn into its own texture, its anchor within its size gives the
        // origin. Otherwise its position on the content does.
        val bounds = if (renderToTexture) {
            RectF(width * anchorX, height * anchorY, width, height)
        } else {
            localToContent(0f, 0f, true)
        }
        // The y origin is counted from the bottom. With a bounds height of 100, a y of 30 and a
        // scale of 2, it is (100 - 30) * 2 = 140.
        GLES20.glUniform2f(programInfo.originLocation, bounds.x * scale, (bounds.height - bounds.y) * scale)
        GLES20.glUniform2f(programInfo.sizeLocation, width * scale, height * scale)
        GLES20.glUniform1f(programInfo.cornerLocation, cornerRadius * scale)
        GLES20.glUniform1f(programInfo.borderLocation, borderWidth * scale)
        GLES20.glUniform4f(programInfo.borderColorLocation, borderColor.redNormalized,
            borderColor.greenNormalized, borderColor.blueNormalized, borderColor.alpha)
    }

    /**
     * GlSolidShape reads RoundedRectProgram's handle and locations through these getters.
     */
    override fun getPositionAttrHandle() = programInfo.program

    override fun getColorAttrHandle() = programInfo.positionLocation

    override fun getSizeHandle() = programInfo.colorLocation

    override fun getCenterHandle() = programInfo.alphaLocation

    override fun getRadiusHandle() = programInfo.mvpMatrixLocation

    override fun getMatrixOriginHandle() = programInfo.matrixOriginLocation

    override fun getStrokeHandle() = programInfo.matrixSizeLocation
}
