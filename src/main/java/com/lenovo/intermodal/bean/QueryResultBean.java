/*
 * Parsed reply to a payment-status query: code and message, plus a nested data object with the
 * trade details.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;

import selnevik.JsonKey;

/**
 * 支付结果的查询
 */
public class QueryResultBean implements Serializable {

    @JsonKey(value = "code")
    public int code;
    @JsonKey(value = "message")
    public String message;
    @JsonKey(value = "data")
    public DataDTO data;

    public static class DataDTO implements Serializable {

        @JsonKey(value = "serialsNo")
        public String serialsNo;
        @JsonKey(value = "payStatus")
        public int payStatus;
        /**
         * tradeNo is parsed as a long here, while TradeBean holds tradeNo as a String.
         */
        @JsonKey(value = "tradeNo")
        public long tradeNo;
        @JsonKey(value = "payAmount")
        public long payAmount;

        @JsonKey(value = "payTime")
        public String payTime;

    }
}
