/*
 * Walks the payment SDK in the order an app uses it: doInit, login, pay, choosing a channel in the
 * pay centre and charging, the server marking the trade paid, the status polls, and logout. Before
 * moving on, each step waits for its callback and also for the side effect later steps read: the
 * cached channel list, the session token, the started activity and the trade number. Every answer
 * is printed, and the final pay answer plus the first init answer are asserted.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.ui.PayActionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import common.SessionManager;
import paystub.PayServer;
import selnevik.PrefsCache;
import testutil.Sdk;

/**
 * The payment SDK as an app uses it, against the payment server stand-in: doInit, login, the
 * channel list, a QR payment that the example itself marks paid, logout. Prints each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentExample {
    PayServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Sdk.reset();
        server = Sdk.server();
        // The callbacks append to this list, so the answers' indices follow call order and each
        // wait checks the list size.
        final List<String> answers = new ArrayList<>();
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();

        IntermodalClient.doInit(app, "APP01", Sdk.MERCHANT, Sdk.privateKey(), new IntermodalClient.InitCallback() {
            @Override
            public void onSuccess() {
                answers.add("doInit: onSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("doInit: onError " + code + " " + msg);
            }
        });
        // The wait also needs the channel list in prefs, because pay reads the cached list rather
        // than fetching it.
        Sdk.waitUntil(() -> answers.size() == 1 && PrefsCache.prefs.contains("SP_DK_CHANNEL"));
        System.out.println(answers.get(0));
        System.out.println("channels cached: " + PrefsCache.prefs.getString("SP_MD_CHANNEL", ""));

        IntermodalClient.login(app, (success, message) -> answers.add("login: " + success + " " + message));
        // pay needs the session token, so the wait covers the token as well as the login answer.
        Sdk.waitUntil(() -> answers.size() == 2 && SessionManager.INIT.token != null);
        System.out.println(answers.get(1) + ", session token " + SessionManager.INIT.token);

        PayRequest request = new PayRequest().mchNo(Sdk.MERCHANT).payAmount(600).goodsName("60 diamonds")
                .goodsCode("G60").payNotify("https://merchant.example/notify");
        IntermodalClient.pay(app, request, (code, info, ext, serial) ->
                answers.add("pay: onPayResult " + code + " " + info + " " + ext + " " + serial));
        // Robolectric only records a started activity, so the pay-centre intent is taken from the
        // app and the activity is built by hand.
        Sdk.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent payCentre = shadowOf(app).getNextStartedActivity();
        PayActionActivity centre = Robolectric.buildActivity(PayActionActivity.class, payCentre).setup().get();
        System.out.println("pay centre: " + centre.amountView.getText() + " " + centre.goodsView.getText()
                + ", " + centre.adapter.getCount() + " channels");
        // Index 2 is the channel this example charges through as QR; its productCode is printed
        // together with the trade.
        PayChannelBean qr = (PayChannelBean) centre.channels.get(2);
        centre.adapter.select(qr);
        centre.chargeView.performClick();
        // The trade number appears on the centre's request only after the server has answered the
        // create call.
        Sdk.waitUntil(() -> centre.request.getTradeNo() != null);
        String tradeNo = centre.request.getTradeNo();
        System.out.println("trade created: " + tradeNo + " (" + qr.productCode + "), QR shown");

        server.markPaid(tradeNo);
        System.out.println("server: trade " + tradeNo + " marked paid");
        // 5000 ms brings the clock to the first status query and 3000 ms covers one more poll
        // interval, so a query runs after the trade was marked paid.
        Sdk.advance(5000);
        Sdk.advance(3000);
        Sdk.waitUntil(() -> answers.size() == 3);
        System.out.println(answers.get(2));
        // Success is reported as code 1001, with info "merchant&1000", ext "intermodal&goods name"
        // and the trade number as serial.
        assertEquals("pay: onPayResult 1001 " + Sdk.MERCHANT + "&1000 intermodal&60 diamonds " + tradeNo, answers.get(2));

        IntermodalClient.logout(app, (success, message) -> answers.add("logout: " + success));
        Sdk.waitUntil(() -> answers.size() == 4);
        System.out.println(answers.get(3));
        assertEquals("doInit: onSuccess", answers.get(0));
        // server.last returns a non-null value only if at least one trade-status query reached the
        // server.
        assertNotNull(server.last("/pay/query/trade"));
    }
}
