/*
 * Takes a request from IntermodalClient.pay through to onPayResult against PayServer. start() runs
 * doInit and login and waits until the session token and the channel list are cached, because pay
 * needs both. openPayCentre captures the pay centre started from the app and builds it by hand,
 * and createTrade picks a channel by index, presses charge and waits for the server's trade
 * number. The tests cover the H5 path, a QR trade that stays unpaid until polling stops, and a
 * request rejected before the centre opens.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lenovo.intermodal.R;
import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.intermodal.api.PayH5Activity;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.ui.PayActionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import account.pay.PayState;
import common.SessionManager;
import selnevik.PrefsCache;
import paystub.PayServer;
import testutil.Sdk;

/** Paying: IntermodalClient.pay to onPayResult through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    PayServer server;
    Activity app;
    /**
     * Each result is recorded as "code info serial"; the ext value is left out.
     */
    final List<String> results = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Sdk.reset();
        PayTask.interceptResult = null;
        server = Sdk.server();
        app = Robolectric.buildActivity(Activity.class).setup().get();
        // The init and login callbacks do nothing, because the wait below checks their effects
        // directly.
        IntermodalClient.doInit(app, "APP01", Sdk.MERCHANT, Sdk.privateKey(), new IntermodalClient.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        IntermodalClient.login(app, (success, message) -> { });
        Sdk.waitUntil(() -> SessionManager.INIT.token != null && PrefsCache.prefs.contains("SP_MD_CHANNEL"));
    }

    @After
    public void stop() {
        server.stop();
    }

    PayActionActivity openPayCentre(PayRequest request) {
        IntermodalClient.pay(app, request, (code, info, ext, serial) -> results.add(code + " " + info + " " + serial));
        Sdk.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PayActionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    static PayRequest request() {
        return new PayRequest().mchNo(Sdk.MERCHANT).payAmount(1999).goodsName("Gold").goodsCode("G1")
                .payNotify("https://merchant.example/notify");
    }

    /**
     * In the cached list, index 1 is the H5 channel with platform 1 and index 2 is the QR channel
     * that shows a dialog.
     */
    String createTrade(PayActionActivity centre, int channel) {
        centre.adapter.select((PayChannelBean) centre.channels.get(channel));
        centre.chargeView.performClick();
        Sdk.waitUntil(() -> centre.request.getTradeNo() != null);
        return centre.request.getTradeNo();
    }

    @Test
    public void h5PaymentIsQueriedAfterThePageReturns() {
        PayActionActivity centre = openPayCentre(request());
        String tradeNo = createTrade(centre, 1);
        Sdk.advance(0);
        // The centre starts the H5 page for a result, and that same intent is later handed back
        // through receiveResult.
        Intent page = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(1, page.getIntExtra(PayH5Activity.TAG_PLATFORM, -1));
        PayH5Activity h5 = Robolectric.buildActivity(PayH5Activity.class, page).setup().get();
        // Set before the URL so that PayTask returns 9000 and the page finishes.
        PayTask.interceptResult = new H5PayResultModel("9000", "");
        WebView view = h5.webView;
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://alipay.example/pay");
        Sdk.advance(0);
        assertTrue(h5.isFinishing());

        // The trade is marked paid before the page result reaches the centre, so the query that
        // follows, within 2000 ms, sees it paid and reports 1001 with "merchant&1000".
        server.markPaid(tradeNo);
        shadowOf(centre).receiveResult(page, Activity.RESULT_OK, null);
        Sdk.advance(2000);
        Sdk.waitUntil(() -> results.size() == 1);
        assertEquals("1001 " + Sdk.MERCHANT + "&1000 " + tradeNo, results.get(0));
        assertEquals(centre.getString(R.string.com_lenovo_lsf_pay_charge_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidQrTradeReportsNoResultWhenThePollsRunOut() {
        PayActionActivity centre = openPayCentre(request());
        String tradeNo = createTrade(centre, 2);
        Sdk.advance(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the first 5000 ms, each 3000 ms tick triggers one query. The loop stops once a
        // result arrives or after 61 ticks, and before the next advance it waits until the shared
        // timer in PayState.INIT is no longer paused.
        Sdk.advance(5000);
        for (int tick = 0; tick < 61 && results.isEmpty(); tick++) {
            Sdk.advance(3000);
            Sdk.waitUntil(() -> !PayState.INIT.timer.paused);
        }
        // Polling stops after exactly 60 trade queries and then reports 1002 with "merchant&0".
        assertEquals(60, server.received.stream().filter(r -> r.path.endsWith("/query/trade")).count());
        assertEquals("1002 " + Sdk.MERCHANT + "&0 " + tradeNo, results.get(0));
        assertEquals(centre.getString(R.string.com_lenovo_lsf_pay_charge_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badRequestIsReportedWithoutOpeningThePayCentre() {
        // Amount 0 fails checkParam, so the callback has already run by the time pay returns,
        // before any clock advance. Advancing 100 ms afterwards still starts no activity.
        IntermodalClient.pay(app, request().payAmount(0), (code, info, ext, serial) -> results.add(code + " " + info));
        assertEquals("1002 " + Sdk.MERCHANT + "&Check parameters", results.get(0));
        Sdk.advance(100);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
