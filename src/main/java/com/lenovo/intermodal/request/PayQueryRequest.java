/*
 * Payment-status query that identifies an order by tradeNo or payOrderId and can put
 * caller-supplied nonce and timestamp values over the generated ones.
 */
package com.lenovo.intermodal.request;

/**
 * 查询
 */
public class PayQueryRequest extends BaseRequest {

    public PayQueryRequest nonce(String nonce) {
        params.put("nonce", nonce);
        return this;
    }

    /**
     * Writes the same nonce key as nonce(), so whichever of the two is called last supplies the
     * value.
     */
    public PayQueryRequest nonceStr(String nonceStr) {
        params.put("nonce", nonceStr);
        return this;
    }

    public PayQueryRequest timeStamp(String timestamp) {
        params.put("timestamp", timestamp);
        return this;
    }

    public PayQueryRequest tradeNo(String tradeNo) {
        params.put("tradeNo", tradeNo);
        return this;
    }

    public PayQueryRequest payOrderId(String payOrderId) {
        params.put("payOrderId", payOrderId);
        return this;
    }
    public String getTradeNo() {
        return (String) params.paramMap.get("tradeNo");
    }

    public String getPayOrderId() {
        return (String) params.paramMap.get("payOrderId");
    }

}
