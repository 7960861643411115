/*
 * Card is a playing card drawn as a stack of sprites: a background, a back image, a rank sprite, a
 * suit sprite and a center icon. The card adds itself to its parent. It turns raw touch phases
 * into the game events cardDown, cardMove, cardUp and cardClick, which it dispatches from itself.
 * A move only counts as a drag after it covers 15% of the card's width. The face-up flag switches
 * between showing the back and showing the face sprites, while placeAt, resetFaceIndex and
 * refreshFace re-sync the transform and textures after a layout or setting change.
 */
package app.ui

import app.graphics.DisplayContainer
import app.graphics.GameEvent
import app.graphics.PointF
import app.graphics.TextureSprite
import app.graphics.TouchEvent
import app.graphics.TouchPhase
import app.ui.CardAssets as Styles
import app.ui.CardTheme as Theme
import app.ui.GameStorage as Storage
import app.ui.BoardLayout as Layout2
import kotlin.math.sqrt

class Card(parent: DisplayContainer, val cardId: Int, val colorIndex: Int, val rankCode: Int, private var faceUp: Boolean) : DisplayContainer() {

    /**
     * A card only dispatches cardMove when setDraggable(true) has been called; dragging becomes
     * true once a move passes the distance threshold, and it decides whether the release gives
     * cardUp or a possible cardClick.
     */
    private var draggable = false
    private var dragging = false

    /**
     * startPoint measures the total offset for the drag and click thresholds; lastPoint gives the
     * per-move delta sent with cardMove.
     */
    private var startPoint = PointF(0f, 0f)
    private var lastPoint = PointF(0f, 0f)

    /**
     * The back index is captured from Storage.shirt at construction, and resetFaceIndex compares
     * against it later.
     */
    private var faceIndex = Storage.shirt

    /**
     * Kotlin runs initializers in declaration order, so the card is parented and added before the
     * sprites below are created with this as their parent.
     */
    init {
        this.parent = parent
        parent.addChild(this)
    }

    private val cornerBackground = TextureSprite(this, 0f, 0f, Styles.cardBackground)
    private val backImage = TextureSprite(this, 0f, 0f, Styles.cardBacks[faceIndex])
    private val topSymbol = TextureSprite(this, 0f, 0f, Styles.cardNumbers[rankCode])
    private val bottomSymbol = TextureSprite(this, 0f, 0f, Styles.cardSuits[colorIndex])
    /**
     * Rank codes 10, 11 and 12 each use their own icon array; every other rank uses cardIcons0.
     * All are indexed by colorIndex.
     */
    private val centerSymbol = TextureSprite(this, 0f, 0f,
        when (rankCode) {
            10 -> Styles.cardIcons11[colorIndex]
            11 -> Styles.cardIcons12[colorIndex]
            12 -> Styles.cardIcons13[colorIndex]
            else -> Styles.cardIcons0[colorIndex]
        })

    init {
        // Place the symbols against the edges of the card background.
        topSymbol.x = -cornerBackground.width * 0.5f + topSymbol.width * 0.5f
        topSymbol.y = -cornerBackground.height * 0.5f + topSymbol.height * 0.5f
        // With a 100x140 background and 20x20 symbols, topSymbol lands at (-40, -60) and
        // bottomSymbol at (40, -60). A 60-high center symbol gets y = 40 and keeps x = 0.
        bottomSymbol.x = cornerBackground.width * 0.5f - bottomSymbol.width * 0.5f
        bottomSymbol.y = -cornerBackground.height * 0.5f + bottomSymbol.height * 0.5f
        centerSymbol.y = cornerBackground.height * 0.5f - centerSymbol.height * 0.5f

        // Calculate texture colors for top and bottom symbols.
        if (colorIndex % 2 == 0) {
            topSymbol.setColor(Theme.instance.clearColor)
            bottomSymbol.setColor(Theme.instance.clearColor)
        } else {
            topSymbol.setColor(Theme.instance.errorColor)
            bottomSymbol.setColor(Theme.instance.errorColor)
        }

        // Setup card display values.
        backImage.isVisible = !faceUp

        topSymbol.isVisible = faceUp
        bottomSymbol.isVisible = faceUp
        centerSymbol.isVisible = faceUp

        // Add listeners.
        addListener("touch", ::touch)
    }

    /**
     * cardDown is dispatched on every touch start, whether or not the card is draggable, and the
     * drag state starts cleared.
     */
    private fun handleBegan(event: TouchEvent): Boolean {
        startPoint = PointF(event.x, event.y)
        lastPoint = PointF(event.x, event.y)
        dragging = false

        dispatch(GameEvent(this, "cardDown"))

        return true
    }

