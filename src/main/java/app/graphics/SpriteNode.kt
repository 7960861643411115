/*
 * A scene node with anchored geometry, dirty tracking and optional render-to-texture caching.
 * Setters that change what is drawn call setDirty(true), which climbs to ancestors, and geometry
 * setters ask the parent to updateBounds. With renderToTexture set, draw renders drawSelf into an
 * offscreen texture once, keeps it in gpuTexture, and then draws only that texture as a quad
 * through the shared TextureProgram. Changes that alter a cached image clear gpuTexture here or in
 * the parent so it is rebuilt. Subclasses supply drawSelf, update and possibly hitTest.
 */
package app.graphics

import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

open class SpriteNode: EventDispatcher(){

    /**
     * GL texture name of the cached image, null when absent or invalidated; only setGpuTexture
     * replaces it.
     */
    private var gpuTexture: Int? = null
    private var dirty = true
    open val anchorX = .5f
    open val anchorY = .5f

    private val vertexSize = 2
    /**
     * Bytes per vertex: 2 floats of 4 bytes = 8.
     */
    private val vertexStride = vertexSize * 4
    /**
     * Unit-square corners in triangle-strip order, passed as texture coordinates when the cached
     * texture is drawn.
     */
    private val vertices = floatArrayOf(
            0f, 1f,
            0f, 0f,
            1f, 1f,
            1f, 0f
    )
    /**
     * Direct buffer in native byte order, as GL reads client-side arrays from native memory.
     */
    private val vertexBuffer: Buffer = ByteBuffer.allocateDirect(vertices.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertices).position(0)

    /**
     * -1 until the first textured draw looks up TextureProgram; the locations below are cached
     * from it then.
     */
    private var program = -1
    private var positionAttribute = -1
    private var alphaAttribute = -1
    private var rotationAttribute = -1
    private var matrixAttribute = -1
    private var matrixOriginAttribute = -1
    private var matrixSizeAttribute = -1
    private var textureCoordAttribute = -1
    private var textureUnitAttribute = -1

    fun removeFromParent()
    {
        parent?.removeChild(this)
    }

    /**
     * Alpha is passed as a uniform when the cached texture is drawn, so only the parent's cache is
     * cleared, not this node's.
     */
    open var alpha = 1f
        set(value)
    {
        if(alpha != value)
        {
            field = value
            parent?.setGpuTexture(null)
            setDirty(true)
        }
    }

    var bottom: Float
        get() = y + height * anchorY
        set(value)
    {
        // With height 20 and anchorY 0.5, bottom = 100 sets y to 90.
        y = value - height * anchorY
    }

    /**
     * Deletes the previous GL texture when the value changes, and always clears the parent's
     * cache; since the parent does the same, every ancestor's cache is cleared.
     */
    fun setGpuTexture(value: Int?)
    {
        if(gpuTexture != value) {
            if(gpuTexture != null) {
                GLES20.glDeleteTextures(1, intArrayOf(gpuTexture ?: return), 0)
            }
            gpuTexture = value
        }
        parent?.setGpuTexture(null)
    }

    /**
     * The texture's pixel size comes from width and height, so a size change clears this node's
     * own cache and, through setGpuTexture, every ancestor's.
     */
    open var height = 0f
        set(value)
    {
        if(height != value)
        {
            field = value
            setGpuTexture(null)
            parent?.updateBounds()
            setDirty(true)
        }
    }

    /**
     * Converts through width * anchorX: with width 40 and anchorX 0.5, left 10 means x 30.
     */
    var left: Float
        get() = x - width * anchorX
        set(value)
    {
        x = value + width * anchorX
    }

    /**
     * Any assignment, even of the same value, clears the cache, so setting true again forces a
     * rebuild on the next draw.
     */
    var renderToTexture = false
        set(value)
    {
        if(renderToTexture != value)
        {
            field = value
        }
        setGpuTexture(null)
    }

    /**
     * Only true propagates, climbing ancestors until one is already dirty; false clears this node
     * alone.
     */
    open fun setDirty(value: Boolean)
    {
        if(dirty != value)
        {
            dirty = value
        }

        val parent = parent

        if(parent != null && value && !parent.isDirty())
        {
            parent.setDirty(true)
        }
    }

    /**
     * Both the old and the new parent are marked dirty, so each redraws.
     */
    var parent: DisplayContainer? = null
        set(value)
    {
        if(parent != value)
        {
            parent?.setDirty(true)
            field = value
            parent?.setDirty(true)
        }
    }

