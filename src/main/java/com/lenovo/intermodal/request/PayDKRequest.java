/*
 * Withholding (dk) payment request that adds deduction fields on top of PayRequest's fields. Its
 * setters return void, so they cannot be chained like the PayRequest builders. Numbers are stored
 * as strings and parsed back by the getters.
 */
package com.lenovo.intermodal.request;

import android.text.TextUtils;

import selnevik.HttpLogger;

/**
 * 代扣支付请求的参数配置
 */
public class PayDKRequest extends PayRequest {

    /**
     * Stored as a decimal string: deductionFee(1500) puts "1500", and getDeductionFee turns it
     * back into 1500.
     */
    public void deductionFee(long deductionFee) {
        params.put("deductionFee", deductionFee + "");
    }

    public void deductionPeriod(int deductionPeriod) {
        params.put("deductionPeriod", deductionPeriod + "");
    }

    public void firstDeductionDate(String firstDeductionDate) {
        params.put("firstDeductionDate", firstDeductionDate);
    }

    public void productId(String productId) {
        params.put("productId", productId);
    }

    /**
     * Stored under the key contractNotify, which getContractUrl reads.
     */
    public void contractUrl(String contractUrl) {
        params.put("contractNotify", contractUrl);
    }

    public String getProductId() {
        return (String) params.paramMap.get("productId");
    }

    public long getDeductionFee() {
        try {
            // Any exception while reading or parsing is caught, so a missing or non-numeric value
            // gives 0.
            return Long.parseLong((String) params.paramMap.get("deductionFee"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getDeductionPeriod() {
        try {
            return Integer.parseInt((String) params.paramMap.get("deductionPeriod"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getFirstDeductionDate() {
        return (String) params.paramMap.get("firstDeductionDate");
    }

    public String getContractUrl() {
        return (String) params.paramMap.get("contractNotify");
    }

    /**
     * Checks deductionPeriod, productId and contractNotify first, then PayRequest's checks.
     * deductionFee and firstDeductionDate are not checked. Example: deductionPeriod "0" parses to
     * 0 and returns false before the AppConfig checks can throw.
     */
    @Override
    public boolean checkParam() {
        if (getDeductionPeriod() <= 0) {
            HttpLogger.error("SelneVik", "Check parameters, The deductionPeriod must > 0");
            return false;
        }
        if (TextUtils.isEmpty(getProductId())) {
            HttpLogger.error("SelneVik", "Check parameters, The productId is null");
            return false;
        }
        if (TextUtils.isEmpty(getContractUrl())) {
            HttpLogger.error("SelneVik", "Check parameters, The contractNotify is null");
            return false;
        }
        return super.checkParam();
    }
}
