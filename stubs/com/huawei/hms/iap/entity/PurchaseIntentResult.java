// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.iap.entity;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

/** The order created: its data, the store's signature of it, and the payment screen. */
public class PurchaseIntentResult {
    private final String paymentData;
    private final String paymentSignature;

    public PurchaseIntentResult(String paymentData, String paymentSignature) {
        this.paymentData = paymentData;
        this.paymentSignature = paymentSignature;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getPaymentSignature() {
        return paymentSignature;
    }

    public Status getStatus() {
        return new Status(0, new Intent("com.huawei.hms.iap.PAY"));
    }
}