    var position: PointF
        get() = PointF(x, y)
        set(value)
    {
        x = value.x
        y = value.y
    }

    var right: Float
        // Uses anchorX like left, so the two agree only when the anchor is 0.5.
        get() = x + width * anchorX
        set(value)
    {
        x = value - width * anchorX
    }

    open var rotation = 0f
        set(value)
    {
        if(rotation != value)
        {
            field = value
            setDirty(true)
        }
    }

    var top: Float
        get() = y - height * anchorY
        set(value)
    {
        // Mirrors bottom with the opposite sign: top sits at y plus height times anchorY.
        y = value + height * anchorY
    }

    /**
     * Like alpha, clears only the parent's cache; a hidden node also never passes hitTest.
     */
    var isVisible = true
        set(value)
    {
        if(field != value)
        {
            field = value
            parent?.setGpuTexture(null)
            setDirty(true)
        }
    }

    open var width = 0f
        set(value)
    {
        if(width != value)
        {
            field = value
            setGpuTexture(null)
            parent?.updateBounds()
            setDirty(true)
        }
    }

    var x = 0f
        set(value)
    {
        if(field != value)
        {
            field = value
            parent?.updateBounds()
            setDirty(true)
        }
    }

    open var scaleX = 1f
        set(value)
    {
        if(scaleX != value)
        {
            field = value
            parent?.updateBounds()
            setDirty(true)
        }
    }

    var y = 0f
        set(value)
    {
        if(field != value)
        {
            field = value
            parent?.updateBounds()
            setDirty(true)
        }
    }

    open var scaleY = 1f
        set(value)
    {
        if(scaleY != value)
        {
            field = value
            parent?.updateBounds()
            setDirty(true)
        }
    }

    fun refreshParent()
    {
        parent?.bringToFront(this)
        setDirty(true)
    }

    open fun update(dt: Float)
    {

    }


