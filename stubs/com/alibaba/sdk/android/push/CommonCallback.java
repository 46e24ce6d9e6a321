// Stand-in for Alibaba cloud push (not served here): registers locally, keeps a generated device id.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