    private fun handleMoved(event: TouchEvent): Boolean {
        if (draggable) {
            val moveEvent: GameEvent
            // The delta is the previous point minus the current one, so a finger moving 5 right
            // gives deltaPoint.x = -5; listeners must subtract it.
            val delta = PointF(lastPoint.x - event.x, lastPoint.y - event.y)
            lastPoint = PointF(event.x, event.y)

            val offset = PointF(startPoint.x - event.x, startPoint.y - event.y)
            // With a width of 100 the threshold is 15, so a move of (9, 12) from the start, at
            // distance 15, starts a drag. cardMove is sent even before this point.
            if (!dragging) {
                val compare1 = sqrt((offset.x * offset.x) + (offset.y * offset.y))
                val compare2 = width * 0.15f
                if (compare1 >= compare2) dragging = true
            }

            moveEvent = GameEvent(this, "cardMove", mapOf(Pair("deltaPoint", delta)))
            dispatch(moveEvent)
        }

        return true
    }

    private fun handleEnded(event: TouchEvent): Boolean {
        val offset = PointF(startPoint.x - event.x, startPoint.y - event.y)

        // A release that never became a drag and moved at least the threshold, for example on a
        // card that is not draggable, dispatches nothing.
        if (dragging) {
            dispatch(GameEvent(this, "cardUp"))
        } else {
            val compare1 = sqrt((offset.x * offset.x) + (offset.y * offset.y))
            val compare2 = width * 0.15f
            if (compare1 < compare2) dispatch(GameEvent(this, "cardClick"))
        }

        dragging = false

        return true
    }

    /**
     * A cancelled drag dispatches cardUp, so the dragged cards are dropped; a cancelled tap
     * dispatches nothing.
     */
    private fun handleCancel(event: TouchEvent): Boolean {
        if (dragging) dispatch(GameEvent(this, "cardUp"))
        dragging = false

        return true
    }

    /**
     * Any event that is not a TouchEvent returns false; every TouchPhase goes to its own handler.
     */
    private fun touch(event: GameEvent): Boolean {
        return if (event is TouchEvent) {
            when (event.phase) {
                TouchPhase.BEGUN -> handleBegan(event)
                TouchPhase.MOVED -> handleMoved(event)
                TouchPhase.ENDED -> handleEnded(event)
                TouchPhase.CANCELED -> handleCancel(event)
            }
        } else false
    }

    /**
     * Scale and rotation are reset so a card that was animated comes back to its plain pose at the
     * new position.
     */
    fun placeAt(position: PointF, showFace: Boolean) {
        x = position.x
        y = position.y
        scaleX = 1f
        scaleY = 1f
        rotation = 0f

        setFaceUp(showFace)

        refreshParent()
    }

    val isFaceUp: Boolean
        get() = faceUp

    /**
     * The back is retextured only when the stored back index has changed since it was last
     * applied.
     */
    fun resetFaceIndex() {
        if (faceIndex != Storage.shirt) {
            faceIndex = Storage.shirt
            backImage.setTexture(Styles.cardBacks[faceIndex])
        }
    }

    fun refreshFace() {
        // Textures are re-fetched and the symbols repositioned only when the card's width no
        // longer matches the card width in Layout2. Colors and visibility are left as they are.
        if (width != Layout2.instance.cardWidth) {
            cornerBackground.setTexture(Styles.cardBackground)
            backImage.setTexture(Styles.cardBacks[faceIndex])
            topSymbol.setTexture(Styles.cardNumbers[rankCode])

            // Place the symbols against the edges of the card background.
            topSymbol.x = -cornerBackground.width * 0.5f + topSymbol.width * 0.5f
            topSymbol.y = -cornerBackground.height * 0.5f + topSymbol.height * 0.5f

            bottomSymbol.setTexture(Styles.cardSuits[colorIndex])
            bottomSymbol.x = cornerBackground.width * 0.5f - bottomSymbol.width * 0.5f
            bottomSymbol.y = -cornerBackground.height * 0.5f + bottomSymbol.height * 0.5f

            centerSymbol.setTexture(
                when (rankCode) {
                    10 -> Styles.cardIcons11[colorIndex]
                    11 -> Styles.cardIcons12[colorIndex]
                    12 -> Styles.cardIcons13[colorIndex]
                    else -> Styles.cardIcons0[colorIndex]
                })
            centerSymbol.y = cornerBackground.height * 0.5f - centerSymbol.height * 0.5f
        }
    }

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun setFaceUp(showFace: Boolean) {
        // Make sure we only do the work if we're making a change.
        if (faceUp != showFace || backImage.isVisible == showFace) {
            faceUp = showFace

            backImage.isVisible = !faceUp

            topSymbol.isVisible = faceUp
            bottomSymbol.isVisible = faceUp
            centerSymbol.isVisible = faceUp
        }
    }

}
