/*
 * Drives the branches of the payment flow one at a time without a full init and login. Covered are
 * PayQueryCallback's status mapping, PayActionActivity's finishing and back paths, bean
 * serialization, PayH5Activity's URL routing, the checks run by checkParam, and pay with no
 * channel list of the needed kind. start() sets the AppConfig ids and sign key directly, because
 * checkParam and signing read those statics. It also clears PayTask.interceptResult, so only a
 * test that sets that field gets an intercepted result.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lenovo.intermodal.R;
import com.lenovo.intermodal.api.PayH5Activity;
import com.lenovo.intermodal.api.PayPlusCallBack;
import com.lenovo.intermodal.bean.QueryResultBean;
import com.lenovo.intermodal.bean.TradeBean;
import com.lenovo.intermodal.request.PayDKRequest;
import com.lenovo.intermodal.request.PayDkUnLoginRequest;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.ui.PayActionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.pay.PayQueryCallback;
import account.pay.PayState;
import common.AppConfig;
import selnevik.HttpResult;
import testutil.Sdk;

/** The branches that a payment rests on. */
@RunWith(RobolectricTestRunner.class)
public class PayBranchesTest {
    final List<String> out = new ArrayList<>();

    @Before
    public void start() {
        Sdk.reset();
        // Cleared here so an intercepted result set by one test can't carry into the next one.
        PayTask.interceptResult = null;
        AppConfig.appId = "APP01";
        AppConfig.mchId = Sdk.MERCHANT;
        AppConfig.signKey = Sdk.privateKey();
    }

    @Test
    public void payQueryCallbackMapsPayStatusAndTransportErrors() {
        // The request supplies the merchant number "M1", which appears in every report this
        // callback makes.
        PayQueryCallback callback = new PayQueryCallback(PayState.INIT, QueryResultBean.class, new PayResultCallback() {
            @Override
            public void onSuccess(String merchantNo, String orderNo) {
                out.add("paid " + merchantNo + " " + orderNo);
            }

            @Override
            public void onError(String merchantNo, int status, String msg) {
                out.add("error " + merchantNo + " " + status);
            }
        }, new PayRequest().mchNo("M1"));
        callback.onSuccess(new HttpResult());
        HttpResult result = new HttpResult();
        QueryResultBean bean = new QueryResultBean();
        bean.message = "paid";
        result.data = bean;
        callback.onSuccess(result);
        bean.data = new QueryResultBean.DataDTO();
        bean.data.payStatus = 1;
        callback.onSuccess(result);
        bean.data.payStatus = 0;
        callback.onSuccess(result);
        bean.data.payStatus = 2;
        callback.onSuccess(result);
        callback.onError(result);
        // Trace of the calls above: an empty result gives 500, and a bean without data also gives
        // 500. payStatus 1 reports paid, with the bean message as the second value. payStatus 0
        // reports error 0, payStatus 2 reports error 500, and a transport error reports 400.
        assertEquals(Arrays.asList("error M1 500", "error M1 500", "paid M1 paid", "error M1 0", "error M1 500", "error M1 400"), out);
    }

    PayActionActivity payCentre() {
        // The static callback is set again before each build because leaving the centre clears it,
        // as leavingThePayCentreReportsUnpaid checks.
        PayActionActivity.resultCallback = (code, info, ext, serial) -> out.add(code + " " + info + " " + ext + " " + serial);
        // The request's merchant, goods name and trade number reappear in the reported info, ext
        // and serial.
        Intent intent = new Intent().putExtra("PAY_REQUEST", new PayRequest().mchNo("M1").goodsName("Gold").tradeNo("77"));
        return Robolectric.buildActivity(PayActionActivity.class, intent).setup().get();
    }

