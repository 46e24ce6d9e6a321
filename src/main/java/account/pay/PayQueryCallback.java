/*
 * Converts the response of a payment status query into a PayResultCallback outcome tagged with the
 * request's merchant number. PayState.queryStatus enqueues it as the listener. The statuses it
 * reports (0, 400, 500) become PayState.payStatus in the polling timers.
 */
package account.pay;

import com.lenovo.intermodal.bean.QueryResultBean;
import com.lenovo.intermodal.request.PayRequest;

import selnevik.HttpLogger;
import pay.PayResultCallback;
import selnevik.HttpResult;
import selnevik.RequestListener;

public class PayQueryCallback extends RequestListener {

    public final PayResultCallback callback;
    public final PayRequest request;

    public PayQueryCallback(PayState state, Class clazz, PayResultCallback callback, PayRequest request) {
        super(clazz);
        this.callback = callback;
        this.request = request;
    }

    /**
     * payStatus 1 reports success with the response message. 0 reports an error with status 0.
     * Missing data, any other status, or a null or non-QueryResultBean payload reports 500.
     */
    @Override
    public void onSuccess(HttpResult response) {
        Object data = response.data;
        if (null != data && data instanceof QueryResultBean) {
            QueryResultBean resultBean = (QueryResultBean) data;
            if (resultBean.data != null && resultBean.data.payStatus == 1) {
                callback.onSuccess(request.getMchNo(), resultBean.message);
                return;
            }
            // e.g. payStatus 2 passes neither check and falls through to the 500 report below.
            if (resultBean.data != null && resultBean.data.payStatus == 0) {
                callback.onError(request.getMchNo(),resultBean.data.payStatus, "");
                return;
            }
        }
        callback.onError(request.getMchNo(), 500, "");
    }

    @Override
    public void onError(HttpResult response) {
        HttpLogger.debug("doPay", "---doPay onError----" + response.errorMsg);
        // Request failures report 400 with no message; the error text goes only to the debug log.
        callback.onError(request.getMchNo(),400, "");
    }
}
