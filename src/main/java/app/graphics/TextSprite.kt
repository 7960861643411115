/*
 * Renders a string to a bitmap on the CPU with Android's text layout and shows it as a
 * TextureSprite. Changing the text or the maximum width lays out and draws the string again, and
 * resizes the sprite to the bitmap in stage units. The next uploadTexture wraps the pending bitmap
 * in a Texture and sets it as the sprite's region. The region passed in at construction is shown
 * only until that first upload.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

open class TextSprite(
    parent: DisplayContainer?,
    x: Float,
    y: Float,
    text: String,
    private val font: Typeface,
    private var fontSize: Int,
    dummyTexture: TextureRegion,
    maxWidth: Float,
    fillColor: Color,
) : TextureSprite(parent, x, y, dummyTexture) {
    /**
     * Property initializers do not call setters, so the first render comes from init. Setting an
     * equal string skips rendering.
     */
    var text: String = text
        set(value) {
            if (field != value) {
                field = value
                renderText()
            }
        }
    /**
     * A bitmap waiting for upload. It is cleared once wrapped in a Texture.
     */
    private var bitmap: Bitmap? = null
    private var dirty = false
    var maxWidth: Float = maxWidth
        set(value) {
            if (field != value) {
                field = value
                renderText()
            }
        }

    /**
     * Uses a maxWidth of 0, so the text never wraps to a width.
     */
    constructor(
        parent: DisplayContainer?,
        x: Float,
        y: Float,
        text: String,
        font: Typeface,
        fontSize: Int,
        dummyTexture: TextureRegion,
        fillColor: Color,
    ) : this(
        parent = parent,
        x = x,
        y = y,
        text = text,
        font = font,
        fontSize = fontSize,
        dummyTexture = dummyTexture,
        maxWidth = 0f,
        fillColor = fillColor,
    )

    init {
        dirty = true
        this.fillColor = fillColor
        renderText()
    }

    /**
     * A missing or recycled bitmap still clears the flag, which leaves the current texture in
     * place.
     */
    override fun uploadTexture() {
        if (dirty) {
            val newBitmap = bitmap
            if (newBitmap != null && !newBitmap.isRecycled) {
                val texture = Texture(newBitmap)
                setTexture(
                    TextureRegion(
                        texture,
                        0,
                        0,
                        texture.width,
                        texture.height,
                    ),
                )
                // Drops this sprite's reference so the same bitmap is not uploaded twice.
                bitmap = null
            }
            dirty = false
        }
        super.uploadTexture()
    }

    private fun renderText() {
        val engine = GameEngine.instance
        val textPaint =
            TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = fontSize * engine.stage.scale
                // Glyphs are always drawn in opaque white, whatever the fillColor.
                color = 0xFFFFFFFF.toInt()
                typeface = font
            }

        // Calculate text width
        val textWidth = Math.ceil(textPaint.measureText(text).toDouble()).toFloat().toInt()
        val maxWidthInt = Math.ceil((maxWidth * engine.stage.scale).toDouble()).toFloat().toInt()
        val layoutWidth =
            if (maxWidth > 0 && textWidth > maxWidthInt) {
                maxWidthInt
            } else {
                textWidth
            }

        // Lay out the text to measure its size
        val staticLayout =
            StaticLayout(
                text,
                textPaint,
                layoutWidth,
                Layout.Alignment.ALIGN_CENTER,
                1f,
                0f,
                false,
            )

        // An empty string measures 0, and Bitmap.createBitmap rejects a size of zero, so each side
        // is at least 1 pixel.
        val textureWidth =
            if (staticLayout.width > 0) {
                staticLayout.width
            } else {
                1
            }
        val textureHeight =
            if (staticLayout.height > 0) {
                staticLayout.height
            } else {
                1
            }

        bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888)
        val theBitmap = bitmap
        if (theBitmap != null) {
            theBitmap.eraseColor(0) // Clear with transparent

            val canvas = Canvas(theBitmap)
            staticLayout.draw(canvas)

            // Converts the size back to stage units. These assignments go through the inherited
            // width and height setters.
            width = textureWidth / engine.stage.scale
            height = textureHeight / engine.stage.scale
            dirty = true
            setDirty(true)
        }
    }
}
