package com.lenovo.intermodal.request;

import android.text.TextUtils;

import selnevik.HttpLogger;

/**
 * Withholding request for a user who is not logged in. It adds userId and userAccount and requires
 * both before the PayDKRequest and PayRequest checks run.
 */
public class PayDkUnLoginRequest extends PayDKRequest {

    public PayDkUnLoginRequest userId(String userId) {
        params.put("userId", userId);
        return this;
    }

    public PayDkUnLoginRequest userAccount(String userAccount) {
        params.put("userAccount", userAccount);
        return this;
    }

    public String getUserId() {
        return (String) params.paramMap.get("userId");
    }

    public String getUserAccount() {
        return (String) params.paramMap.get("userAccount");
    }

    /**
     * Order of checks: userId, userAccount, PayDKRequest fields, then PayRequest. A failure here
     * returns false before the AppConfig checks that throw are reached.
     */
    @Override
    public boolean checkParam() {
        if (TextUtils.isEmpty(getUserId())) {
            HttpLogger.error("SelneVik", "Check parameters, The userId is null");
            return false;
        }

        if (TextUtils.isEmpty(getUserAccount())) {
            HttpLogger.error("SelneVik", "Check parameters, The userAccount is null");
            return false;
        }

        return super.checkParam();
    }
}
