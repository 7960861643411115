/*
 * Tween finish callback that hides the node once PurchaseSuccessListener's shrink ends.
 */
package app.ui

import app.graphics.SpriteNode

internal object DadsButtonHider : Function1<SpriteNode, Unit> {
  override fun invoke(it: SpriteNode) {
    it.isVisible = false
  }
}
