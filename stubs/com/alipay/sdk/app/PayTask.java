// Stand-in for the Alipay SDK (billing, not served here): answers unpaid unless a test says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** resultStatus of a payment the user cancelled. */
    public static final String USER_CANCELLED = "6001";
    /** The answer of the next payV2; only a test's own call sets it. */
    public static Map<String, String> nextResult;
    /** When a test sets it, payInterceptorWithUrl takes the URL over and reports this result. */
    public static H5PayResultModel interceptResult;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (nextResult != null) {
            return nextResult;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", USER_CANCELLED);
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        final H5PayResultModel result = interceptResult;
        if (result == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(result));
        return true;
    }
}
