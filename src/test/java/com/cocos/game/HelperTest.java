/*
 * Launches the game through BridgeTestBase, then calls Helper's static methods directly. Each
 * effect is checked through Robolectric shadows: started intents, dialogs, toasts, requested
 * permissions, files, logs, and the script lines read by scripts(). Calls whose effect only shows
 * later are followed by Sdk.advance or Sdk.waitUntil before the asserts. Permission flows are
 * driven by granting on the shadow application and then calling onRequestPermissionsResult
 * directly.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.CookieManager;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import testutil.Sdk;

/**
 * The Helper calls (dialogs, device facts, ids, clipboard, files, pictures, analytics, Alipay),
 * called as the game's script calls them while AppActivity runs.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperTest extends BridgeTestBase {

    @Test
    public void dialogToastWebSettingsAndOrientation() {
        Helper.showDialog("hello");
        // The dialog is checked only after Sdk.advance(0), while tipShow's toast is checked at
        // once.
        Sdk.advance(0);
        assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Helper.tipShow("tip");
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
        Helper.openWeb("https://game.example/news");
        Sdk.advance(0);
        // The URL comes back as the data of the started intent.
        assertEquals("https://game.example/news", shadowOf(game).getNextStartedActivity().getDataString());
        Helper.openAppSettings();
        Intent settings = shadowOf(game).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app's own package through a package: URI.
        assertEquals("package:com.valrovio.dxjld", settings.getDataString());
        // The letter is case-sensitive: "V" gives sensor portrait and "v" gives sensor landscape.
        Helper.setOrientation("V");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
        Helper.setOrientation("v");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        // The cookie set here reads back as null after clearWebViewCache, so cookies are cleared
        // as well.
        CookieManager.getInstance().setCookie("https://game.example", "k=v");
        Helper.clearWebViewCache();
        Sdk.advance(0);
        assertNull(CookieManager.getInstance().getCookie("https://game.example"));
    }

    @Test
    public void openShopCurAppByChannelAndInstalledApp() {
        assertEquals("test", Helper.channel());
        // With the target store not installed, the call returns false and sends a market URI with
        // no package, leaving the choice of app to the system.
        assertFalse(Helper.openShopCurApp("com.store.app"));
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=com.valrovio.dxjld", store.getDataString());
        assertNull(store.getPackage());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.store.app";
        // Once that package is installed, the call returns true and the intent is pinned to it.
        shadowOf(game.getPackageManager()).installPackage(installed);
        assertTrue(Helper.openShopCurApp("com.store.app"));
        assertEquals("com.store.app", shadowOf(game).getNextStartedActivity().getPackage());

        // Setting the CHANNEL meta-data to "yxp" switches channel() and the branch taken: the
        // argument becomes the intent action, and the app's package goes into the extra
        // "packagename".
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "yxp");
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("yxp", Helper.channel());
        assertTrue(Helper.openShopCurApp("com.yxp.DETAIL"));
        Intent yxp = shadowOf(game).getNextStartedActivity();
        assertEquals("com.yxp.DETAIL", yxp.getAction());
        assertEquals("com.valrovio.dxjld", yxp.getStringExtra("packagename"));
    }

    @Test
    public void doubleBackToExitNeedsTwoPressesWithinTwoSeconds() {
        Helper.doubleBackToExit();
        Sdk.advance(0);
        // The first press shows the tip and does not leave.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes, beyond the two-second window, so the next press counts as a first press
        // again.
        Sdk.advance(2100);
        Helper.doubleBackToExit();
        Sdk.advance(0);
        assertFalse(shadowOf(game).isTaskMovedToBack());
        // This press comes within the window of the previous one, so the task moves to the back.
        Helper.doubleBackToExit();
        Sdk.advance(0);
        assertTrue(shadowOf(game).isTaskMovedToBack());
    }

    @Test
    public void deviceFacts() {
        assertEquals("1.0.0", Helper.getVersionName());
        assertEquals(android.os.Build.BRAND, Helper.getBrand());
        assertEquals(android.os.Build.MODEL, Helper.getModel());
        assertEquals(android.os.Build.VERSION.RELEASE, Helper.getOsVersion());
        assertEquals(android.os.Build.DEVICE, Helper.getDevice());
        // The IP is either "Unknown" or four dotted groups of digits.
        assertTrue(Helper.getIp().matches("Unknown|\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertEquals("", Helper.getImei());
        assertEquals(System.getProperty("http.agent"), Helper.getUserAgent());
        ConnectivityManager network = game.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // The speed is the active network's downstream bandwidth in kbps, returned as text: 5000
        // gives "5000".
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(5000);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
        assertEquals("5000", Helper.getNetworkSpeed());
        // With no active network info, getIp falls back to "Unknown".
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("Unknown", Helper.getIp());
        assertFalse(Helper.isTablet());
        Helper.getPhoneInfo();
        // getPhoneInfo asks for a permission under REQUEST_GET_PHONE_INFO.
        assertEquals(AppActivity.REQUEST_GET_PHONE_INFO, shadowOf(game).getLastRequestedPermission().requestCode);
    }

    /**
     * The sw600dp qualifier sets the smallest screen width to 600dp, which makes isTablet true.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void isTabletOnALargeScreen() {
        assertTrue(Helper.isTablet());
    }

    @Test
    public void simInfoAsksForPermissionThenSendsTheCleanedNumber() {
        Helper.getSimInfo();
        assertEquals(AppActivity.REQUEST_GET_SIM_INFO, shadowOf(game).getLastRequestedPermission().requestCode);
        // The first call only asks for permission, so no script is sent until the result comes in.
        assertEquals(Collections.emptyList(), scripts());
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        android.telephony.TelephonyManager tm = game.getSystemService(android.telephony.TelephonyManager.class);
        // The number has spaces, parentheses and a dash, and the script gets only the plus sign
        // and digits. The apostrophe in the operator name is escaped so it fits in the
        // single-quoted script string.
        shadowOf(tm).setLine1Number("+1 (555) 010-0199");
        shadowOf(tm).setNetworkOperatorName("Carrier's");
        game.onRequestPermissionsResult(AppActivity.REQUEST_GET_SIM_INFO, new String[] {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("window['FMJava'].getSimInfoRet('+15550100199', 'Carrier\\'s')"), scripts());
    }

    @Test
    public void simInfoOnAndroid7AsksOnlyForThePhoneState() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 25 to take the older path. It is static, so the finally block
        // restores it for the other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            Helper.getSimInfo();
            String[] asked = {Manifest.permission.READ_PHONE_STATE};
            // Below API 26 only READ_PHONE_STATE is asked for, since READ_PHONE_NUMBERS exists
            // only from API 26.
            assertArrayEquals(asked, shadowOf(game).getLastRequestedPermission().requestedPermissions);
            shadowOf(game.getApplication()).grantPermissions(asked);
            game.onRequestPermissionsResult(AppActivity.REQUEST_GET_SIM_INFO, asked, new int[] {PackageManager.PERMISSION_GRANTED});
            assertEquals(1, scripts().size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void idsArriveThroughTheirCallbacks() {
        // "unkown" is the exact text returned before oaidInit.
        assertEquals("unkown", Helper.getOaid());
        assertEquals("", Helper.oaidInit());
        Sdk.advance(0);
        // After init the OAID has 36 characters, and the device id later has 32.
        assertEquals(36, Helper.getOaid().length());
        Helper.initPushService();
        Sdk.advance(0);
        assertEquals(32, Helper.getDeviceId().length());
        assertEquals(36, Helper.anonymousId().length());
    }

    @Test
    public void clipboardAndDeepLink() {
        assertEquals("", Helper.getClipData());
        Helper.setClipData("invite 42");
        assertEquals("invite 42", Helper.getClipData());
        // "room" comes from the deep link that BridgeTestBase launches with, and a missing key
        // gives "".
        assertEquals("42", Helper.getQueryParameterFromIntent("room"));
        assertEquals("", Helper.getQueryParameterFromIntent("none"));
    }

    @Test
    public void bMethodExistReadsArgumentTypesAndCachesTheAnswer() {
        // Argument types are comma-separated codes, "I" for int and "S" for String, so "I,I,S"
        // matches saveScreenshot(int, int, String) and "I" does not match tipShow.
        assertTrue(Helper.bMethodExist("com.cocos.game.Helper", "saveScreenshot", "I,I,S"));
        assertTrue(Helper.bMethodExist("com.cocos.game.Helper", "tipShow", "S"));
        assertFalse(Helper.bMethodExist("com.cocos.game.Helper", "tipShow", "I"));
        assertFalse(Helper.bMethodExist("com.cocos.game.Nothing", "tipShow", "S"));
        // The cache key is class_method_types. Forcing false makes a method that exists answer
        // false, so the cache is read before any lookup.
        Helper.methodDic.put("com.cocos.game.Helper_tipShow_S", false);
        assertFalse(Helper.bMethodExist("com.cocos.game.Helper", "tipShow", "S"));
        assertEquals("YWJj", Helper.base64Encode("abc"));
    }

    @Test
    public void analyticsEventsAreLogged() {
        Helper.appLogInit("key1", "test");
        // Arguments after the event name are key and value pairs. Pairs with an empty key, such as
        // ("", "x"), are left out, so only id=3 is logged.
        Helper.appLogOnEvent("level", "id", "3", "", "x", "", "", "", "", "", "");
        // The purchase fields are logged in argument order, with price and quantity as JSON
        // numbers.
        Helper.appLogOnEventPurchase("O1", "P1", "Gold", 600, "CNY", "wx", true, 1);
        Helper.appLogOnEventRegister("phone");
        Sdk.advance(0);
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            log.append(item.msg).append('\n');
        }
        assertEquals("init key1 channel test\nevent level {\"id\":\"3\"}\n"
                + "event purchase {\"orderId\":\"O1\",\"productId\":\"P1\",\"productName\":\"Gold\",\"price\":600,"
                + "\"currency\":\"CNY\",\"paymentType\":\"wx\",\"isSuccess\":true,\"quantity\":1}\n"
                + "event register {\"method\":\"phone\",\"isSuccess\":true}\n", log.toString());
    }

    @Test
    public void filesAreWrittenAndShared() throws Exception {
        // The file is written under the app's files directory.
        assertTrue(Helper.writeFile("a.txt", "text"));
        assertEquals("text", new String(Files.readAllBytes(new File(game.getFilesDir(), "a.txt").toPath())));
        assertTrue(Helper.buildPdf("r.pdf", Base64.encodeToString("%PDF".getBytes(), Base64.NO_WRAP)));
        // shareFile starts a chooser that wraps a send intent. The inner intent carries a content
        // URI from the package's ".fileprovider" authority and the type application/pdf.
        assertTrue(Helper.shareFile("r.pdf"));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.valrovio.dxjld.fileprovider/files/r.pdf", uri.toString());
        assertEquals("application/pdf", share.getType());
    }

    @Test
    public void screenshotIsSavedAfterThePermissionIsGranted() {
        // The image is 2 by 1, with pixels as comma-separated signed ARGB ints: -16777216 is
        // 0xFF000000 and -1 is 0xFFFFFFFF.
        Helper.saveScreenshot(2, 1, "-16777216,-1");
        assertEquals(1100, shadowOf(game).getLastRequestedPermission().requestCode);
        // Until permission 1100 is granted, the bitmap waits in Helper.bitmap and no script is
        // sent.
        Bitmap pending = Helper.bitmap;
        assertArrayEquals(new int[] {0xFF000000, 0xFFFFFFFF}, pixels(pending));
        assertEquals(Collections.emptyList(), scripts());
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting write permission saves the waiting bitmap and reports savePicCb(true).
        game.onRequestPermissionsResult(1100, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("window['FMJava'].savePicCb(true)"), scripts());
    }

    /**
     * Reads the pixels in row order, with a stride equal to the width.
     */
    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void aliPayReportsUnpaidOrPaid() {
        Helper.aliPay("order=1");
        // The result comes back asynchronously, so the test polls the scripts. With no result set,
        // the first payment reports 0 and a cancel message.
        Sdk.waitUntil(() -> !scripts().isEmpty());
        assertEquals("window.FMJava.aliPayCB(0,\"支付失败：用户取消\")", scripts().get(0));
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        // resultStatus 9000 makes the next payment report 1 with an empty message. nextResult is
        // static, so it is reset in finally.
        PayTask.nextResult = paid;
        try {
            Helper.aliPay("order=2");
            Sdk.waitUntil(() -> scripts().size() == 2);
        } finally {
            PayTask.nextResult = null;
        }
        assertEquals("window.FMJava.aliPayCB(1,\"\")", scripts().get(1));
    }
}
