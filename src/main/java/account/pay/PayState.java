/*
 * Holds the state of a payment poll in one shared enum constant and sends the signed status query
 * that the pollers use. PayPollStarter stores its timer here, and its query callbacks update
 * paying and payStatus. reset returns the fields to their starting values.
 */
package account.pay;

import android.app.Activity;
import android.os.Handler;

import com.lenovo.intermodal.bean.QueryResultBean;
import com.lenovo.intermodal.request.PayRequest;

import pay.PayResultCallback;
import selnevik.CountdownTimer;
import selnevik.DebugConfig;
import selnevik.HttpRequestBuilder;
import selnevik.RequestParams;
import selnevik.RsaSigner;
import common.AppConfig;
import common.SessionManager;

public enum PayState {

    INIT;
    /**
     * Set true by a successful query and read when the countdown finishes.
     */
    public volatile boolean paying;
    public int payStatus = 0;
    public CountdownTimer timer;
    public Runnable timeoutTask;
    public Handler handler;

    /**
     * paying is cleared only when a timer exists, and the timeout task is removed only when both
     * handler and task are set; payStatus always returns to 0.
     */
    public void reset() {
        if (this.timer != null) {
            this.timer.cancel();
            this.paying = false;
            this.timer = null;
        }
        if (this.handler != null && this.timeoutTask != null) {
            this.handler.removeCallbacks(timeoutTask);
            this.timeoutTask = null;
            this.handler = null;
        }
        this.payStatus = 0;
    }



    public static void queryStatus(PayState state, Activity activity, PayRequest request,
                             PayResultCallback callback) {
        RequestParams payQueryParams = request.getParams();
        // nonce and timeStamp are set after getParams was read, and the signature below is
        // computed from payQueryParams before "sign" is added to builder.params.
        request.nonce(String.valueOf(System.currentTimeMillis()));
        request.timeStamp(String.valueOf(System.currentTimeMillis()));
        HttpRequestBuilder builder = DebugConfig.of("https://cloud-rest.example/cloud-intermodal-core/api/v1/pay/query/trade")
                .header("token", SessionManager.INIT.token)
                .header("realm", "pcapp.example")
                .withParams(payQueryParams);
        String sign = RsaSigner.INIT.sign(payQueryParams, AppConfig.signKey);
        builder.params.put("sign", sign);
        builder.build().enqueue(new PayQueryCallback(state, QueryResultBean.class, callback, request));
    }
}
