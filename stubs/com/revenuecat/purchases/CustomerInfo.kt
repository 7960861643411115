// Stand-in for RevenueCat's customer info: the entitlements the game checks.
package com.revenuecat.purchases

class CustomerInfo(val entitlements: EntitlementInfos)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String) = all[identifier]
}

class EntitlementInfo(val isActive: Boolean)
