/*
 * Uploads a Bitmap into a newly generated OpenGL ES texture with linear filtering, then unbinds
 * it; the textureId is kept for later binding. This needs a current GL context on the calling
 * thread. The second constructor decodes an asset file first.
 */
package app.graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20.*
import android.opengl.GLUtils

open class Texture {
    val textureId: Int
    val width: Int
    val height: Int

    constructor(bitmap: Bitmap) {
        val textures = IntArray(1)
        glGenTextures(1, textures, 0)
        width = bitmap.width
        height = bitmap.height
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textures[0])
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)
        // The bitmap is recycled here, so the caller must not use it after passing it in.
        bitmap.recycle()
        glBindTexture(GL_TEXTURE_2D, 0)
        textureId = textures[0]
    }

    /**
     * use closes the asset stream once decoding is done.
     */
    constructor(context: Context, filename: String) : this(context.assets.open(filename).use { BitmapFactory.decodeStream(it) })
}
