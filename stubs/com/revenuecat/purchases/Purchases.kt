// Stand-in for the RevenueCat purchases SDK and its Kotlin callback extensions: the user has not
// paid, the lifetime offer is on sale, a purchase fails at the store and a restore finds nothing.
package com.revenuecat.purchases

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor() {
    /**
     * Set only by tests: when true, customer info, a purchase and a restore answer with an active
     * "premium" entitlement.
     */
    var premium = false

    internal val customerInfo
        get() = CustomerInfo(EntitlementInfos(if (premium) mapOf("premium" to EntitlementInfo(true)) else emptyMap()))

    internal val offerings = Offerings(Offering(Package(StoreProduct(Price("$2.99")))))

    companion object {
        // Usable without configure here, unlike RevenueCat, which throws before configure.
        val sharedInstance = Purchases()
    }
}

class PurchaseParams private constructor() {
    /** The stand-in's store sells nothing, so the params carry nothing. */
    class Builder(activity: Activity, packageToPurchase: Package) {
        fun build() = PurchaseParams()
    }
}

class PurchasesError(val code: PurchasesErrorCode, val message: String)

enum class PurchasesErrorCode {
    StoreProblemError,
    PurchaseNotAllowedError,
    PurchaseInvalidError,
    ProductAlreadyPurchasedError,
    PaymentPendingError,
    PurchaseCancelledError,
}

// The answers come on the main thread, as the real callbacks do.
private fun answer(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    // Never calls onError here, unlike RevenueCat, where fetching can fail.
    answer { onSuccess(offerings) }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    val info = customerInfo
    answer { onSuccess(info) }
}

/** Fails with a store problem (not cancelled by the user), unless a test set [Purchases.premium]. */
fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit,
    onSuccess: (transaction: StoreTransaction?, customerInfo: CustomerInfo) -> Unit,
) {
    val info = customerInfo
    if (premium) {
        answer { onSuccess(StoreTransaction(), info) }
    } else {
        answer { onError(PurchasesError(PurchasesErrorCode.StoreProblemError, "No store in the stand-in"), false) }
    }
}

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    val info = customerInfo
    answer { onSuccess(info) }
}
