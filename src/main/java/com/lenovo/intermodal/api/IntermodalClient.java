/*
 * Entry points of the payment SDK. doInit stores the app id, merchant id and signing key in
 * AppConfig, where the signed requests read them, then enqueues the signed authorize call and
 * starts a channel refresh. login and logout hand their work to TaskExecutor at high priority,
 * wrapping the caller's callback in the matching listener. pay validates the request and loads the
 * channel list on TaskExecutor. It then passes the list to PayActionActivity through
 * PayManager.INIT before starting it.
 */
package com.lenovo.intermodal.api;

import android.app.Activity;
import android.content.Context;

import com.lenovo.intermodal.bean.IPayResultCallback;
import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.intermodal.bean.TradeBean;
import com.lenovo.intermodal.request.BaseRequest;
import com.lenovo.intermodal.request.PayDKRequest;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.ui.PayActionActivity;

import account.pay.AuthorizeCallback;
import account.pay.AuthorizeHolder;
import account.pay.ChannelManager;
import account.pay.LoadChannelRunnable;
import account.pay.LoginAuthenListener;
import account.pay.LoginInfoRunnable;
import account.pay.LogoutAuthenListener;
import account.pay.LogoutRunnable;
import account.pay.ThirdPartyLoginHolder;
import common.AppConfig;
import core.PayManager;
import core.ResUtil;
import selnevik.DebugConfig;
import selnevik.HttpRequestBuilder;
import selnevik.RequestParams;
import selnevik.RsaSigner;
import selnevik.TaskExecutor;
import selnevik.TaskPriority;

/**
 * The payment SDK as an app calls it: doInit first, then login, pay and logout.
 */
public class IntermodalClient {
    public static final String TAG = "IntermodalClient";

    public interface InitCallback {
        void onSuccess();

        void onError(int code, String msg);
    }

    public interface LoginCallback {
        void onFinished(boolean success, String message);
    }

    public interface LogoutCallback {
        void onFinished(boolean success, String message);
    }

    /**
     * Keeps the app's ids and the RSA private key (Base64 PKCS#8) that requests are signed with,
     * authorizes them with the server, and fetches the channel list when it is a day old.
     */
    public static void doInit(Context context, String appId, String mchId, String privateKey, InitCallback callback) {
        AppConfig.appId = appId;
        AppConfig.mchId = mchId;
        AppConfig.signKey = privateKey;
        RequestParams params = new BaseRequest().getParams();
        HttpRequestBuilder builder = DebugConfig.of("https://cloud-rest.example/cloud-intermodal-core/api/v1/authorize")
                .withParams(params);
        // The signature is computed over params before the sign entry is added, so it covers the
        // other parameters only.
        builder.params.put("sign", RsaSigner.INIT.sign(params, AppConfig.signKey));
        builder.build().enqueue(new AuthorizeCallback(AuthorizeHolder.INIT, TradeBean.class, callback));
        // Uses the application context, which outlives the Context passed in.
        ChannelManager.INIT.loadChannelsIfStale(context.getApplicationContext());
    }

    public static void login(Activity activity, LoginCallback callback) {
        TaskExecutor.getInstance().execute(TaskPriority.HIGH, new LoginInfoRunnable(ThirdPartyLoginHolder.INIT,
                new LoginAuthenListener(callback, activity), activity));
    }

    public static void logout(Context context, LogoutCallback callback) {
        TaskExecutor.getInstance().execute(TaskPriority.HIGH, new LogoutRunnable(ThirdPartyLoginHolder.INIT,
                context, new LogoutAuthenListener(callback)));
    }

    /**
     * Checks the request, loads the cached channels of its kind (SP_DK_CHANNEL for a PayDKRequest,
     * SP_MD_CHANNEL otherwise) and opens the pay centre. A bad request or no channels reports 1002
     * at once.
     */
    public static void pay(final Activity activity, final PayRequest request, final IPayResultCallback callback) {
        // Built before the check so that failures also carry it: goods named Gold give
        // intermodal&Gold.
        final String extInfo = ResUtil.prefix + "&" + request.getGoodsName();
        if (!request.checkParam()) {
            // resultInfo joins the merchant number and the reason with &, for example M1&Check
            // parameters.
            callback.onPayResult(1002, request.getMchNo() + "&Check parameters", extInfo, null);
            return;
        }
        String key = request instanceof PayDKRequest ? "SP_DK_CHANNEL" : "SP_MD_CHANNEL";
        TaskExecutor.getInstance().execute(TaskPriority.HIGH, new LoadChannelRunnable(ChannelManager.INIT, activity, key,
                new ChannelManager.ChannelCallback() {
                    @Override
                    public void onSuccess(PayChannelDataBean data) {
                        // Stored in the shared PayManager before the activity starts, so
                        // PayActionActivity finds this payment's channels there.
                        PayManager.INIT.channelData = data;
                        PayActionActivity.start(activity, request, callback);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed channel load reports 1002 in the same
                        // merchant-number-and-reason form as a bad request.
                        callback.onPayResult(1002, request.getMchNo() + "&" + errorMsg, extInfo, null);
                    }
                }));
    }
}
