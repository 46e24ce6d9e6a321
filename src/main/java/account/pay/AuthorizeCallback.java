/*
 * Turns the response of an authorization request into an IntermodalClient.InitCallback result. The
 * request layer calls onSuccess with the HttpResult or onError on failure. Each path ends in one
 * callback call, except a success whose data is null or not a TradeBean, which calls neither
 * method.
 */
package account.pay;

import android.util.Log;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.intermodal.bean.TradeBean;

import selnevik.HttpResult;
import selnevik.RequestListener;

public class AuthorizeCallback extends RequestListener {

    public final IntermodalClient.InitCallback callback;

    /**
     * clazz is handed to RequestListener, and onSuccess acts only when response.data turns out to
     * be a TradeBean.
     */
    public AuthorizeCallback(AuthorizeHolder holder, Class clazz,
                             IntermodalClient.InitCallback callback) {
        super(clazz);
        this.callback = callback;

    }

    @Override
    public void onSuccess(HttpResult response) {
        Log.d("AuthorizeBiz", "response " + response.data);
        Object data = response.data;
        if (null != data && data instanceof TradeBean) {
            TradeBean resultBean = (TradeBean) data;
            Log.d("AuthorizeBiz", "authrize code: " + resultBean.code);
            // Only code 10000 goes to onSuccess; any other code, e.g. 20001 with msg "denied",
            // becomes onError(20001, "denied").
            if (10000 == resultBean.code) {
                callback.onSuccess();
            } else {
                callback.onError(resultBean.code, resultBean.msg);
            }
        }

    }

    @Override
    public void onError(HttpResult response) {
        // A failed request (no network, a server error) reports 400 with its message.
        callback.onError(400, response.errorMsg);
    }
}
