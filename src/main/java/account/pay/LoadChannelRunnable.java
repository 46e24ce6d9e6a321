/*
 * Reads one cached payment-channel list from preferences, fills in display data for each channel
 * and reports the result on the main thread. The key selects the list: SaveChannelsRunnable writes
 * SP_MD_CHANNEL and SP_DK_CHANNEL. Entries read from SP_DK_CHANNEL get payType 1 and all others
 * get 0. Loading and parsing run on whatever thread executes run(); only the callback is posted to
 * the main looper.
 */
package account.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.bean.PayChannelDataBean;

import selnevik.PrefsCache;
import common.AppConfig;

public class LoadChannelRunnable implements Runnable {

    public final Context context;
    public final ChannelManager.ChannelCallback callback;
    public final String key;

    public LoadChannelRunnable(ChannelManager manager, Context context, String key,
                               ChannelManager.ChannelCallback callback) {
        this.context = context;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayChannelDataBean result = null;
        PrefsCache.getInstance(context);
        String value = PrefsCache.prefs.getString(key, "");
        // A missing key yields "", which skips parsing and leaves result null, so the callback
        // gets onError.
        if (!TextUtils.isEmpty(value)) {
            result = (PayChannelDataBean) AppConfig.fromJson(PayChannelDataBean.class, value);
            if (result != null && result.channels != null && result.channels.size() > 0) {
                boolean isDk = TextUtils.equals(key, "SP_DK_CHANNEL");
                // Platforms 0, 1 and 2 get string and icon resources below; any other platform
                // keeps whatever stringId and drawableId it already had.
                for (PayChannelBean channelBean : result.channels) {
                    channelBean.payType = isDk ? 1 : 0;
                    //将platform转换成对应的文字和图标
                    if (channelBean.platform == 0) {
                        channelBean.stringId = R.string.com_lenovo_pay_type_weixin;
                        channelBean.drawableId = R.drawable.com_lenovo_pay_icon_weixin;
                    }
                    if (channelBean.platform == 1) {
                        channelBean.stringId = R.string.com_lenovo_pay_type_ali;
                        channelBean.drawableId = R.drawable.com_lenovo_pay_icon_ali;
                    }
                    if (channelBean.platform == 2) {
                        channelBean.stringId = R.string.com_lenovo_pay_type_qr;
                        channelBean.drawableId = R.drawable.com_lenovo_pay_icon_qr;
                    }
                }
            }
        }

        // A final copy is needed for the anonymous Runnable, which reads it later on the main
        // thread.
        final PayChannelDataBean finalResult = result;
        //回调在主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Parsed data with a null or empty channel list counts as a load error, the
                    // same as having no cache at all.
                    if (finalResult == null
                            || finalResult.channels == null
                            || finalResult.channels.size() <= 0) {
                        callback.onError(context.getString(R.string.com_lenovo_pay_load_error));
                    } else {
                        callback.onSuccess(finalResult);
                    }
                }
            }
        });
    }
}
