/*
 * Runs the WeChat helpers where no WeChat app is installed, then feeds WeChat-style answers
 * straight into the entry activities and the scan-login listener. Each answer test builds a fresh
 * activity or listener per code and compares, in call order, the script strings that scripts()
 * returns. Static state is shared across tests: WeiXin.api is cleared by reflection and
 * WxIntentHandler.handler is replaced, so the share test controls which IWXAPI receives the
 * requests.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.cocos.game.wx_util.WeiXin;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valrovio.dxjld.wxapi.WXEntryActivity;
import com.valrovio.dxjld.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.Sdk;
import wechat.WxIntentHandler;

/**
 * The WeChat calls (login, pay, open, scan login, share) on a machine without WeChat; WeChat's
 * answers are played to the entry activities.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends BridgeTestBase {

    @Test
    public void withoutWeChatEachCallSaysSo() throws Exception {
        // Both install checks are expected to be false because the test environment has no WeChat
        // package, and every call below runs on that basis.
        assertFalse(Helper.isInstallWx());
        assertFalse(Helper.isInstallWechat());
        Helper.wxLogin("s1");
        assertEquals("检测到未安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A pay JSON holding only appid should show no toast even after posted work has run. The
        // full parameter set below, together with openWeixin, accounts for the count of 2.
        Helper.wxPay("{\"appid\":\"wx1\"}");
        Sdk.advance(0);
        assertEquals(0, ShadowToast.shownToastCount());
        Helper.wxPay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        Helper.openWeixin();
        Sdk.advance(0);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void sharesBeforeAnyOtherWeChatCallGoThroughTheAppsApi() throws Exception {
        // Clearing the private static api field removes whatever an earlier test left in it, so
        // the three shares have to send through WxIntentHandler.handler.
        Field api = WeiXin.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null); // a fresh start: neither openWeiXin nor pay has run
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // The proxy records each request passed to sendReq and returns true, since List.add
        // returns true. For any other method name it returns false and records nothing.
        WxIntentHandler.handler = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((SendMessageToWX.Req) args[0]));
        // A real 4x4 PNG is written to the app's files directory so the image shares have a
        // decodable file at the given path.
        File image = new File(game.getFilesDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WeiXin.shareText("hi");
        WeiXin.shareImageToWeChat(image.getPath(), true);
        WeiXin.shareImageAndTextToWeChat("hi", image.getPath(), false);
        // The requests are checked in call order: a text object, then an image sent to the
        // timeline (flag true), then image and text sent to a session (flag false).
        assertEquals("hi", ((WXTextObject) sent.get(0).message.mediaObject).text);
        assertTrue(sent.get(1).message.mediaObject instanceof WXImageObject);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertEquals("hi", sent.get(2).message.description);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(2).scene);
    }

    @Test
    public void loginAnswersMapToWxLoginCodes() {
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        for (int code : codes) {
            // A new activity is built for each code because onResp finishes the activity, as the
            // isFinishing assertion shows.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = code;
            resp.code = "C1";
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        // ERR_OK passes the received code "C1" through with 0. A user cancel maps to -2 and an
        // auth denial maps to -1, each with its fixed message instead of the code.
        assertEquals(Arrays.asList("window.FMJava.wxLoginCB(0, \"C1\")",
                "window.FMJava.wxLoginCB(-2, \"登录失败：您已取消登录\")",
                "window.FMJava.wxLoginCB(-1, \"登录失败：未知错误\")"), scripts());
    }

    @Test
    public void payAnswersMapToWxPayCodes() {
        // 0, -2 and -1 are the BaseResp codes for OK, user cancel and the general error.
        for (int code : new int[] {0, -2, -1}) {
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = code;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }
        // Success maps to wxPayCB(1,"") and both failures map to 0 with a message. The last answer
        // (-1) also leaves its own toast text as the latest toast.
        assertEquals(Arrays.asList("window.FMJava.wxPayCB(1,\"\")", "window.FMJava.wxPayCB(0,\"支付失败：您已取消付款\")",
                "window.FMJava.wxPayCB(0,\"支付失败：参数错误\")"), scripts());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanLoginShowsTheQrAndReportsTheCode() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        for (OAuthErrCode code : new OAuthErrCode[] {OAuthErrCode.WechatAuth_Err_OK, OAuthErrCode.WechatAuth_Err_Cancel,
                OAuthErrCode.WechatAuth_Err_NetworkErr}) {
            // Each listener shows a QR dialog once it gets the image bytes and dismisses that
            // dialog on finish, whatever the result code.
            WeiXin.ScanLoginListener listener = new WeiXin.ScanLoginListener();
            listener.onAuthGotQrcode("", png.toByteArray());
            Sdk.advance(0);
            Dialog qr = ShadowDialog.getLatestDialog();
            assertTrue(qr.isShowing());
            listener.onAuthFinish(code, "AC");
            Sdk.advance(0);
            assertFalse(qr.isShowing());
        }
        // The scan path reports through the same wxLoginCB mapping as SendAuth, with the auth code
        // "AC" passed through on success.
        assertEquals(Arrays.asList("window.FMJava.wxLoginCB(0, \"AC\")",
                "window.FMJava.wxLoginCB(-2, \"登录失败：您已取消登录\")",
                "window.FMJava.wxLoginCB(-1, \"登录失败：未知错误\")"), scripts());
    }
}
