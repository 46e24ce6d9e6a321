/*
 * Base for every request. Its constructor fills a fresh RequestParams with the fields that all
 * calls share, and subclasses add or overwrite keys in the same params object.
 */
package com.lenovo.intermodal.request;

import java.io.Serializable;
import java.security.SecureRandom;

import common.AppConfig;

import selnevik.RequestParams;

/**
 * 请求参数的基类
 */
public class BaseRequest implements Serializable {
    public static final long serialVersionUID = 1L;

    public RequestParams params;

    /**
     * The shared fields are the app and merchant ids from AppConfig, fixed version and sdkVersion
     * strings, signType RSA2, a random long from SecureRandom as nonce, and the current time in
     * milliseconds as timestamp.
     */
    public BaseRequest() {
        if (params == null) {
            params = new RequestParams();
        }
        params.put("appId", AppConfig.appId);
        params.put("mchId", AppConfig.mchId);
        params.put("version", "1.0");
        params.put("signType", "RSA2");
        params.put("nonce", String.valueOf(new SecureRandom().nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sdkVersion", "Android.V1.1.0");
    }

    public RequestParams getParams() {
        return params;
    }

}
