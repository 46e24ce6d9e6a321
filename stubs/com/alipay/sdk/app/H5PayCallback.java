// Stand-in for the Alipay SDK (billing, not served here): answers unpaid unless a test says otherwise.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
