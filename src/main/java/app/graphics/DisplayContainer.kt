/*
 * Holds an ordered list of child sprite nodes, passes each frame's update to them and draws them
 * in list order, so later children appear over earlier ones. Changing alpha, rotation or scale
 * switches render-to-texture on or off; needsTexture makes sure it is only turned off when no
 * other property still needs it. Adding or removing a child, or changing a pivot, re-measures the
 * container's size from its children's anchored rectangles. The stage root is the exception: it
 * takes the screen's fitted size instead.
 */
package app.graphics

open class DisplayContainer : SpriteNode() {
    private val children = ArrayList<SpriteNode>()
    private var autoSize = false

    override fun update(deltaTime: Float) {
        super.update(deltaTime)
        children.forEach { it.update(deltaTime) }
    }

    /**
     * The anchor is the pivot, so a pivot change moves this node's rectangle both in hitTest and
     * in the parent's updateBounds.
     */
    override val anchorX get() = pivotX
    override val anchorY get() = pivotY

    override var alpha: Float
        get() = super.alpha
        set(alpha) {
            super.alpha = alpha
        // Partial transparency turns on render-to-texture; fully opaque or fully hidden turns it
        // off again unless the rotation or scale still needs it, as in the setters below.
        if (alpha > 0f && alpha < 1f && !renderToTexture) {
            renderToTexture = true
        } else if ((alpha == 1f || alpha == 0f) && renderToTexture && !needsTexture()) {
            renderToTexture = false
        }
    }

    override var rotation: Float
        get() = super.rotation
        set(rotation) {
            super.rotation = rotation
        // The angle is taken modulo 360, so 720 or -360 counts as unrotated and can let the
        // texture be switched off.
        val rot = rotation % 360f
        if (rot != 0f && !renderToTexture) {
            renderToTexture = true
        } else if (rot == 0f && renderToTexture && !needsTexture()) {
            renderToTexture = false
        }
    }

    override var scaleX: Float
        get() = super.scaleX
        set(scaleX) {
            super.scaleX = scaleX
        if (scaleX != 1f && !renderToTexture) {
            renderToTexture = true
        } else if (scaleX == 1f && renderToTexture && !needsTexture()) {
            renderToTexture = false
        }
    }

    override var scaleY: Float
        get() = super.scaleY
        set(scaleY) {
            super.scaleY = scaleY
        if (scaleY != 1f && !renderToTexture) {
            renderToTexture = true
        } else if (scaleY == 1f && renderToTexture && !needsTexture()) {
            renderToTexture = false
        }
    }

    /**
     * Example: with rotation 45, setting scaleX back to 1 leaves render-to-texture on, because
     * this check still finds the rotation.
     */
    private fun needsTexture() = (alpha > 0f && alpha < 1f) || rotation % 360f != 0f || scaleX != 1f || scaleY != 1f

    fun addChild(displayObject: SpriteNode) {
        displayObject.removeFromParent()
        children.add(displayObject)
        displayObject.parent = this
        // The size is measured again after every add, so the new child's extent counts at once.
        updateBounds()
    }

    /**
     * Moving the node to the end of the list makes drawSelf draw it last, on top, and puts its
     * hits last in hitTest. Bounds are not recomputed, since the set of children is the same.
     */
    fun bringToFront(displayObject: SpriteNode) {
        children.remove(displayObject)
        children.add(displayObject)
    }

    fun removeChild(displayObject: SpriteNode) {
        children.remove(displayObject)
        displayObject.parent = null
        updateBounds()
    }

    override fun drawSelf(matrix: FloatArray) {
        children.forEach { child ->
            if (child.isVisible && child.alpha > 0f) {
                child.draw(matrix)
            }
        }
    }

    override fun hitTest(x: Float, y: Float): List<SpriteNode> {
        val contentPos = localToContent(0f, 0f)
        // Calculate bounds
        val hitMinX = contentPos.x - width * anchorX
        // Example: contentPos.x 200, width 100, anchorX 0.5 gives a hit range of 150 to 250.
        val hitMaxX = contentPos.x + width * (1f - anchorX)
        val hitMinY = contentPos.y - height * anchorY
        val hitMaxY = contentPos.y + height * (1f - anchorY)

        val hits = ArrayList<SpriteNode>()

        if (alpha > 0 && isVisible &&
            x >= hitMinX && x <= hitMaxX &&
            y >= hitMinY && y <= hitMaxY
        ) {
            // contains
            hits.add(this)
        }

        // Children are tested only when the container itself is hit, so a child outside the
        // container's rectangle is never reported. The result lists the container first, then each
        // child's hits in list order.
        if (hits.size > 0) {
            children.forEach { child ->
                hits.addAll(child.hitTest(x, y))
            }
        }
        return hits
    }

    fun updateBounds() {
        val game = GameEngine.instance
        // The stage root always matches the layout's fitted size, whatever its children cover.
        if (this == game.stage.stage) {
            width = game.stage.fittedWidth
            height = game.stage.fittedHeight
        } else if (!autoSize && children.isNotEmpty()) {
            var minX = Float.MAX_VALUE
            var minY = Float.MAX_VALUE
            var maxX = -Float.MAX_VALUE
            var maxY = -Float.MAX_VALUE
            children.forEach { node ->
                val x1 = node.x - (node.width * node.anchorX)
                val x2 = node.x + (node.width * (1f - node.anchorX))
                val y1 = node.y - (node.height * node.anchorY)
                val y2 = node.y + (node.height * (1f - node.anchorY))
                if (x1 < minX) minX = x1
                if (x2 > maxX) maxX = x2
                if (y1 < minY) minY = y1
                if (y2 > maxY) maxY = y2
            }
            // Only the span is kept; where minX and minY lie is not stored.
            val calculatedWidth = maxX - minX
            val calculatedHeight = maxY - minY
            width = calculatedWidth
            height = calculatedHeight
        }
    }

    var pivotX = 0.5f
        set(x) {
        // Acts only on a real change: it drops the cached GPU texture, has the parent re-measure
        // (this node's rectangle in it moved), and marks the node dirty.
        if (field != x) {
            field = x
            setGpuTexture(null)
            this.parent?.updateBounds()
            setDirty(true)
        }
    }

    var pivotY = 0.5f
        set(pivotY) {
        if (field != pivotY) {
            field = pivotY
            setGpuTexture(null)
            this.parent?.updateBounds()
            setDirty(true)
        }
    }
}
