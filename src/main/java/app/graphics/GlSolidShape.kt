/*
 * A rectangle filled with one solid colour and drawn through GLES20. Every instance uses shader
 * handles from a single SharedHandles object registered on the engine. The constructor sets the
 * position and size and attaches the shape to the parent. drawSelf runs a fixed sequence: make the
 * program current, enable the vertex attribute, set the colour and geometry uniforms, draw four
 * vertices, and disable the attribute again.
 */
package app.graphics

import android.opengl.GLES20

open class GlSolidShape(
    parent: DisplayContainer?,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    fillColor: Color
) : SpriteNode() {

    /**
     * Fetched once per instance. The first instance creates and registers the handles, and later
     * ones reuse them.
     */
    private val sharedHandles = getSharedHandles()
    /**
     * The draw methods reach every shader location through these open getters, so a subclass can
     * override them to target another shader.
     */
    open fun getPositionAttrHandle(): Int = sharedHandles.programHandle
    open fun getColorAttrHandle(): Int = sharedHandles.positionAttrib
    open fun getSizeHandle(): Int = sharedHandles.colorUniform
    open fun getCenterHandle(): Int = sharedHandles.alphaUniform
    open fun getRadiusHandle(): Int = sharedHandles.matrixUniform
    open fun getMatrixOriginHandle(): Int = sharedHandles.offsetUniform
    open fun getStrokeHandle(): Int = sharedHandles.sizeUniform

    /**
     * Setting an equal colour does nothing. A new colour marks the node dirty and drops its GPU
     * texture so it is redrawn.
     */
    var fillColor: Color = fillColor
        set(value) {
            if (field != value) {
                field = value
                setDirty(true)
                setGpuTexture(null)
            }
        }

    fun setColor(color: Color) {
        fillColor = color
    }

    // Looks up the shared shader handles, creating and registering them on first use.
    private fun getSharedHandles(): SharedHandles {
        val engine = GameEngine.instance

        var result = engine.findShader(SharedHandles::class)

        if (result == null) {
            result = SharedHandles()
            engine.addShader(result)
        }

        return result
    }

    override fun drawSelf(parentMatrix: FloatArray) {
        super.drawSelf(parentMatrix)

        // The program must be current before the glUniform calls, because uniforms apply to the
        // current program.
        useProgram()
        bind()
        applyColor()
        uploadUniforms(parentMatrix)
        drawQuad()
        unbind()
    }

    open fun unbind() {
        GLES20.glDisableVertexAttribArray(getColorAttrHandle())
    }

    open fun uploadUniforms(parentMatrix: FloatArray) {
        GLES20.glUniformMatrix4fv(getRadiusHandle(), 1, false, parentMatrix, 0)
        val worldRect = localToContent(0f, 0f, true)

        // Content coordinates are doubled and y is flipped. Example: worldRect (0.25, 0.1) gives
        // offset (0.5, -0.2). When rendering to a texture, the offset is zero and the size is (1,
        // 1).
        val offset = when (renderToTexture) {
            true -> PointF(0f, 0f)
            false -> PointF(worldRect.x * 2f, worldRect.y * -2f)
        }

        GLES20.glUniform2f(getMatrixOriginHandle(), offset.x, offset.y)

        val size = when (renderToTexture) {
            true -> PointF(1f, 1f)
            false -> PointF(width, height)
        }

        GLES20.glUniform2f(getStrokeHandle(), size.x, size.y)
    }

    open fun bind() {
        GLES20.glEnableVertexAttribArray(getColorAttrHandle())

        // Three floats per vertex, tightly packed, read from offset 0 of the bound array buffer.
        GLES20.glVertexAttribPointer(
            getColorAttrHandle(),
            3,
            GLES20.GL_FLOAT,
            false,
            0,
            0
        )
    }

    open fun drawQuad() {
        // Four strip vertices form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    open fun useProgram() {
        val stage = GameEngine.instance.stage

        // stage.pointerId caches the last program made current, so glUseProgram is skipped when
        // consecutive shapes share it.
        if (stage.pointerId != getPositionAttrHandle()) {
            GLES20.glUseProgram(getPositionAttrHandle())

            stage.pointerId = getPositionAttrHandle()
        }
    }

    open fun applyColor() {
        GLES20.glUniform4f(getSizeHandle(),
            fillColor.redNormalized,
            fillColor.greenNormalized,
            fillColor.blueNormalized,
            fillColor.alpha
        )

        // The node's alpha goes to a separate uniform from the colour's own alpha.
        GLES20.glUniform1f(getCenterHandle(), alpha)
    }

    /**
     * Property initializers run before this block, so sharedHandles exists before the shape is
     * attached to the parent.
     */
    init {
        this.parent = parent

        this.x = x
        this.y = y
        this.width = width
        this.height = height

        parent?.addChild(this)
    }
}
