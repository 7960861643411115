/*
 * Builds a modal layer over the whole stage: a dimmed backdrop, a bordered square and two stacked
 * circle faces placed on it. The layer attaches itself to the given parent when it is constructed.
 * Touches on the layer are consumed. updateLayout keeps the backdrop and the faces aligned with
 * the current stage size. animateFlip runs a repeating cycle in which one face shrinks away and
 * regrows while the other grows and then shrinks, and cancelAnimations stops that cycle by
 * removing the faces' tweens from the engine's shared transition list.
 */
package app.ui

import android.content.Context
import app.graphics.BorderedShape
import app.graphics.CircleShape
import app.graphics.DisplayContainer
import app.graphics.Easing
import app.graphics.GameEngine
import app.graphics.GameEvent
import app.graphics.SpriteNode as Sprite
import app.graphics.GlSolidShape
import app.graphics.Tween

// Full-screen dimmed overlay that blocks touches and loops a two-circle animation.
class FlipCard(parentContainer: DisplayContainer?, private val context: Context) : DisplayContainer() {
    /**
     * Sized to the stage at construction; updateLayout resizes it whenever the stage changes.
     */
    private val background = GlSolidShape(this, 0f, 0f,
            GameEngine.instance.stage.fittedWidth, GameEngine.instance.stage.fittedHeight,
            fillColor = CardTheme.dimOverlay)

    /**
     * A square with pileWidth on each side; updateLayout moves it, and the two faces copy its
     * position.
     */
    private val content = BorderedShape(this, 0f, 0f, BoardLayout.pileWidth,
            BoardLayout.pileWidth, BoardLayout.spacing, CardTheme.warningBackground)

    /**
     * Each face is a container holding one circle, so alpha and scale tweens on the container act
     * on its circle.
     */
    private val frontFace = DisplayContainer()
    private val backFace = DisplayContainer()

    private object FadeInAction {
        // Tweens a face back in.
        fun fadeIn(sprite: Sprite) {
            // Returns the face to full alpha and scale over 750 ms. It is the front face's
            // onFinish, so the face reappears after shrinking away.
            GameEngine.instance.transitions.add(
                Tween(sprite, duration = 750L, endAlpha = 1f, endScale = 1f, transitionFunction = Easing.OUT_QUAD)
            )
        }
    }

    init {
        // The parent is set and the layer is attached before the children are added, so the layer
        // is already in place when updateLayout runs at the end of init.
        parent = parentContainer
        parentContainer?.addChild(this)

        frontFace.addChild(CircleShape(this, BoardLayout.labelHeight, CardTheme.accentColor))
        this.addChild(frontFace)
        frontFace.alpha = 0.5f
        frontFace.scaleX = 1f
        frontFace.scaleY = 1f

        backFace.addChild(CircleShape(this, BoardLayout.labelHeight, CardTheme.brownText))
        this.addChild(backFace)
        backFace.alpha = 0.5f
        // Both faces start half transparent. The front face at scale 1 is visible, while the back
        // face at scale 0 stays hidden until animateFlip grows it.
        backFace.scaleX = 0f
        backFace.scaleY = 0f

        addListener("touch", ::touch)
        updateLayout()
    }

    private fun touch(event: GameEvent): Boolean {
        // Swallow touches so modal layers do not leak through.
        return true
    }

    // Resizes the backdrop and recenters the content on the current stage.
    fun updateLayout() {
        val stage = GameEngine.instance.stage

        background.width = stage.fittedWidth
        background.height = stage.fittedHeight

        // Offsets by half the stage size from the stage offset; for example, fittedWidth 1080 with
        // offsetX 0 gives x = -540.
        content.x = -stage.fittedWidth * 0.5f + stage.offsetX
        content.y = -stage.fittedHeight * 0.5f + stage.offsetY

        // The faces copy content's position, so they must be set after content moves.
        frontFace.x = content.x
        frontFace.y = content.y

        backFace.x = content.x
        backFace.y = content.y
    }

    fun animateFlip() {
        // Each call snaps both faces to their start scales, so a restart from the loop's onFinish
        // begins from fixed values rather than from wherever the last tweens stopped.
        frontFace.scaleX = 1f
        frontFace.scaleY = 1f

        backFace.scaleX = 0f
        backFace.scaleY = 0f

        // The front face fades and shrinks to 0 over 750 ms, then fadeIn brings it back over
        // another 750 ms, so it is whole again at 1500 ms.
        GameEngine.instance.transitions.add(
            Tween(frontFace, duration = 750L, endAlpha = 0f, endScale = 0f,
                transitionFunction = Easing.OUT_QUAD, onFinish = FadeInAction::fadeIn)
        )

        // The back face grows to full over 750 ms, then shrinks back to 0 over 750 ms. Only this
        // chain calls animateFlip again, so each cycle lasts 1500 ms.
        GameEngine.instance.transitions.add(
            Tween(backFace, duration = 750L, endAlpha = 1f, endScale = 1f,
                transitionFunction = Easing.OUT_QUAD, onFinish = {
                    GameEngine.instance.transitions.add(
                        Tween(it, duration = 750L, endAlpha = 0f, endScale = 0f,
                            transitionFunction = Easing.OUT_QUAD, onFinish = {animateFlip()})
                    )
                })
        )
    }

    /**
     * Once the faces' tweens are gone, the chained onFinish callbacks that restart the loop cannot
     * run.
     */
    fun cancelAnimations() {
        // Only this overlay's two faces stop; other running animations go on.
        GameEngine.instance.transitions.removeAll(frontFace)
        GameEngine.instance.transitions.removeAll(backFace)
    }
}
