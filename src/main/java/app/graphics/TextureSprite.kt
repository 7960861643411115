package app.graphics

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Draws an atlas region tinted by fillColor with AlphaTextureProgram. The quad spans the region's
 * untrimmed size in stage units, and the shader clips it to the packed part.
 */
open class TextureSprite(
    parent: DisplayContainer?,
    x: Float,
    y: Float,
    texture: TextureRegion,
) : GlSolidShape(parent, x, y, texture.originalWidth / GameEngine.instance.stage.scale,
    texture.originalHeight / GameEngine.instance.stage.scale, Color()) {

    constructor(parent: DisplayContainer?, texture: TextureRegion) : this(parent, 0f, 0f, texture)

    private var texture: TextureRegion = texture
    /**
     * Eight floats of four bytes each: a u and a v for each of the four corners.
     */
    private val textureCoordinates = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
    private val programInfo: AlphaTextureProgram = GameEngine.instance.findShader(AlphaTextureProgram::class)
        ?: AlphaTextureProgram().also { GameEngine.instance.addShader(it) }

    init {
        setTexture(texture)
    }

    /**
     * Shows another region; the sprite takes the region's untrimmed size.
     */
    fun setTexture(region: TextureRegion) {
        texture = region
        // Strip order top-left, bottom-left, top-right, bottom-right, as the stage quad.
        textureCoordinates.put(floatArrayOf(region.u, region.v, region.u, region.vEnd, region.uEnd, region.v, region.uEnd, region.vEnd))
        textureCoordinates.position(0)
        // The size is in stage units. A region 200 pixels wide at scale 2 gives a width of 100.
        width = region.originalWidth / GameEngine.instance.stage.scale
        height = region.originalHeight / GameEngine.instance.stage.scale
        // The new region makes any cached texture stale, so it is dropped.
        setGpuTexture(null)
        setDirty(true)
    }

    /**
     * Runs on the GL thread before the texture is bound; subclasses make their texture here.
     */
    open fun uploadTexture() {
    }

    override fun bind() {
        // Runs first so that a subclass's textureId exists before it is bound below.
        uploadTexture()
        super.bind()
        // With no array buffer bound, the pointer below reads textureCoordinates itself. Otherwise
        // it would be taken as an offset into the stage quad.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glVertexAttribPointer(programInfo.textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordinates)
        GLES20.glEnableVertexAttribArray(programInfo.textureCoordLocation)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId)
        // Unit 0 matches the glActiveTexture call above.
        GLES20.glUniform1i(programInfo.textureUnitLocation, 0)
    }

    override fun applyColor() {
        super.applyColor()
        // These are the packed bounds the shader clips the untrimmed quad to.
        GLES20.glUniform4f(programInfo.alphaBordersLocation, texture.u1, texture.v1, texture.u2, texture.v2)
    }

    override fun unbind() {
        super.unbind()
        // The attribute is turned off so the programs without a_Texture do not read it.
        GLES20.glDisableVertexAttribArray(programInfo.textureCoordLocation)
        // Restores the stage's quad buffer that bind switched away from.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, GameEngine.instance.stage.viewport[0])
    }

    override fun getPositionAttrHandle() = programInfo.program

    override fun getColorAttrHandle() = programInfo.positionLocation

    override fun getSizeHandle() = programInfo.colorLocation

    override fun getCenterHandle() = programInfo.alphaLocation

    override fun getRadiusHandle() = programInfo.mvpMatrixLocation

    override fun getMatrixOriginHandle() = programInfo.matrixOriginLocation

    override fun getStrokeHandle() = programInfo.matrixSizeLocation
}
