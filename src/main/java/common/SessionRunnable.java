/*
 * Obtains the pay session token. run reads the current Lenovo ID ticket and sends it in a request
 * signed with AppConfig.signKey. On a code-10000 reply that has a token, it stores the token in
 * the SessionManager and then calls onSuccess; every other outcome calls onFailure.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lenovo.intermodal.request.BaseRequest;
import com.lenovo.lsf.lenovoid.LenovoIDApi;

import selnevik.DebugConfig;
import selnevik.HttpRequestBuilder;
import selnevik.HttpResult;
import selnevik.JsonKey;
import selnevik.RequestListener;
import selnevik.RequestParams;
import selnevik.RsaSigner;

/**
 * The session request: exchanges the signed-in user's Lenovo ID ticket for the token that the
 * pay requests carry.
 */
public class SessionRunnable implements Runnable {
    public final SessionManager manager;
    public final Context context;
    public final SessionManager.LoginRequestResult result;

    public SessionRunnable(SessionManager manager, Context context, SessionManager.LoginRequestResult result) {
        this.manager = manager;
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        String st = LenovoIDApi.getCurrentSt(context);
        if (st == null) {
            // Without a ticket no request is sent, and the failure is posted to the main looper
            // rather than called on the running thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    result.onFailure();
                }
            });
            return;
        }
        RequestParams params = new BaseRequest().getParams();
        // The ticket is added before signing, so the signature covers it.
        params.put("st", st);
        HttpRequestBuilder builder = DebugConfig.of("https://cloud-rest.example/cloud-intermodal-core/api/v1/session")
                .header("realm", "pcapp.example")
                .withParams(params);
        builder.params.put("sign", RsaSigner.INIT.sign(params, AppConfig.signKey));
        builder.build().enqueue(new RequestListener(SessionBean.class) {
            @Override
            public void onSuccess(HttpResult response) {
                SessionBean bean = (SessionBean) response.data;
                // A reply counts only with code 10000, a data object and a token, so a 10000 reply
                // without a token still fails.
                if (bean != null && bean.code == 10000 && bean.data != null && bean.data.token != null) {
                    // The token is stored before onSuccess so that the listener can read it from
                    // the manager.
                    manager.token = bean.data.token;
                    result.onSuccess();
                } else {
                    result.onFailure();
                }
            }

            @Override
            public void onError(HttpResult response) {
                result.onFailure();
            }
        });
    }

    public static class SessionBean {
        @JsonKey("code")
        public int code;
        @JsonKey("message")
        public String msg;
        @JsonKey("data")
        public Data data;

        public static class Data {
            @JsonKey("token")
            public String token;
        }
    }
}
