/*
 * Keeps a local cache of payment channels fresh by fetching them from the server at most once a
 * day. loadChannelsIfStale checks the saved fetch time and sends a signed request. On a usable
 * response it hands the result to SaveChannelsRunnable on the TaskExecutor, which writes the fetch
 * time and the channel JSON. LoadChannelRunnable later reads that JSON back and reports it through
 * ChannelCallback.
 */
package account.pay;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.intermodal.bean.PayChannelResult;
import com.lenovo.intermodal.request.ChannelRequest;

import java.util.List;

import selnevik.DebugConfig;
import selnevik.HttpRequestBuilder;
import selnevik.HttpResult;
import selnevik.PrefsCache;
import selnevik.RequestListener;
import selnevik.RequestParams;
import selnevik.RsaSigner;
import selnevik.TaskExecutor;
import selnevik.TaskPriority;
import common.AppConfig;

public enum ChannelManager {
    INIT;

    /**
     * Fetches channels at most once per 24 hours. The time is saved only after a non-empty
     * success, so failures retry on the next call.
     */
    public void loadChannelsIfStale(Context context) {
        // getInstance is called only for its effect; its result is dropped and the static
        // PrefsCache.prefs is read next.
        PrefsCache.getInstance(context);
        long lastRequestTime = PrefsCache.prefs.getLong("SP_GET_CHANNEL_TIME", 0L);
        // With no saved time the default 0 makes the check pass, so the first call always fetches.
        // Saved at T, a call at T+23h returns early and one at T+25h fetches; exactly T+24h still
        // returns early because the test is strict.
        boolean stale = System.currentTimeMillis() - lastRequestTime > DateUtils.DAY_IN_MILLIS;
        if (!stale) {
            return;
        }

        ChannelRequest channelRequest = new ChannelRequest();
        RequestParams params = channelRequest.getParams();
        HttpRequestBuilder builder = DebugConfig.of("https://cloud-rest.example/cloud-intermodal-core/api/v1/payment/channels")
                .withParams(params);
        // The signature covers params as built by ChannelRequest, and it is put under "sign" only
        // after signing.
        String sign = RsaSigner.INIT.sign(params, AppConfig.signKey);
        builder.params.put("sign", sign);
        builder.build().enqueue(new RequestListener(PayChannelResult.class) {
            @Override
            public void onSuccess(HttpResult response) {
                Object data = response.data;
                if (null == data || !(data instanceof PayChannelResult)) {
                    return;
                }
                PayChannelResult result = (PayChannelResult) data;
                if (result.code == 10000) {
                    List<PayChannelDataBean> dataBeans = result.data;
                    if (dataBeans != null && dataBeans.size() > 0) {
                        TaskExecutor.getInstance().execute(TaskPriority.HIGH,
                                new SaveChannelsRunnable(ChannelManager.this, context, result)); // 添加任务
                    }
                } else {
                    Log.d("SelneVik", "paychannel get error ");
                }
            }

            @Override
            public void onError(HttpResult response) {}
        });
    }

    /**
     * Result contract for cached channels: LoadChannelRunnable calls one of these on the main
     * thread when it was given a non-null callback.
     */
    public interface ChannelCallback {
        void onSuccess(PayChannelDataBean data);

        void onError(String errorMsg);
    }
}
