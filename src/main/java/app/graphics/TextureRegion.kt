/*
 * Describes a pixel rectangle inside an atlas texture and precomputes its normalized texture
 * coordinates. u1, v1, u2 and v2 cover the stored rectangle. u, v, uEnd and vEnd step back by the
 * offsets and span the original size, so with the defaults they equal u1, v1, u2 and v2.
 */
package app.graphics

open class TextureRegion(
    val atlas: Texture,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    private val offsetX: Int = 0,
    private val offsetY: Int = 0,
    val originalWidth: Int = width,
    val originalHeight: Int = height,
) {
    /**
     * Dividing by the atlas size gives the UVs. With an atlas 512 wide, x 128 and width 64, u1 is
     * 0.25 and u2 is 0.375.
     */
    val u1: Float = x / atlas.width.toFloat()
    val v1: Float = y / atlas.height.toFloat()
    val u2: Float = (x + width) / atlas.width.toFloat()
    val v2: Float = (y + height) / atlas.height.toFloat()
    val u: Float = (x - offsetX) / atlas.width.toFloat()
    val v: Float = (y - offsetY) / atlas.height.toFloat()
    val uEnd: Float = (x - offsetX + originalWidth) / atlas.width.toFloat()
    val vEnd: Float = (y - offsetY + originalHeight) / atlas.height.toFloat()

    val textureId: Int
        get() = atlas.textureId
}
