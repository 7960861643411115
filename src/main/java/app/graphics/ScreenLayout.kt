/*
 * Maps the physical screen to a logical coordinate space. It picks the largest scale from a fixed
 * list at which the screen, divided by that scale, still covers a 320×480 design area in either
 * orientation. Safe-area insets are divided by the same scale to give the safe size and its
 * centre. The stage root is sized to the fitted area, a frame matrix is built, and a
 * "setNeedResize" event is dispatched. Insets given before the first resize are only stored, and
 * are applied when resize runs.
 */
package app.graphics

import android.graphics.Rect
import android.opengl.Matrix

class ScreenLayout {
    var width = 0
        private set
    var height = 0
        private set
    var fittedWidth = 0f
        private set
    var fittedHeight = 0f
        private set
    var safeWidth = 0f
        private set
    var safeHeight = 0f
        private set
    var centerX = 0f
        private set
    var centerY = 0f
        private set
    var offsetX = 0f
        private set
    var offsetY = 0f
        private set
    var insetLeft = 0f
        private set
    var insetTop = 0f
        private set
    var insetRight = 0f
        private set
    var insetBottom = 0f
        private set
    var invWidth = 0f
        private set
    var invHeight = 0f
        private set

    private var ndcScaleX = 0f
    private var ndcScaleY = 0f

    val stage = DisplayContainer()
    var selection: SpriteNode? = null

    /**
     * The scales must stay in ascending order: resize stops at the first scale that no longer fits
     * and keeps the one before it.
     */
    private val scales = arrayListOf(0.5f, 1.0f, 1.5f, 2.0f, 3.0f, 4.0f)
    private val designWidth = 320f
    private val designHeight = 480f

    var scale = 1f
        private set

    private var safeInsets = Rect()
    fun updateSafeInsets(safeInsets: Rect) {
        // The rect is stored even when no size is known yet, so the next resize uses it.
        this.safeInsets = safeInsets
        // need to calculate new offsets
        // based on current scale and fitted width/height
        if (fittedWidth > 0f && fittedHeight > 0f && scale > 0f) {
            insetLeft = safeInsets.left.toFloat() / scale
            insetTop = safeInsets.top.toFloat() / scale
            insetRight = safeInsets.right.toFloat() / scale
            insetBottom = safeInsets.bottom.toFloat() / scale
            safeWidth = fittedWidth - insetLeft - insetRight
            safeHeight = fittedHeight - insetTop - insetBottom
            // offsetX is the centre of the safe area, measured from the left. Example: fitted
            // width 360, left inset 20, right inset 0 at scale 1 give safeWidth 340 and offsetX
            // 190.
            offsetX = insetLeft + (safeWidth / 2f)
            offsetY = insetTop + (safeHeight / 2f)
            // notify game engine to set needResize flag
            GameEngine.instance.dispatch(GameEvent(this, "setNeedResize"))
        }
    }

    fun resize(newWidth: Int, newHeight: Int) {
        width = newWidth
        height = newHeight
        // A zero or negative size keeps the raw dimensions but leaves every derived value as it
        // was.
        if (width <= 0 || height <= 0) return

        // If even 0.5 fails, the scale stays 0.5 and the fitted size falls back to exactly
        // 320×480.
        var bestScale = scales[0]
        var bestFittedW = designWidth
        var bestFittedH = designHeight

        for (s in scales) {
            // fittedW is the short side and fittedH the long side at this scale
            val fittedW = if (width < height)
                width / s
            else
                height / s
            val fittedH = if (width < height)
                height / s
            else
                width / s

            // Example: 1080×1920 fits at 0.5, 1, 1.5, 2 and 3 (360×640), then breaks at 4 (270 <
            // 320), giving scale 3.
            if (fittedW < designWidth || fittedH < designHeight) {
                break
            }
            bestScale = s
            // The short and long sides are mapped back to width and height. Example: 1920×1080 at
            // scale 3 gives fittedWidth 640 and fittedHeight 360.
            bestFittedW = if (width < height) fittedW else fittedH
            bestFittedH = if (width < height) fittedH else fittedW
        }
        scale = bestScale
        fittedWidth = bestFittedW
        fittedHeight = bestFittedH
        // compute margins and offsets
        insetLeft = safeInsets.left.toFloat() / scale
        insetTop = safeInsets.top.toFloat() / scale
        insetRight = safeInsets.right.toFloat() / scale
        insetBottom = safeInsets.bottom.toFloat() / scale
        safeWidth = bestFittedW - insetLeft - insetRight
        safeHeight = bestFittedH - insetTop - insetBottom
        centerX = bestFittedW / 2f
        centerY = bestFittedH / 2f
        offsetX = insetLeft + (safeWidth / 2f)
        offsetY = insetTop + (safeHeight / 2f)
        invWidth = 1f / bestFittedW
        invHeight = 1f / bestFittedH
        ndcScaleX = 2f / bestFittedW
        ndcScaleY = 2f / bestFittedH

        // A zero pivot puts the stage's origin at its top-left corner. The pivot setters also mark
        // the stage dirty.
        stage.pivotX = 0f
        stage.pivotY = 0f
        stage.width = bestFittedW
        stage.height = bestFittedH

        // frame matrix

        matrix = FloatArray(16)
        Matrix.setIdentityM(matrix, 0)
        // scaleM and then translateM post-multiply, so a point is translated first and then
        // scaled: x becomes x/fittedWidth − 1 and y becomes y/fittedHeight + 1.
        Matrix.scaleM(matrix, 0, invWidth, invHeight, 1f)
        Matrix.translateM(matrix, 0, -fittedWidth, fittedHeight, 0f)

        // notify game engine to set needResize flag
        GameEngine.instance.dispatch(GameEvent(this, "setNeedResize"))
    }

    /**
     * Holds all zeros until the first resize replaces it.
     */
    private var matrix = FloatArray(16)
    val viewport = IntArray(1)
    var pointerId = -1;

    fun draw() {
        stage.draw(matrix)
    }

    var config: Color = Color()
        set(value) {
            field = value
            // Setting a new colour requests a pending engine reset and forces the stage to redraw.
            GameEngine.instance.setPendingReset(true)
            stage.setDirty(true)
        }
}
