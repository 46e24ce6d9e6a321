package com.lenovo.intermodal.bean;

import java.io.Serializable;
import java.util.List;

import selnevik.JsonKey;

/**
 * 渠道列表的Bean
 */
public class PayChannelResult implements Serializable {

    @JsonKey("code")
    public int code;
    @JsonKey("message")
    public String msg;
    @JsonKey("data")
    public List<PayChannelDataBean> data;

    /**
     * Returns data unchanged, so the result is null whenever data was not filled in.
     */
    public List<PayChannelDataBean> getChannelResult() {
        if (data != null) {
            return data;
        } else {
            return null;
        }
    }
}
