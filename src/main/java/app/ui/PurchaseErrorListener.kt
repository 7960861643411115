/*
 * Reports a failed purchase: the loading view is always hidden, and unless the failure is silent
 * or has a benign code, the OK view fades in with a message chosen by error code.
 */
package app.ui

import app.graphics.GameEngine
import app.graphics.Tween
import com.andreyrebrik.klondike.R
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode

internal class PurchaseErrorListener(private val menu: GameMenuScreen) : Function2<PurchasesError, Boolean, Unit> {
  override fun invoke(error: PurchasesError, silent: Boolean) {
    synchronized(GameEngine.instance.lock) {
      menu.dispatchHideLoadingView()

      // Comparing ordinals matches comparing the enum constants; already-purchased, pending and
      // cancelled purchases show no dialog, so PurchaseCancelledError only hides the loading view.
      if (!silent &&
        error.code.ordinal != PurchasesErrorCode.ProductAlreadyPurchasedError.ordinal &&
        error.code.ordinal != PurchasesErrorCode.PaymentPendingError.ordinal &&
        error.code.ordinal != PurchasesErrorCode.PurchaseCancelledError.ordinal) {
        menu.getOkView().setTitle(when(error.code) {
          PurchasesErrorCode.StoreProblemError -> menu.context.getString(R.string.store_problem_error)
          PurchasesErrorCode.PurchaseNotAllowedError -> menu.context.getString(R.string.purchase_not_allowed_error)
          PurchasesErrorCode.PurchaseInvalidError -> menu.context.getString(R.string.purchase_invalid_error)
          else -> menu.context.getString(R.string.purchase_error)
        })
        menu.getOkView().refreshParent()
        // Alpha starts at 0 before the node is shown, so the 150-duration tween fades it in to 1.
        menu.getOkView().alpha = 0F
        menu.getOkView().isVisible = true
        GameEngine.instance.transitions.add(
          Tween(
            node = menu.getOkView(), duration = 150,
            endAlpha = 1F
          )
        )
      }
    }
  }
}
