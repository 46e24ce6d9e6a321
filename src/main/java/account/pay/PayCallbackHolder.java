/*
 * Single process-wide slot holding a pay callback and a request; both fields are mutable and start
 * null.
 */
package account.pay;

import com.lenovo.intermodal.api.PayPlusCallBack;
import com.lenovo.intermodal.request.PayRequest;

public enum PayCallbackHolder {
    INIT;

    public PayPlusCallBack payCallback;
    public PayRequest request;
}
