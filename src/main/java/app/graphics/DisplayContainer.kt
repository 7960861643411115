package app.graphics

open class DisplayContainer : SpriteNode() {
    private val children = ArrayList<SpriteNode>()
    private var alpha = 1f
    private var anchorX = 0.5f
    private var anchorY = 0.5f
    private var rotation = 0f
    private var scaleX = 1f
    private var scaleY = 1f
    private var width: Float = 0f
    private var height: Float = 0f
    private var autoSize = false

    override fun update(deltaTime: Float) {
        super.update(deltaTime)
        children.forEach { it.update(deltaTime) }
    }

    override fun getAlpha() = alpha
    override fun getAnchorX() = anchorX
    override fun getAnchorY() = anchorY
    override fun getHeight() = height
    override fun getRotation() = rotation
    override fun getScaleX() = scaleX
    override fun getScaleY() = scaleY
    override fun getWidth() = width

    override fun setAlpha(alpha: Float) {
        val changed = this.alpha != alpha
        this.alpha = alpha
        if (changed) {
            setDirty(true)
        }
        // Partial transparency turns on render-to-texture; fully opaque or fully hidden turns it
        // off again.
        if (alpha > 0f && alpha < 1f && !renderToTexture) {
            renderToTexture = true
        } else if ((alpha == 1f || alpha == 0f) && renderToTexture) {
            renderToTexture = false
        }
    }

    override fun setHeight(height: Float) {
        if (this.height != height) {
            this.height = height
            // A size change drops the cached texture and asks the parent to recompute its bounds.
            texture = null
            this.parent?.updateBounds()
            setDirty(true)
        }
    }

    override fun setRotation(rotation: Float) {
        val changed = this.rotation != rotation
        this.rotation = rotation
        if (changed) {
            setDirty(true)
        }
        // Only whole turns count as no rotation, so 360 and -720 both switch render-to-texture
        // off.
        val rot = rotation % 360f
        if (rot != 0f && !renderToTexture) {
            renderToTexture = true
        } else if (rot == 0f && renderToTexture) {
            renderToTexture = false
        }
    }

    override fun setWidth(width: Float) {
        if (this.width != width) {
            this.width = width
            texture = null
            this.parent?.updateBounds()
            setDirty(true)
        }
    }

    override fun setScaleX(scaleX: Float) {
        val changed = this.scaleX != scaleX
        this.scaleX = scaleX
        if (changed) {
            this.parent?.updateBounds()
            setDirty(true)
        }
        if (scaleX != 1f && !renderToTexture) {
            renderToTexture = true
        } else if (scaleX == 1f && renderToTexture) {
            renderToTexture = false
        }
    }

    override fun setScaleY(scaleY: Float) {
        val changed = this.scaleY != scaleY
        this.scaleY = scaleY
        if (changed) {
            this.parent?.updateBounds()
            setDirty(true)
        }
        if (scaleY != 1f && !renderToTexture) {
            renderToTexture = true
        } else if (scaleY == 1f && renderToTexture) {
            renderToTexture = false
        }
    }

    fun addChild(displayObject: SpriteNode) {
        // This runs before the parent is reassigned, so the previous parent is notified while it
        // is still linked.
        displayObject.notifyParent()
        children.add(displayObject)
        displayObject.setParent(this)
        updateBounds()
    }

    /**
     * Draw order is list order, so moving a child to the end draws it last, above its siblings.
     */
    fun bringToFront(displayObject: SpriteNode) {
        children.remove(displayObject)
        children.add(displayObject)
    }

    fun removeChild(displayObject: SpriteNode) {
        children.remove(displayObject)
        displayObject.setParent(null)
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
        val hitMinX = contentPos.x - getWidth() * getAnchorX()
        val hitMaxX = contentPos.x + getWidth() * (1f - getAnchorX())
        val hitMinY = contentPos.y - getHeight() * getAnchorY()
        val hitMaxY = contentPos.y + getHeight() * (1f - getAnchorY())

        val hits = ArrayList<SpriteNode>()

        // Children are tested only when this container itself is hit; the result lists this
        // container first, then hits from deeper nodes in draw order.
        if (getAlpha() > 0 && isVisible &&
            x >= hitMinX && x <= hitMaxX &&
            y >= hitMinY && y <= hitMaxY
        ) {
            // contains
            hits.add(this)
        }

        if (hits.size > 0) {
            children.forEach { child ->
                hits.addAll(child.hitTest(x, y))
            }
        }
        return hits
    }

    fun updateBounds() {
        val game = GameEngine.instance
        // The root stage always takes the fitted screen size instead of its children's extent.
        if (this == game.stage.stage) {
            setWidth(game.stage.fittedWidth)
            setHeight(game.stage.fittedHeight)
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
            val calculatedWidth = maxX - minX
            val calculatedHeight = maxY - minY
            setWidth(calculatedWidth)
            setHeight(calculatedHeight)
        }
    }

    fun setPivotX(x: Float) {
        if (this.anchorX != x) {
            this.anchorX = x
            texture = null
            this.parent?.updateBounds()
            setDirty(true)
        }
    }

    fun setPivotY(pivotY: Float) {
        if (this.anchorY != pivotY) {
            this.anchorY = pivotY
            texture = null
            this.parent?.updateBounds()
            setDirty(true)
        }
    }
}