    open fun draw(parentMatrix: FloatArray)
    {
        // Cleared before drawing, so changes made during the draw mark the node dirty again for
        // the next frame.
        setDirty(false)

        if(renderToTexture) {
            val screenLayout = GameEngine.stage

            // The cache is built once per invalidation, and only with a nonzero layout scale and
            // positive size, since those give the texture's pixel size.
            if (screenLayout.scale != 0f && width > 0f && height > 0f && gpuTexture == null) {
                // The framebuffer and viewport in use are restored afterwards, so an ancestor
                // that is building its own cached texture goes on drawing into it.
                val previousFrameBuffer = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFrameBuffer, 0)
                val previousViewport = IntArray(4)
                GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previousViewport, 0)
                val frameBuffer = IntArray(1)
                GLES20.glGenFramebuffers(1, frameBuffer, 0)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0])

                val texture = IntArray(1)
                GLES20.glGenTextures(1, texture, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)

                // Logical size times layout scale, e.g. 100 x 50 at scale 2 gives a 200 x 100
                // texture; toInt truncates.
                val textureWidth = (width * screenLayout.scale).toInt()
                val textureHeight = (height * screenLayout.scale).toInt()

                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, textureWidth, textureHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0)

                // The viewport is switched to the texture size and restored afterwards.
                GLES20.glViewport(0, 0, textureWidth, textureHeight)
                GLES20.glClearColor(0f, 0f, 0f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

                val matrix = FloatArray(16)
                Matrix.setIdentityM(matrix, 0)
                Matrix.scaleM(matrix, 0, 1f / width, 1f / height, 1f)
                Matrix.translateM(matrix, 0, -width, height, 0f)

                drawSelf(matrix)

                // Storing the new texture also clears every ancestor's cache, so they re-render
                // with it.
                setGpuTexture(texture[0])

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFrameBuffer[0])
                // Deleting the framebuffer leaves the attached texture alive, so gpuTexture stays
                // usable.
                GLES20.glDeleteFramebuffers(1, frameBuffer, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

                GLES20.glViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3])
            }

            //draw texture
            if (program == -1) {
                // The first node to draw creates the TextureProgram and registers it with
                // GameEngine; later nodes reuse it, each caching its locations once.
                val shader = GameEngine.findShader(TextureProgram::class)
                        ?: TextureProgram().also { GameEngine.addShader(it) }

                program = shader.getProgram()
                positionAttribute = shader.getPositionLocation()
                alphaAttribute = shader.getAlphaLocation()
                rotationAttribute = shader.getRotationLocation()
                matrixAttribute = shader.getMvpMatrixLocation()
                matrixOriginAttribute = shader.getMatrixOriginLocation()
                matrixSizeAttribute = shader.getMatrixSizeLocation()
                textureCoordAttribute = shader.getTextureCoordLocation()
                textureUnitAttribute = shader.getTextureUnitLocation()
            }

            // pointerId holds the program last bound, so glUseProgram is skipped when consecutive
            // draws share a program.
            if (screenLayout.pointerId != program) {
                GLES20.glUseProgram(program)
                screenLayout.pointerId = program
            }

            GLES20.glEnableVertexAttribArray(positionAttribute)
            GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, 0, 0)

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

            vertexBuffer.position(0)
            GLES20.glVertexAttribPointer(textureCoordAttribute, vertexSize, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer)
            GLES20.glEnableVertexAttribArray(textureCoordAttribute)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, gpuTexture ?: -1)
            GLES20.glUniform1i(textureUnitAttribute, 0)

            GLES20.glUniform1f(alphaAttribute, alpha)

            val angle = rotation
            // Degrees to radians, e.g. 90 gives about 1.5708; zero skips the arithmetic.
            val radian = if (angle != 0f) (angle / 180f * Math.PI).toFloat() else angle
            GLES20.glUniform1f(rotationAttribute, radian)

            GLES20.glUniformMatrix4fv(matrixAttribute, 1, false, parentMatrix, 0)

            // Position relative to the nearest renderToTexture ancestor, or the root, so a node
            // inside a cached parent is placed within that parent's texture.
            val bounds = localToContent(0f, 0f, true)
            // Shifts from the anchor to the centre and doubles: anchorX 0, width 40 and bounds.x
            // 10 give (10 + 20) * 2 = 60. Y is negated.
            var centerOffset = PointF(
                (bounds.x + width * (.5f - anchorX)) * 2f, -(bounds.y + height * (.5f - anchorY)) * 2f)

            GLES20.glUniform2f(matrixOriginAttribute, centerOffset.x, centerOffset.y)
            // Drawn size includes scale, e.g. width 40 at scaleX 1.5 gives 60.
            centerOffset = PointF(width * scaleX, height * scaleY)
            GLES20.glUniform2f(matrixSizeAttribute, centerOffset.x, centerOffset.y)

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            GLES20.glDisableVertexAttribArray(positionAttribute)
            GLES20.glDisableVertexAttribArray(textureCoordAttribute)

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, screenLayout.viewport[0])
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
        else
        {
            drawSelf(parentMatrix)
        }
    }

    open fun drawSelf(parentMatrix: FloatArray)
    {

    }

    /**
     * Returns this node alone or nothing, never children. The box spans from the anchor: bounds.x
     * 100, width 40 and anchorX 0.5 cover x 80 to 120, edges included.
     */
    open fun hitTest(x: Float, y: Float): List<SpriteNode>
    {
        val bounds = localToContent(0f, 0f)
        val output = mutableListOf<SpriteNode>()

        if(alpha > 0f && isVisible &&
            x >= bounds.x - (width * anchorX) &&
            x <= bounds.x + (width * (1f - anchorX)) &&
            y >= bounds.y - (height * anchorY) &&
            y <= bounds.y + (height * (1f - anchorY))) {
            output.add(this)
        }

        return output
    }

    /**
     * Walks up parents adding their x and y; width and height end as those of the last ancestor
     * reached, or this node's own when it has none.
     */
    fun localToContent(dx: Float = 0f, dy: Float = 0f, stopAtRenderToTexture: Boolean = false): RectF
    {
        val output = RectF(x + dx, y + dy, width, height)
        var parent: DisplayContainer? = parent

        // With stopAtRenderToTexture, stops at the first renderToTexture ancestor and adds its
        // width * anchorX and height * anchorY instead of its position: x 10 under a plain parent
        // at 5, under such an ancestor 200 wide with anchorX 0.5, gives 115.
        while((parent != null) &&
                (!stopAtRenderToTexture || !parent.renderToTexture)) {
            output.x += parent.x
            output.y += parent.y
            output.width = parent.width
            output.height = parent.height
            parent = parent.parent
        }

        if(parent != null && stopAtRenderToTexture && parent.renderToTexture){
            output.x += parent.width * parent.anchorX
            output.y += parent.height * parent.anchorY
            output.width = parent.width
            output.height = parent.height
        }

        return output
    }

    open fun isDirty(): Boolean {
        return dirty
    }
}
