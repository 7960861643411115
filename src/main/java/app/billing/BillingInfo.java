/*
 * Holds one purchase record. The product type, SKU, purchase token and purchase time are final and
 * set once, while sendTime stays writable after construction. toString joins all five fields into
 * a single string.
 */
package app.billing;

public class BillingInfo {

    public final ProductType type;
    public final String sku;
    public final String purchaseToken;
    public final long purchaseTime;
    /**
     * The only non-final field, so holders can reassign it after the object exists.
     */
    public long sendTime;

    public BillingInfo(ProductType type, String sku, String purchaseToken, long purchaseTime, long sendTime) {
        this.type = type;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        return "BillingInfo{" +
                "type=" + type + "" +
                "sku='" + sku + "'" +
                "purchaseToken='" + purchaseToken + "'" +
                "purchaseTime=" + purchaseTime + "" +
                "sendTime=" + sendTime + "" +
                "}";
    }
}
