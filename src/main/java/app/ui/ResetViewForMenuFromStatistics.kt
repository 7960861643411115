package app.ui

import app.graphics.SpriteNode

/**
 * This is one stateless instance, shared by every caller that uses it as a callback.
 */
internal object ResetViewForMenuFromStatistics : Function1<SpriteNode, Unit> {
  /**
   * Detaches the view from its parent, then runs onEnter; the cast fails unless the node is a
   * BaseView.
   */
  override fun invoke(it: SpriteNode) {
    it.removeFromParent()
    (it as BaseView).onEnter()
  }
}
