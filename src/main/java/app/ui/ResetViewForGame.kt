/*
 * Removes the sprite from its parent, then runs onEnter; a sprite that is not a BaseView fails the
 * cast.
 */
package app.ui

import app.graphics.SpriteNode

object ResetViewForGame : (SpriteNode) -> Unit {
    override fun invoke(p1: SpriteNode) = reset(p1)

    fun reset(sprite: SpriteNode) {
        sprite.removeFromParent()
        (sprite as BaseView).onEnter()
    }
}
