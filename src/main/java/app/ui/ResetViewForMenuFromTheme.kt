package app.ui

import app.graphics.SpriteNode

internal object ResetViewForMenuFromTheme : Function1<SpriteNode, Unit> {
  /**
   * Tells the parent the view changed, then runs onEnter; the cast fails unless the node is a
   * BaseView.
   */
  override fun invoke(it: SpriteNode) {
    it.notifyParent()
    (it as BaseView).onEnter()
  }
}
