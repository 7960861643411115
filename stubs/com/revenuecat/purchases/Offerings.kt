// Stand-in for RevenueCat's offerings: the current offering's lifetime package and its product.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings(val current: Offering?)

class Offering(val lifetime: Package?)

class Package(val product: StoreProduct)
