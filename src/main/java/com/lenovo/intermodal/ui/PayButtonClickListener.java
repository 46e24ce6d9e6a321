/*
 * Places the order when the pay button is tapped. It copies the adapter's selected channel onto
 * the activity and returns silently when that channel needs an app that is not installed.
 * Otherwise it shows the loading dialog, fills in the request, signs the request's params and
 * sends them asynchronously. The reply goes to a TradeCallback, which is given the activity, the
 * request, the channel and a PayCallback that handles the outcome.
 */
package com.lenovo.intermodal.ui;

import android.view.View;

import widget.PayChannelAdapter;

import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.bean.TradeBean;
import com.lenovo.intermodal.request.PayRequest;

import core.PayManager;

import account.pay.EmptyHolder;
import pay.TradeCallback;

import util.OrderSource;

import common.AppConfig;
import common.SessionManager;
import selnevik.DebugConfig;
import selnevik.HttpLogger;
import selnevik.HttpRequestBuilder;
import selnevik.RequestParams;
import selnevik.RsaSigner;

public class PayButtonClickListener implements View.OnClickListener{

    public final PayActionActivity activity;

    public PayButtonClickListener(PayActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// 获取到选择的item
        PayChannelAdapter adapter = activity.adapter;
        if (adapter != null) {
            // Stored on the activity because query later reads it to choose between a single
            // delayed check and normal polling.
            activity.selectedChannel = adapter.selectedChannel;// 得到用户选择的数据
            // 支付选择的数据
            if (activity.selectedChannel != null) {// 选中的框对应的数据
                // If WeiXin not installed,  do nothing. 微信没有安装， 什么都不处理
                if (activity.selectedChannel.isWeiXin() && !PayManager.isWeixinInstalled(activity)) {
                    return;
                }
                // If Alipay is not available, do nothing. 支付宝不可用时， 什么都不处理
                if (activity.selectedChannel.isDkAliPay() && !PayManager.isAliPayInstalled(activity)) {
                    return;
                }
                // 显示加载框
                PayManager.INIT.show(activity, "com_lenovo_pay_do_loading", false);
                // 组装并签名下单请求
                PayRequest request = activity.request;
                PayChannelBean channel = activity.selectedChannel;
                PayCallback callback = new PayCallback(this);
                // Both values are read from the clock at the moment of the tap, so each tap sends
                // a fresh nonce and timestamp.
                request.nonce(String.valueOf(System.currentTimeMillis()));
                request.timeStamp(String.valueOf(System.currentTimeMillis()));
                request.productCode(channel.productCode);
                String orderSource = OrderSource.get(activity);
                request.orderSource(orderSource);
                HttpLogger.debug("SelneVik", "pay-----orderSource:" + orderSource);
                // All request fields are set before getParams is called, so the params that are
                // sent and signed carry them.
                RequestParams params = request.getParams();
                HttpRequestBuilder builder = DebugConfig.of("https://pay-api.example/cloud-intermodal-core/api/v1/pay/trade")
                        .header("token", SessionManager.INIT.token).header("realm", "pcapp.example").withParams(params);
                // The sign is computed over the same params with AppConfig.signKey and must be in
                // the headers before build().
                String sign = RsaSigner.INIT.sign(params, AppConfig.signKey);
                builder.headers.put("sign", sign);
                // enqueue returns at once; the loading dialog shown above stays up until
                // PayCallback dismisses it on success, failure or a QR code.
                builder.build().enqueue(new TradeCallback(EmptyHolder.INIT, TradeBean.class, activity, request, channel, callback));
            }
        }
    }
}
