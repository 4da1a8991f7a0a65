/*
 * Holds the customer id and category name from the login reply. LoginActivity copies both into
 * CustomerInfo after a 200 result.
 */
package com.sydalor.data;

public class LoginJsonData {

    private String customerId;
    private String categoryName;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
