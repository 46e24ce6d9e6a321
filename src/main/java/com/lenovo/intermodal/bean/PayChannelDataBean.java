/*
 * Pairs one dk value with the list of channels parsed from the dk and channels keys.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;
import java.util.List;

import selnevik.JsonKey;

public class PayChannelDataBean implements Serializable {

    @JsonKey("dk")
    public int dk;
    @JsonKey("channels")
    public List<PayChannelBean> channels;

}
