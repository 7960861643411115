/*
 * Tween finish callback hiding the node after RestoreSuccessListener's shrink ends.
 */
package app.ui

import app.graphics.SpriteNode

internal object RestoreDadsButtonHider : Function1<SpriteNode, Unit> {
  override fun invoke(it: SpriteNode) {
    it.isVisible = false
  }
}
