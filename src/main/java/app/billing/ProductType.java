/*
 * Classifies a purchase as INAPP, SUBS or UNKNOWN; BillingInfo carries one as its type.
 */
package app.billing;

public enum ProductType {
    INAPP, SUBS, UNKNOWN
}
