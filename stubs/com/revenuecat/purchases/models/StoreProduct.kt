// Stand-in for RevenueCat's store models: a product with its price, and a transaction.
package com.revenuecat.purchases.models

class StoreProduct(val price: Price)

class Price(val formatted: String)

class StoreTransaction internal constructor()