    @Test
    public void finishPayReportsOnceWithItsCodeAndToast() {
        PayActionActivity centre = payCentre();
        // Each finishPay call shows its toast, but only the first call reports: the false/0 call
        // gives code 1002 with info "M1&0", and the later success call adds nothing to out.
        centre.finishPay(false, 0);
        assertEquals(centre.getString(R.string.com_lenovo_lsf_pay_charge_no_result), ShadowToast.getTextOfLatestToast());
        centre.finishPay(true, 1000);
        assertEquals(centre.getString(R.string.com_lenovo_lsf_pay_charge_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1002 M1&0 intermodal&Gold 77"), out);
        assertTrue(centre.isFinishing());

        out.clear();
        PayActionActivity second = payCentre();
        // The status passed to finishPay is placed after the merchant in the info, so 400 becomes
        // "M1&400".
        second.finishPay(false, 400);
        assertEquals(Arrays.asList("1002 M1&400 intermodal&Gold 77"), out);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void leavingThePayCentreReportsUnpaid() {
        // The back key and the back button both report unpaid as 1002 with status 0, and
        // afterwards the static callback is null.
        payCentre().onBackPressed();
        payCentre().backButton.performClick();
        assertEquals(Arrays.asList("1002 M1&0 intermodal&Gold 77", "1002 M1&0 intermodal&Gold 77"), out);
        assertNull(PayActionActivity.resultCallback);
    }

    @Test
    public void tradeAndQueryResultsSerializeWithTheirData() throws Exception {
        TradeBean trade = new TradeBean();
        trade.data = new TradeBean.DataDTO();
        trade.data.tradeNo = "T1";
        QueryResultBean query = new QueryResultBean();
        query.data = new QueryResultBean.DataDTO();
        query.data.payStatus = 1;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // One array is written, so both beans and their nested DataDTO objects must serialize
        // through a single stream.
        new ObjectOutputStream(bytes).writeObject(new Object[] {trade, query});
        Object[] back = (Object[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("T1", ((TradeBean) back[0]).data.tradeNo);
        assertEquals(1, ((QueryResultBean) back[1]).data.payStatus);
    }

    PayH5Activity page(int dk, int platform) {
        // The static callback is registered before the activity is built. The dk and platform
        // extras choose the route, and the order id "T1" shows up in every report.
        PayH5Activity.setPlusCallBack(new PayPlusCallBack() {
            @Override
            public void onSucess(String orderId, String resultInfo, String rawResult) {
                out.add("success " + orderId + " " + resultInfo);
            }

            @Override
            public void onFailed(String orderId, String code, String message) {
                out.add("failed " + orderId + " " + code + " " + message);
            }
        });
        Intent intent = new Intent().putExtra(PayH5Activity.TAG_DK, dk).putExtra(PayH5Activity.TAG_PLATFORM, platform)
                .putExtra(PayH5Activity.TAG_ORDERID, "T1").putExtra(PayH5Activity.TAG_URL, "https://pay.example/start");
        return Robolectric.buildActivity(PayH5Activity.class, intent).setup().get();
    }

    @Test
    public void payH5ActivityRoutesAlipayAndWeChatAndErrors() {
        // With dk 0 and platform 1, an alipays: URL is claimed (the method returns true) and an
        // ordinary https URL is loaded into the view. Once interceptResult is set, the next URL
        // goes to PayTask, its 9000 result is reported as success after posted work runs, and the
        // page finishes.
        PayH5Activity ali = page(0, 1);
        WebView view = ali.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi"));
        client.shouldOverrideUrlLoading(view, "https://alipay.example/next");
        assertEquals("https://alipay.example/next", shadowOf(view).getLastLoadedUrl());
        PayTask.interceptResult = new H5PayResultModel("9000", "");
        client.shouldOverrideUrlLoading(view, "https://alipay.example/pay");
        Sdk.advance(0);
        assertEquals(Arrays.asList("success T1 9000"), out);
        assertTrue(ali.isFinishing());

        PayH5Activity wx = page(1, 1);
        view = wx.webView;
        client = shadowOf(view).getWebViewClient();
        client.shouldOverrideUrlLoading(view, "https://wx.example/h5");
        assertEquals("https://pay.example/", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
        assertFalse(wx.isFinishing());
        client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(wx).getNextStartedActivityForResult().intent.getDataString());
        assertTrue(wx.isFinishing());

        out.clear();
        PayH5Activity broken = page(0, 0);
        client = shadowOf(broken.webView).getWebViewClient();
        // A load error is reported as a failure with the order id, the error code as text and the
        // description, and the page then finishes.
        client.onReceivedError(broken.webView, -2, "host lookup", "https://pay.example/start");
        assertEquals(Arrays.asList("failed T1 -2 host lookup"), out);
        assertTrue(broken.isFinishing());
    }

    @Test
    public void checkParamRunsItsChecksInOrder() {
        // Amount 0 with no merchant fails, and adding only the merchant still fails. The request
        // passes once it has a positive amount, goods name, goods code and notify URL.
        PayRequest plain = new PayRequest().payAmount(0);
        assertFalse(plain.checkParam());
        plain.mchNo("M1");
        assertFalse(plain.checkParam());
        plain.payAmount(5).goodsName("Gold").goodsCode("G").payNotify("https://n.example");
        assertTrue(plain.checkParam());

        PayDKRequest dk = new PayDKRequest();
        dk.mchNo("M1").payAmount(5).goodsName("Gold").goodsCode("G").payNotify("https://n.example");
        dk.productId("P");
        dk.contractUrl("https://c.example");
        // A DK request with product and contract but no deduction period fails, and period 1 makes
        // it pass. Emptying mchNo makes it fail again, so each check is re-run on every call.
        assertFalse(dk.checkParam());
        dk.deductionPeriod(1);
        assertTrue(dk.checkParam());
        dk.mchNo("");
        assertFalse(dk.checkParam());

        PayDkUnLoginRequest unLogin = new PayDkUnLoginRequest();
        unLogin.mchNo("M1").payAmount(5).goodsName("Gold").goodsCode("G").payNotify("https://n.example");
        unLogin.deductionPeriod(1);
        unLogin.productId("P");
        unLogin.contractUrl("https://c.example");
        unLogin.userAccount("a");
        // The no-login DK request fails with only a user account and passes once a user id is
        // added.
        assertFalse(unLogin.checkParam());
        unLogin.userId("u");
        assertTrue(unLogin.checkParam());

        // With no sign key, checkParam throws with this message instead of returning false.
        // start() sets the key again before the next test.
        AppConfig.signKey = null;
        try {
            plain.checkParam();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Check IntermodalClient.doInit() method, The privateKey is null", e.getMessage());
        }
    }

    @Test
    public void payReportsAMissingChannelListForItsKind() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        PayDKRequest dk = new PayDKRequest();
        dk.mchNo("M1").payAmount(5).goodsName("Gold").goodsCode("G").payNotify("https://n.example");
        dk.deductionPeriod(1);
        dk.productId("P");
        dk.contractUrl("https://c.example");
        // Only the plain channel list is cached, with dk 0, and SP_DK_CHANNEL is absent. The DK
        // request is therefore reported as 1002 with the load-error text, and no pay centre is
        // started.
        selnevik.PrefsCache.getInstance(app).putString("SP_MD_CHANNEL", "{\"dk\":0,\"channels\":[{\"platform\":1}]}");
        com.lenovo.intermodal.api.IntermodalClient.pay(app, dk, (code, info, ext, serial) -> out.add(code + " " + info));
        Sdk.waitUntil(() -> out.size() == 1);
        assertEquals("1002 M1&" + app.getString(R.string.com_lenovo_pay_load_error), out.get(0));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
