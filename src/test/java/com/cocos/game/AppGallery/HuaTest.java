/*
 * Calls the Hua bridge methods the way the game does. It checks their effects through the scripts
 * the game receives, the activities started, the toasts and logs, and it checks CipherUtil's
 * signature test with a key pair from Sdk. Some tests set IapClient.envNotReady, a static, to make
 * the environment check fail. restore clears it after every test so later pay calls are not
 * affected.
 */
package com.cocos.game.AppGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.cocos.game.BridgeTestBase;
import com.cocos.game.CipherUtil;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.support.api.client.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Arrays;
import java.util.Collections;

import testutil.Sdk;

/**
 * The HUAWEI calls (init, update check, quick login, pay, owned purchases), with the HMS stand-in
 * answering as on a machine without the store.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaTest extends BridgeTestBase {
    /**
     * This is the app's store key, which a signature made with the Sdk test key must not verify
     * against.
     */
    static final String STORE_KEY = Hua.publicKey;

    @After
    public void restore() {
        // envNotReady is static, so without this reset a failure set by one test would carry into
        // the next.
        IapClient.envNotReady = null;
    }

    /**
     * Signs the UTF-8 bytes with SHA256withRSA and the test private key, then encodes them as
     * Base64 with no line breaks, the form used for signatures throughout this class.
     */
    static String sign(String content) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(Sdk.KEYS.getPrivate());
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    @Test
    public void cipherUtilAcceptsOnlyAMatchingSignature() throws Exception {
        // The public key goes in as Base64 of its X.509 encoding, the same kind of string as
        // STORE_KEY.
        String testKey = Base64.encodeToString(Sdk.KEYS.getPublic().getEncoded(), Base64.NO_WRAP);
        // Only data, signature and key that all match give true. Changed content, the store key or
        // an empty signature each give false.
        assertEquals(true, CipherUtil.checkSign("data", sign("data"), testKey));
        assertEquals(false, CipherUtil.checkSign("other", sign("data"), testKey));
        assertEquals(false, CipherUtil.checkSign("data", sign("data"), STORE_KEY));
        assertEquals(false, CipherUtil.checkSign("data", "", testKey));
    }

    @Test
    public void initAndUpdateCheck() {
        // Reports "0" before hwInit and "1" once its work has run after Sdk.advance(0).
        assertEquals("0", Hua.bInitSucess());
        Hua.hwInit();
        Hua.hwCheckUpdate();
        Sdk.advance(0);
        assertEquals("1", Hua.bInitSucess());
        // The update-check status is the second entry logged under this tag, at index 1.
        assertEquals("check update status is:3", ShadowLog.getLogsForTag("CocosTouchHandler").get(1).msg);
    }

    @Test
    public void quickLoginFallsBackToTheSignInScreen() {
        Hua.hwQuickLogin();
        Sdk.advance(0);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        // 1201 is the request code that the sign-in result comes back with.
        assertEquals(1201, signIn.requestCode);
        assertTrue(signIn.intent.getBooleanExtra("intent.extra.isfullscreen", false));
        // The result delivered through the shadow sends unionId U1. The later direct call, with
        // result code 0 and no data, sends an empty id, and both reach the game in that order.
        shadowOf(game).receiveResult(new Intent("com.huawei.hms.account.signIn"), -1, new Intent().putExtra("unionId", "U1"));
        Hua.onActivityResult(1201, 0, null);
        assertEquals(Arrays.asList("window.FMJava.hwLoginCb(\"U1\")", "window.FMJava.hwLoginCb(\"\")"), scripts());
    }

    @Test
    public void payRefusesAnOrderTheStoreDidNotSign() {
        Hua.hwPay("P1", "Gold", "6.00", "dev");
        Sdk.advance(0);
        // Even after two advances no purchase screen opens, and the later owned-purchases query
        // sends nothing either.
        Sdk.advance(0);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        Hua.hwOwnedPurchases();
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void payTipsWhenTheEnvironmentIsNotReady() {
        // Each failure gives its own tip: the not-logged-in status and the unsupported-area status
        // have their own texts, and an exception that is not an IapApiException gets the generic
        // text. None of them reaches the game.
        IapClient.envNotReady = new IapApiException(new Status(OrderStatusCode.ORDER_HWID_NOT_LOGIN, new Intent()));
        Hua.hwPay("P1", "Gold", "6.00", "dev");
        Sdk.advance(0);
        assertEquals("未登录帐号", ShadowToast.getTextOfLatestToast());
        IapClient.envNotReady = new IapApiException(new Status(OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED, null));
        Hua.hwPay("P1", "Gold", "6.00", "dev");
        Sdk.advance(0);
        assertEquals("当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家", ShadowToast.getTextOfLatestToast());
        IapClient.envNotReady = new IllegalStateException();
        Hua.hwPay("P1", "Gold", "6.00", "dev");
        Sdk.advance(0);
        assertEquals("其他外部错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void purchaseResultsReachTheGameOnlyWhenTheStoreSigned() throws Exception {
        String data = "{\"purchaseToken\":\"T1\",\"purchaseState\":0}";
        // Four results come in: one with no data, a cancel, a success signed with the test key,
        // and an unrelated request code 1204. Across all four, exactly one callback reaches the
        // game.
        Hua.onActivityResult(1203, -1, null);
        Hua.onActivityResult(1203, -1, new Intent().putExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL));
        Intent paid = new Intent().putExtra("returnCode", OrderStatusCode.ORDER_STATE_SUCCESS)
                .putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", sign(data));
        Hua.onActivityResult(1203, -1, paid);
        Hua.onActivityResult(1204, -1, new Intent());
        assertEquals(Arrays.asList("window.FMJava.hwPayCb(0,\"\")"), scripts());
    }
}
