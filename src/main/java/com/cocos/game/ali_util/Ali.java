package com.cocos.game.ali_util;

import com.alipay.sdk.app.PayTask;
import com.cocos.game.AppActivity;
import com.cocos.game.Helper;

import java.util.Map;

/**
 * Alipay payment for the game. The result reaches the script as aliPayCB: 1 paid, 0 not.
 */
public class Ali {
    /** resultStatus of a completed payment. */
    public static final String PAID = "9000";

    public static void pay(final String orderInfo) {
        // PayTask blocks until the payment ends, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(AppActivity._activity).payV2(orderInfo, true);
                if (PAID.equals(result.get("resultStatus"))) {
                    Helper.toCocos("window.FMJava.aliPayCB(1,\"\")");
                } else {
                    String memo = result.get("memo");
                    Helper.toCocos("window.FMJava.aliPayCB(0,\"支付失败：" + (memo == null ? "" : memo) + "\")");
                }
            }
        }).start();
    }
}
