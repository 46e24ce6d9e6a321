/*
 * Parsed reply to order creation: code and message, plus data holding tradeNo and tradeUrl as
 * strings.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;

import selnevik.JsonKey;

/**
 * 订单信息的Bean
 */
public class TradeBean implements Serializable {

    @JsonKey("code")
    public int code;

    @JsonKey("message")
    public String msg;
    @JsonKey("data")
    public DataDTO data;

    public static class DataDTO implements Serializable {
        @JsonKey("tradeNo")
        public String tradeNo;
        @JsonKey("tradeUrl")
        public String tradeUrl;

    }
}
