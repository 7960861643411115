package app.graphics

import android.opengl.GLES20

/**
 * Draws a filled rectangle with one shader program whose handles are shared by every instance.
 */
open class GlSolidShape(
    parent: DisplayContainer?,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    fillColor: Color
) : SpriteNode() {

    /**
     * Only the first instance to initialize creates and registers the shared handles; later ones
     * reuse them from the engine.
     */
    open val programHandle: Int = getSharedHandles().programHandle
    open val positionAttrib: Int = getSharedHandles().positionAttrib
    open val colorUniform: Int = getSharedHandles().colorUniform
    open val alphaUniform: Int = getSharedHandles().alphaUniform
    open val matrixUniform: Int = getSharedHandles().matrixUniform
    open val offsetUniform: Int = getSharedHandles().offsetUniform
    open val sizeUniform: Int = getSharedHandles().sizeUniform

    var fillColor: Color = fillColor
        set(value) {
            // Assigning an equal color leaves the cached render intact.
            if (field != value) {
                field = value
                setDirty(true)
                // Drops the cached render so the next draw picks up the new color.
                setCache(null)
            }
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

        // The program must be bound before uniforms are set, because glUniform writes to the
        // current program.
        useProgram()
        enableAttributes()
        uploadColor()
        uploadUniforms(parentMatrix)
        drawQuad()
        // Enabled attribute arrays are global GL state, so this one is switched off after the
        // draw.
        disableAttributes()
    }

    open fun disableAttributes() {
        GLES20.glDisableVertexAttribArray(positionAttrib)
    }

    open fun uploadUniforms(parentMatrix: FloatArray) {
        GLES20.glUniformMatrix4fv(matrixUniform, 1, false, parentMatrix, 0)
        val worldRect = getRect(normalized = true)

        // Doubling maps the normalized rect onto clip space, which spans 2 units, and y is negated
        // because clip y grows upward. For example, (0.25, 0.1) gives an offset of (0.5, -0.2).
        val offset = when (isRenderToTexture) {
            true -> PointF(0f, 0f)
            false -> PointF(worldRect.x * 2f, worldRect.y * -2f)
        }

        GLES20.glUniform2f(offsetUniform, offset.x, offset.y)

        val size = when (isRenderToTexture) {
            true -> PointF(1f, 1f)
            false -> PointF(width, height)
        }

        GLES20.glUniform2f(sizeUniform, size.x, size.y)
    }

    open fun enableAttributes() {
        GLES20.glEnableVertexAttribArray(positionAttrib)

        // Three floats per vertex, tightly packed (stride 0), read from offset 0.
        GLES20.glVertexAttribPointer(
            positionAttrib,
            3,
            GLES20.GL_FLOAT,
            false,
            0,
            0
        )
    }

    open fun drawQuad() {
        // Four strip vertices make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    open fun useProgram() {
        val stage = GameEngine.instance.stage

        // Skips glUseProgram when the stage already records this program, so the stage's record
        // must match GL.
        if (stage.program != programHandle) {
            GLES20.glUseProgram(programHandle)

            stage.setProgram(programHandle)
        }
    }

    open fun uploadColor() {
        GLES20.glUniform4f(colorUniform,
            fillColor.redNormalized,
            fillColor.greenNormalized,
            fillColor.blueNormalized,
            fillColor.alpha
        )

        GLES20.glUniform1f(alphaUniform, alpha)
    }

    /**
     * Runs after the handle properties are set, and the shape joins its parent only once
     * positioned and sized.
     */
    init {
        this.setParent(parent)

        this.x = x
        this.y = y
        this.width = width
        this.height = height

        parent?.addChild(this)
    }
}
