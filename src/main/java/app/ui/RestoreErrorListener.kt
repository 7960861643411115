/*
 * Reports a failed restore the same way PurchaseErrorListener reports a failed purchase, except
 * there is no silent flag, so every other error code shows the OK view.
 */
package app.ui

import app.graphics.GameEngine
import app.graphics.Tween
import com.andreyrebrik.klondike.R
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode

internal class RestoreErrorListener(private val menu: GameMenuScreen) : Function1<PurchasesError, Unit> {
  override fun invoke(error: PurchasesError) {
    synchronized(GameEngine.instance.lock) {
      menu.dispatchHideLoadingView()

      // Already-purchased, pending and cancelled codes only close the loading view; ordinal
      // comparison is equivalent to comparing the constants.
      if (error.code.ordinal != PurchasesErrorCode.ProductAlreadyPurchasedError.ordinal &&
        error.code.ordinal != PurchasesErrorCode.PaymentPendingError.ordinal &&
        error.code.ordinal != PurchasesErrorCode.PurchaseCancelledError.ordinal) {
        // StoreProblemError, PurchaseNotAllowedError and PurchaseInvalidError get their own text;
        // any other code falls back to the generic purchase error string.
        menu.getOkView().setTitle(when(error.code) {
          PurchasesErrorCode.StoreProblemError -> menu.context.getString(R.string.store_problem_error)
          PurchasesErrorCode.PurchaseNotAllowedError -> menu.context.getString(R.string.purchase_not_allowed_error)
          PurchasesErrorCode.PurchaseInvalidError -> menu.context.getString(R.string.purchase_invalid_error)
          else -> menu.context.getString(R.string.purchase_error)
        })
        menu.getOkView().refreshParent()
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
