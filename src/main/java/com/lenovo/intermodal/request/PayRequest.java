/*
 * Holds the common parameters of a payment order. The chainable builders each write one key into
 * the shared params, and the getters read those keys back. checkParam validates the request in two
 * tiers. If appId, mchId or signKey is empty in AppConfig, it logs the problem and throws a
 * RuntimeException that names doInit. If a required order field is missing, it only logs and
 * returns false. payAmount is stored as a string and parsed back, so any value that parses to 0 or
 * below fails the check.
 */
package com.lenovo.intermodal.request;

import android.text.TextUtils;

import common.AppConfig;
import selnevik.HttpLogger;

/**
 * 支付请求的统一参数配置
 */
public class PayRequest extends BaseRequest {
    public static final long serialVersionUID = 1L;

    public PayRequest mchNo(String mchNo) {
        params.put("mchNo", mchNo);
        return this;
    }

    public PayRequest tradeNo(String tradeNo) {
        params.put("tradeNo", tradeNo);
        return this;
    }

    /**
     * Stored as a decimal string: payAmount(100) puts "100".
     */
    public PayRequest payAmount(long payAmount) {
        params.put("payAmount", payAmount + "");
        return this;
    }

    public PayRequest goodsName(String goodsName) {
        params.put("goodsName", goodsName);
        return this;
    }

    /**
     * Writes the key goodsDec; checkParam does not check it.
     */
    public PayRequest goodsDesc(String goodsDesc) {
        params.put("goodsDec", goodsDesc);
        return this;
    }

    public PayRequest goodsCode(String goodsCode) {
        params.put("goodsCode", goodsCode);
        return this;
    }

    public PayRequest payNotify(String payNotify) {
        params.put("payNotify", payNotify);
        return this;
    }

    public PayRequest orderSource(String orderSource) {
        params.put("orderSource", orderSource);
        return this;
    }

    public PayRequest productCode(String productCode) {
        params.put("productCode", productCode);
        return this;
    }

    public PayRequest attach(String attach) {
        params.put("attach", attach);
        return this;
    }

    public PayRequest nonce(String nonce) {
        params.put("nonce", nonce);
        return this;
    }

    public PayRequest timeStamp(String timeStamp) {
        params.put("timestamp", timeStamp);
        return this;
    }

    public String getMchNo() {
        return (String) params.paramMap.get("mchNo");
    }

    public String getTradeNo() {
        return (String) params.paramMap.get("tradeNo");
    }

    public long getPayAmount() {
        // A missing or non-numeric amount is caught and gives 0, which checkParam then rejects as
        // not > 0.
        try {
            return Long.parseLong((String) params.paramMap.get("payAmount"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getGoodsCode() {
        return (String) params.paramMap.get("goodsCode");
    }

    public String getGoodsName() {
        return (String) params.paramMap.get("goodsName");
    }

    public String getPayNotify() {
        return (String) params.paramMap.get("payNotify");
    }

    public String getProductCode() {
        return (String) params.paramMap.get("productCode");
    }

    public String getAttach() {
        return (String) params.paramMap.get("attach");
    }

    /**
     * Config errors throw, while parameter errors only return false. Subclasses run their own
     * checks before calling this one, so their false results come before these throws. mchNo,
     * payAmount, goodsName, goodsCode and payNotify are required; tradeNo, productCode and attach
     * are not checked.
     */
    public boolean checkParam() {
        if (TextUtils.isEmpty(AppConfig.appId)) {
            HttpLogger.error("SelneVik", "Check IntermodalClient.doInit() method, The appId is null");
            throw new RuntimeException("Check IntermodalClient.doInit() method, The appId is null");
        }
        if (TextUtils.isEmpty(AppConfig.mchId)) {
            HttpLogger.error("SelneVik", "Check IntermodalClient.doInit() method, The mchId is null");
            throw new RuntimeException("Check IntermodalClient.doInit() method, The mchId is null");
        }
        if (TextUtils.isEmpty(AppConfig.signKey)) {
            HttpLogger.error("SelneVik", "Check IntermodalClient.doInit() method, The privateKey is null");
            throw new RuntimeException("Check IntermodalClient.doInit() method, The privateKey is null");
        }

        if (TextUtils.isEmpty(getMchNo())) {
            HttpLogger.error("SelneVik", "Check parameters, The mchNo is null");
            return false;
        }

        // Example: payAmount(0) stores "0", which parses to 0 and fails this test; payAmount(1)
        // passes.
        if (getPayAmount() <= 0) {
            HttpLogger.error("SelneVik", "Check parameters, The payAmount must > 0");
            return false;
        }

        if (TextUtils.isEmpty(getGoodsName())) {
            HttpLogger.error("SelneVik", "Check parameters, The goodsName is null");
            return false;
        }

        if (TextUtils.isEmpty(getGoodsCode())) {
            HttpLogger.error("SelneVik", "Check parameters, The goodsCode is null");
            return false;
        }

        if (TextUtils.isEmpty(getPayNotify())) {
            HttpLogger.error("SelneVik", "Check parameters, The payNotify is null");
            return false;
        }

        return true;
    }
}
