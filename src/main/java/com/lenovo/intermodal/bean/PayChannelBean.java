/*
 * Holds one pay channel as parsed from JSON (productCode, platform) plus display fields. In the
 * launch code platform 1 is Alipay and 0 is WeChat.
 */
package com.lenovo.intermodal.bean;

import java.io.Serializable;
import java.util.Objects;

import selnevik.JsonKey;

/**
 * 支付渠道列表中 单条数据的Bean
 */
public class PayChannelBean implements Serializable {
    public int payType = 0;
    @JsonKey("productCode")
    public String productCode;
    @JsonKey("platform")
    public int platform;
    public int drawableId;
    public int stringId;
    public boolean isChecked;

    public boolean isWeiXin() {
        return platform == 0;
    }

    /**
     * True only for payType 1 with platform 1.
     */
    public boolean isDkAliPay() {
        return payType == 1 && platform == 1;
    }

    public boolean isSC() {
        return platform == 2;
    }

    /**
     * Equality uses only platform and productCode, so two beans that differ only in isChecked,
     * payType, drawableId or stringId are equal and share a hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PayChannelBean.class != o.getClass()) return false;
        PayChannelBean that = (PayChannelBean) o;
        return platform == that.platform &&
                Objects.equals(productCode, that.productCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(platform, productCode);
    }
}
