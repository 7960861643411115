/*
 * Sprite callback that hides any sprite it receives by setting isVisible to false.
 */
package app.ui

import app.graphics.SpriteNode

object HideAlertAction : (SpriteNode) -> Unit {
    override fun invoke(p1: SpriteNode) = disable(p1)

    fun disable(sprite: SpriteNode) {
        sprite.isVisible = false
    }
}
