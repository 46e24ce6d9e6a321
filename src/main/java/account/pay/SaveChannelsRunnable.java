/*
 * Writes a freshly fetched channel list to preferences. It first saves the fetch time that
 * ChannelManager checks, then each channel group as JSON under a key chosen by its dk value, for
 * LoadChannelRunnable to read.
 */
package account.pay;

import android.content.Context;
import android.util.Log;

import com.lenovo.intermodal.bean.PayChannelDataBean;
import com.lenovo.intermodal.bean.PayChannelResult;

import java.util.List;

import json.JsonMapper;
import selnevik.PrefsCache;
import common.AppConfig;

public class SaveChannelsRunnable implements Runnable {
    public final Context context;
    public final PayChannelResult result;

    public SaveChannelsRunnable(ChannelManager manager, Context context, PayChannelResult result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        // Saving the time here restarts ChannelManager's 24-hour window.
        PrefsCache.getInstance(context).putLong("SP_GET_CHANNEL_TIME", System.currentTimeMillis());//记录请求时间

        List<PayChannelDataBean> dataBeans = result.data;
        // result.data is non-empty here, because ChannelManager schedules this only when it is.
        for (PayChannelDataBean dataBean : dataBeans) {
            if (dataBean.dk == 0) { //码豆跟渠道都缓存起来
                String mdJson = AppConfig.toJson(new JsonMapper(), dataBean);
                PrefsCache.getInstance(context).putString("SP_MD_CHANNEL", mdJson);
                Log.d("SelneVik", "savePayChannels PAY_TYPE_MD mdJson = " + mdJson);
            }

            if (dataBean.dk == 1) {
                String dkJson = AppConfig.toJson(new JsonMapper(), dataBean);
                PrefsCache.getInstance(context).putString("SP_DK_CHANNEL", dkJson);
                Log.d("SelneVik", "savePayChannels SP_DK_CHANNEL mdJson = " + dkJson);
            }
        }
    }
}
