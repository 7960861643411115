/*
 * PieSector is a GlSolidShape drawn with SectorShaderProgram, which it finds in the GameEngine's
 * shader registry or creates and registers there. The constructor reads the shader's handles into
 * private fields, and the handle overrides return those fields to the base class. applyColor adds
 * the sector-specific uniforms: a pixel region, a radius and a scale in stage-scaled units, and
 * the raw strength value. setStrength changes the strength and forces a redraw.
 */
package app.ui

import android.opengl.GLES20
import app.graphics.Color
import app.graphics.DisplayContainer
import app.graphics.GameEngine
import app.graphics.RectF
import app.graphics.GlSolidShape

class PieSector : GlSolidShape {

    private var colorUniform = 0
    private var alphaUniform = 0
    private var shadowUniform = 0
    private var offsetUniform = 0
    private var resolutionUniform = 0
    private var borderUniform = 0
    private var glowUniform = 0
    private var sizeUniform = 0
    private var radiusUniform = 0
    private var strengthUniform = 0
    private var scaleUniform = 0

    private var radius = 0f
    private var strength = 0f

    /**
     * Every read looks the shader up again. Only the first read anywhere creates and registers it,
     * so all PieSectors share one program.
     */
    private val style: SectorShaderProgram
        get() {
            var shader = GameEngine.instance.findShader(SectorShaderProgram::class)

            if (shader == null) {
                shader = SectorShaderProgram()
                GameEngine.instance.addShader(shader)
            }

            return shader
        }

    /**
     * These overrides hand the base GlSolidShape the handles read from SectorShaderProgram in the
     * constructor, so the base class binds its uniforms against this shader.
     */
    private val glowLocation: Int
        get() = colorUniform
    private val alphaLocation: Int
        get() = alphaUniform
    private val resolutionLocation: Int
        get() = shadowUniform
    private val offsetLocation: Int
        get() = offsetUniform
    private val colorLocation: Int
        get() = resolutionUniform
    private val shadowLocation: Int
        get() = borderUniform
    private val borderLocation: Int
        get() = glowUniform

    override fun getPositionAttrHandle() = resolutionLocation
    override fun getColorAttrHandle() = shadowLocation
    override fun getSizeHandle() = offsetLocation
    override fun getCenterHandle() = colorLocation
    override fun getRadiusHandle() = alphaLocation
    override fun getMatrixOriginHandle() = glowLocation
    override fun getStrokeHandle() = borderLocation

    /**
     * Places the sector at (0, 0) in its parent.
     */
    constructor(parent: DisplayContainer?, diameter: Float, strength: Float, color: Color)
            : this(parent, 0f, 0f, diameter, strength, color)

    constructor(parent: DisplayContainer?, x: Float, y: Float, diameter: Float, strength: Float, fillColor: Color)
            : super(parent, x, y, diameter * 2, diameter * 2, fillColor) {
        this.radius = diameter
        this.strength = strength

        this.colorUniform = style.matrixOriginHandle
        this.alphaUniform = style.mvpMatrixHandle
        this.offsetUniform = style.colorHandle
        this.resolutionUniform = style.alphaHandle
        this.shadowUniform = style.programId
        this.borderUniform = style.positionHandle
        this.glowUniform = style.matrixSizeHandle
        this.sizeUniform = style.originHandle
        this.radiusUniform = style.radiusHandle
        this.strengthUniform = style.sectorHandle
        this.scaleUniform = style.scaleHandle
    }

    override fun applyColor() {
        super.applyColor()

        // When rendering to a texture, the region is the anchor offset within the shape's own
        // size; otherwise it comes from localToContent.
        val pixelRegion = if (renderToTexture) {
            RectF(width * anchorX,
                height * anchorY,
                width, height)
        } else {
            localToContent(0f, 0f, true)
        }

        // The second component is height minus y, which flips the vertical axis. At stage scale 2,
        // with x 30, y 10 and height 100, this sends (60, 180).
        GLES20.glUniform2f(sizeUniform,
            pixelRegion.x * GameEngine.instance.stage.scale,
            (pixelRegion.height - pixelRegion.y) * GameEngine.instance.stage.scale)
        // The radius and scale are converted to stage pixels, while strength is passed unscaled.
        GLES20.glUniform1f(radiusUniform, radius * GameEngine.instance.stage.scale)
        GLES20.glUniform1f(strengthUniform, strength)
        GLES20.glUniform1f(scaleUniform, GameEngine.instance.stage.scale)
    }

    /**
     * The new strength takes effect on the next draw; the shape and its cached renders are redrawn.
     */
    fun setStrength(strength: Float) {
        this.strength = strength
        setDirty(true)
        setGpuTexture(null)
    }

}
