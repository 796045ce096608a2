/*
 * Holds one in-app purchase: package name, product id, purchase token, transaction id, a type
 * named by the TYPE_ constants, and a sent flag. setProductType and setPurchaseToken are second
 * names for setType and setProductToken and write the same fields.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class IapTransaction implements Serializable {
    public static final String TYPE_ONE_TIME = "one_time";
    public static final String TYPE_CONSUMABLE = "consumable";
    public static final String TYPE_RECURRING = "recurring";

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductToken() {
        return productToken;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public boolean isSent() {
        return isSent;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductToken(String productToken) {
        this.productToken = productToken;
    }

    private String packageName;
    private String productId;
    private String productToken;
    /**
     * Starts as an empty string rather than null, while the other strings start as null and isSent
     * starts false.
     */
    private String transactionId = "";
    private String type;
    private boolean isSent;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProductType(String productType) {
        setType(productType);
    }

    public void setPurchaseToken(String purchaseToken) {
        setProductToken(purchaseToken);
    }
}
