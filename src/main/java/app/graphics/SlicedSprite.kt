/*
 * Draws a texture region at any width and height by sending the shader the region's UV bounds and
 * the six slice sizes converted into UV units. The region is always rebuilt to span width times
 * stage scale by height times stage scale atlas pixels from its x and y, so changing the width,
 * height or texture rebuilds it. The texture setter rewrites the four corner UVs in a direct float
 * buffer. bind points the position attribute at that buffer and binds the atlas to texture unit 0,
 * applyColor sets the slice uniforms, and unbind disables the attribute and restores the array
 * buffer. The TextureMetrics shader is shared through GameEngine.
 */
package app.graphics

import android.opengl.GLES20
import android.opengl.GLES20.GL_ARRAY_BUFFER
import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.glActiveTexture
import android.opengl.GLES20.glBindBuffer
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glVertexAttribPointer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

// Renders a 3x3 grid enabling stretchy textures
open class SlicedSprite(
    parent: DisplayContainer?,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    texture: TextureRegion,
    slices: Slices,
) : GlSolidShape(parent, x, y, width, height, Color(255, 255, 255, 1f)) {
    /**
     * A changed width rebuilds the region, clears the GPU texture, asks the parent to recompute
     * its bounds and marks the sprite dirty. Setting an equal value skips all of these steps.
     */
    override var width: Float = width
        set(value) {
            if (field != value) {
                field = value
                // May still be unset while the base constructor runs
                if (texture != null) {
                    val engine = GameEngine.instance
                    // This assignment goes through the texture setter, which builds the region
                    // once more and refreshes the corner UVs.
                    texture =
                        TextureRegion(
                            atlas = texture.atlas,
                            x = texture.x,
                            y = texture.y,
                            width = (engine.stage.scale * width).toInt(),
                            height = (engine.stage.scale * height).toInt(),
                        )
                }
                setGpuTexture(null)
                this.parent?.updateBounds()
                setDirty(true)
            }
        }
    /**
     * Does the same as the width setter, for the height.
     */
    override var height: Float = height
        set(value) {
            if (field != value) {
                field = value
                // May still be unset while the base constructor runs
                if (texture != null) {
                    val engine = GameEngine.instance
                    texture =
                        TextureRegion(
                            atlas = texture.atlas,
                            x = texture.x,
                            y = texture.y,
                            width = (engine.stage.scale * width).toInt(),
                            height = (engine.stage.scale * height).toInt(),
                        )
                }
                setGpuTexture(null)
                this.parent?.updateBounds()
                setDirty(true)
            }
        }
    /**
     * The region passed in only supplies the atlas and the origin. Its size is replaced by the
     * sprite size times the stage scale, so a width of 50 at scale 2 gives a region 100 pixels
     * wide.
     */
    var texture: TextureRegion =
        TextureRegion(
            atlas = texture.atlas,
            x = texture.x,
            y = texture.y,
            width = (GameEngine.instance.stage.scale * width).toInt(),
            height = (GameEngine.instance.stage.scale * height).toInt(),
        )
        set(value) {
            // TextureRegion declares no equals, so only assigning the current object back is
            // skipped. Any other value is rebuilt at this sprite's size, and the value's own width
            // and height are ignored.
            if (field != value) {
                val engine = GameEngine.instance
                field =
                    TextureRegion(
                        atlas = value.atlas,
                        x = value.x,
                        y = value.y,
                        width = (width * engine.stage.scale).toInt(),
                        height = (height * engine.stage.scale).toInt(),
                    )
                // The corners are written in the same order as in init, two floats each.
                vertexData[0] = field.u1
                vertexData[1] = field.v1
                vertexData[2] = field.u1
                vertexData[3] = field.v2
                vertexData[4] = field.u2
                vertexData[5] = field.v1
                vertexData[6] = field.u2
                vertexData[7] = field.v2
                // put advances the buffer position, so it is reset to let GL read from the first
                // float.
                vertexBuffer.put(vertexData)
                vertexBuffer.position(0)
                setDirty(true)
            }
        }
    var slices: Slices = slices
    /**
     * Two floats, one u and one v, per vertex, which gives the 8-byte stride below.
     */
    private val componentCount: Int = 2
    private val byteStride: Int = 2 * 4

    private val vertexData: FloatArray

    private val vertexBuffer: FloatBuffer

    /**
     * Each read finds the shared shader or registers a new one, so the first sprite creates it.
     */
    private val textureMetrics: TextureMetrics
        get() {
            val engine = GameEngine.instance
            return engine.findShader<TextureMetrics>(TextureMetrics::class) ?: TextureMetrics().also {
                engine.addShader(it)
            }
        }
    
    /**
     * These locations are captured once, during construction.
     */
    private var sizeAttr = textureMetrics.sizeAttr
    private var texCoordAttr = textureMetrics.texCoordAttr
    private var boundsAttr = textureMetrics.boundsAttr
    private var stride = textureMetrics.stride
    private var boundsHandle = textureMetrics.boundsHandle
    private var alphaHandle = textureMetrics.alphaHandle
    private var scaleHandle = textureMetrics.scaleHandle
    private var positionAttr = textureMetrics.positionAttr
    private var samplerHandle = textureMetrics.samplerHandle
    private var sliceUniform = textureMetrics.sliceUniform
    private var sliceUvUniform = textureMetrics.sliceUvUniform
    private var colorUniform = textureMetrics.colorUniform

    /**
     * Slice sizes are given in sprite units; applyColor converts them to UV units.
     */
    data class Slices(
        val left: Float,
        val horizontalCenter: Float,
        val right: Float,
        val top: Float,
        val verticalCenter: Float,
        val bottom: Float,
    )

    /**
     * Attaches the sprite to GameEngine.instance.stage.stage.
     */
    constructor(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        texture: TextureRegion,
        slices: Slices,
    ) : this(
        GameEngine.instance.stage.stage,
        x,
        y,
        width,
        height,
        texture,
        slices,
    )

    init {
        val engine = GameEngine.instance

        /**
         * Sized the same way as the texture property, so the UVs match the region that property
         * holds.
         */
        val region = TextureRegion(
            atlas = texture.atlas,
            x = texture.x,
            y = texture.y,
            width = (width * engine.stage.scale).toInt(),
            height = (height * engine.stage.scale).toInt()
        )
        // Texture coordinates of the four corners
        vertexData =
            floatArrayOf(
                region.u1,
                region.v1,
                
                region.u1,
                region.v2,
                
                region.u2,
                region.v1,
                
                region.u2,
                region.v2,
            )
        /**
         * A direct buffer in native byte order, with 4 bytes per float, here 32 bytes.
         * glVertexAttribPointer reads from it directly.
         */
        vertexBuffer =
            ByteBuffer
                .allocateDirect(vertexData.size * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
        vertexBuffer.put(vertexData)
        vertexBuffer.position(0)
    }

    override fun unbind() {
        super.unbind()
        glDisableVertexAttribArray(getPositionLocation())
        // Rebinds the array buffer to the id in stage.viewport[0], undoing the unbinding done in
        // bind.
        glBindBuffer(GL_ARRAY_BUFFER, GameEngine.instance.stage.viewport[0])
    }

    override fun bind() {
        super.bind()

        // Use client-side vertex data
        glBindBuffer(GL_ARRAY_BUFFER, 0)

        // Load the vertex data
        vertexBuffer.position(0)
        // Reads two floats per vertex, with an 8-byte stride, starting from position 0 of the
        // client-side buffer.
        glVertexAttribPointer(
            getPositionLocation(),
            componentCount,
            GL_FLOAT,
            false,
            byteStride,
            vertexBuffer,
        )
        glEnableVertexAttribArray(getPositionLocation())
        
        // Set the active texture
        glActiveTexture(GL_TEXTURE0)
        // The atlas is bound to unit 0, and the sampler is set to 0 to match.
        glBindTexture(GL_TEXTURE_2D, texture.textureId)
        glUniform1i(getSamplerLocation(), 0)
    }

    override fun getCenterHandle() = stride

    override fun getSizeHandle() = boundsAttr

    override fun getRadiusHandle() = boundsHandle

    override fun getMatrixOriginHandle() = alphaHandle

    override fun getStrokeHandle() = scaleHandle

    override fun getColorAttrHandle() = texCoordAttr

    override fun getPositionAttrHandle() = sizeAttr

    open fun getSliceLocation() = sliceUniform

    open fun getPositionLocation() = positionAttr

    open fun getSamplerLocation() = samplerHandle

    open fun getSliceUvLocation() = sliceUvUniform

    open fun getColorLocation() = colorUniform

    override fun applyColor() {
        super.applyColor()

        // Gives the UV units per sprite unit. With an atlas 512 wide and scale 2, the region spans
        // 2·width pixels, so da is 2/512, about 0.0039, and a left slice of 10 becomes 0.039.
        val da = (texture.u2 - texture.u1) / width
        val dav = (texture.v2 - texture.v1) / height
        GLES20.glUniform3f(
            getSliceLocation(),
            slices.left * da,
            slices.horizontalCenter * da,
            da * slices.right,
        )
        GLES20.glUniform3f(
            getSliceUvLocation(),
            slices.top * dav,
            slices.verticalCenter * dav,
            dav * slices.bottom,
        )
        // Sends the region's UV rectangle so the shader can place the slices inside it.
        GLES20.glUniform4f(getColorLocation(), texture.u1, texture.v1, texture.u2, texture.v2)
    }
}
