/*
 * Static helpers connect the game's script layer to Android: device and network details,
 * clipboard, store and web links, WeiXin and Ali payment and login, analytics events, file writing
 * and sharing, permissions, and screenshot saving. Most methods reach the platform through the
 * static AppActivity._activity, and work that touches views is posted to that activity's UI
 * thread. Replies to the script go through toCocos, which evaluates JavaScript on the game thread.
 * oaidInit and initPushService only start SDK work; their callbacks later fill the static _oaid
 * and _deviceId that the getters return, so the getters give the placeholder until then.
 * Permission-gated methods request the permission and return without a result when it is missing.
 */
package com.cocos.game;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import b0.AnalyticsSdk;
import b0.AppLogConfig;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.cocos.game.PrivacyPolicy.MainActivity;
import com.cocos.game.ali_util.Ali;
import com.cocos.game.wx_util.WeiXin;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.GlobalObject;
import com.valrovio.dxjld.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import g0.EventTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import k1.ChannelUtil;

import org.json.JSONException;
import org.json.JSONObject;

import wechat.WxIntentHandler;

/**
 * Holds only static members and shares static state, so every caller in the process sees the same
 * cached flags, IDs and pending bitmap; AppActivity._activity must be set before almost any method
 * here is called.
 */
public class Helper  {
    /**
     * Keeps "unkown" until the OAID callback in oaidInit fires, and becomes "" if oaidInit throws,
     * so callers can tell "not yet" from "failed".
     */
    static String _oaid = "unkown";
    /**
     * Same placeholder rule as _oaid: "unkown" before push registration finishes, the push device
     * ID on success, "" on failure.
     */
    static String _deviceId = "unkown";

    /**
     * Caches bMethodExist results by "class_method_argTypes", storing both true and false so each
     * lookup by reflection runs once per key.
     */
    static Map<String, Boolean> methodDic = new HashMap<>();

    /**
     * The dialog is built inside runOnUiThread because AlertDialog must be created and shown on
     * the UI thread; it has no buttons, so the user closes it with back or an outside tap.
     */
    static void showDialog(final String msg) {

        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 创建一个对话框
                AlertDialog alertDialog = new AlertDialog.Builder(AppActivity._activity).create();
                alertDialog.setTitle("提示");
                alertDialog.setMessage(msg);
                alertDialog.show();
            }
        });
    }

    /**
     * All native-side logging in this class goes through this tag at debug level.
     */
    public static void logAndroid(String s) {
        Log.d("cocos log =====> ", s);
    }

    /**
     * Reads a flag held by the activity rather than querying the package manager, so it is only as
     * current as the activity's last update of isInstallWeiXin.
     */
    static boolean isInstallWx() {
        return AppActivity._activity.isInstallWeiXin;
    }

    /**
     * Returns true when the store page was opened with the requested store package, false when the
     * generic market intent was used instead; on the "yxp" channel it always returns true.
     */
    static boolean openShopCurApp(String pkg) {
        boolean ret;
        // On the "yxp" channel pkg is used as the intent action, not a package name, and the
        // extras name this app so the receiving app knows who asked.
        if ("yxp".equals(channel())) {
            ret = true;
            Intent intent = new Intent();
            intent.putExtra("curtainapp", true);
            intent.setAction(pkg);
            intent.putExtra("packagename", AppActivity._activity.getPackageName());
            AppActivity._activity.startActivity(intent);
        } else {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=" + AppActivity._activity.getPackageName()));
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ret = true;
            // An empty pkg skips the install check and forces the false result, but the market
            // intent still starts below.
            if (!"".equals(pkg)) {
                // 检查应用是否已安装
                try {
                    AppActivity._activity.getPackageManager().getPackageInfo(pkg, 0);
                    Log.i("AppName", "应用已安装: " + pkg);
                    marketIntent.setPackage(pkg);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.i("AppName", "应用未安装: " + pkg + "  " + e.getMessage());
                    ret = false;
                }
            } else {
                ret = false;
            }
            // Started whether or not pkg was found, so the user always lands on some store page;
            // ret only reports which path was taken.
            AppActivity._activity.startActivity(marketIntent);
        }
        return ret;
    }

    /**
     * Posted to the UI thread so callers on the game thread can use it; the URL is not checked,
     * and any scheme the system can resolve is opened.
     */
    static void openWeb(String url) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                AppActivity._activity.startActivity(intent);
            }
        });
    }

    /**
     * Only the exact string "V" selects portrait; any other value, for example "v" or "H", selects
     * landscape. The sensor variants let the device rotate 180 degrees within the chosen
     * orientation.
     */
    static void setOrientation(String v) {
        if (v.equals("V")) {
            GlobalObject.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            GlobalObject.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    static String getDeviceId() {
        return _deviceId;
    }

    static String getOaid() {
        return _oaid;
    }

    /**
     * Looks up this app's own package, so the catch only runs in unusual states; then "0.0.0" is
     * returned. versionName can itself be null if the manifest sets none.
     */
    static String getVersionName() {
        PackageInfo packageInfo;
        PackageManager manager = AppActivity._activity.getPackageManager();
        String versionName = "0.0.0";
        String packageName = AppActivity._activity.getPackageName();

        try {
            packageInfo = manager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    static String getBrand() {
        return Build.BRAND;
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * Returns "Unknown" when there is no connected active network; otherwise scans every interface
     * for an IPv4 address that is not loopback.
     */
    static String getIp() {
        String ipString = "Unknown";
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity._activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                    while (addresses.hasMoreElements()) {
                        InetAddress address = addresses.nextElement();
                        // The break leaves only the inner loop, so the outer loop goes on; the
                        // result is the first matching IPv4 address of the last interface that has
                        // one, e.g. wlan0 then rmnet0 yields rmnet0's address.
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            ipString = address.getHostAddress();
                            break;
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return ipString;
    }

    /**
     * Returns "" on Android 10 and later and whenever getDeviceId throws, for example a
     * SecurityException without READ_PHONE_STATE.
     */
    static String getImei() {
        TelephonyManager tm = (TelephonyManager) AppActivity._activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        // From Android 10 the platform restricts hardware device IDs to privileged apps, so the
        // call is skipped instead of left to fail.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return imei;
        }
        try {
            imei = tm.getDeviceId();
        }
        catch (Exception e){
            imei="";
        }
        return imei;
    }

    /**
     * Only starts the permission flow when READ_PHONE_STATE is missing; when it is granted the
     * values are read into locals and nothing is returned or sent to the script.
     */
    static void getPhoneInfo() {
        TelephonyManager tm = (TelephonyManager) AppActivity._activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(AppActivity._activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String phone = tm.getLine1Number();
            String opName = tm.getNetworkOperatorName();

        } else {
            // The grant result arrives later in the activity's onRequestPermissionsResult under
            // REQUEST_GET_PHONE_INFO; this call returns at once.
            ActivityCompat.requestPermissions(AppActivity._activity, new String[]{Manifest.permission.READ_PHONE_STATE}, AppActivity.REQUEST_GET_PHONE_INFO);
        }
    }

    /**
     * Returns the runtime's default HTTP agent string from system properties, which may be null if
     * the property is unset.
     */
    static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * Returns the active network's estimated downstream bandwidth in kbps as a string, e.g.
     * "30000"; below Android 6.0, or when no capabilities are available, it returns "0".
     */
    public static String getNetworkSpeed() {
        String link = "0";
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity._activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                int downSpeedKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
                return Integer.toString(downSpeedKbps);
            }
        }
        return link;
    }

    /**
     * Reads only the first clip item and only its text; an empty clipboard or a non-text item such
     * as a URI without text both give "".
     */
    static String getClipData() {
        ClipboardManager clipboard = (ClipboardManager) AppActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // 检查剪贴板是否有内容
        if (!clipboard.hasPrimaryClip()) {
            return "";
        }

        // 获取剪贴板的第一项内容
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

        // 如果是文本类型
        CharSequence text = item.getText();
        if (text != null) {
            return text.toString();
        }
        return "";
    }

    /**
     * Replaces the whole primary clip with one plain-text item; the label is null because only the
     * text is used.
     */
    static void setClipData(String msg) {
        ClipboardManager clipboard = (ClipboardManager) AppActivity._activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个新的ClipData对象
        ClipData clip = ClipData.newPlainText(null, msg);

        // 将ClipData对象放入剪贴板
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Shows the toast on the calling thread without posting to the UI thread, unlike showDialog,
     * so the caller's thread needs a Looper.
     */
    public static void tipShow(String msg) {
        Toast.makeText(AppActivity._activity, msg, Toast.LENGTH_SHORT).show();
    }

    static String getQueryParameterFromIntent(String key) {
        Intent intent = MainActivity._activity.getIntent();
        String ret = "";
        if (null == intent || null == intent.getData()) {
            if (intent == null) {
                logAndroid("intent null");
            } else if (intent.getData() == null) {
                logAndroid("intent  getData null");
            }
            return ret;
        } else {
            String r = intent.getData().getQueryParameter(key);
            if (null != r) {
                return r;
            } else {
                return ret;
            }
        }
    }

    /**
     * True only during the two-second window after the first back press; read and written on the
     * UI thread only.
     */
    private static boolean doubleBackToExitPressedOnce = false;

    /**
     * The first call shows a hint and opens a two-second window; a second call inside that window
     * sends the task to the background instead of finishing the activity, so the process and game
     * state stay alive.
     */
    static void doubleBackToExit() {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("doubleBackToExit", "doubleBackToExit");
                if (doubleBackToExitPressedOnce) {
                    doubleBackToExitPressedOnce = false;
                    AppActivity._activity.moveTaskToBack(true);
                } else {
                    // The Handler is created on the UI thread here, so the delayed reset also runs
                    // on that thread and never races the check above.
                    doubleBackToExitPressedOnce = true;
                    Toast.makeText(AppActivity._activity, "再按一次退出", Toast.LENGTH_SHORT).show();
                    // 2秒内没有再次点击，恢复状态
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Always returns "" at once; the OAID arrives later through the callback into _oaid, so
     * callers must read it with getOaid after the callback has fired.
     */
    static String oaidInit() {
        try {
            OaidHelper oaidHelper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid) {
                    _oaid = oaid;
                }
            });
            // Starts the asynchronous lookup; any exception thrown while starting it lands in the
            // catch and marks the OAID as "".
            oaidHelper.CallFromReflect(AppActivity._activity);
        } catch (Exception e) {
            _oaid = "";
            logAndroid("oaidInit error " + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Initializes the push SDK and registers the device; registration is asynchronous, and
     * _deviceId changes only when one of the callbacks below runs.
     */
    static void initPushService() {
        //初始化云推送通道
        PushServiceFactory.init(AppActivity._activity);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(AppActivity._activity, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                logAndroid("ok:" + response + ":" + pushService.getDeviceId());
                // The device ID is read again from the service rather than from the response
                // string.
                _deviceId = pushService.getDeviceId();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failed registration leaves "" so getDeviceId no longer returns the "unkown"
                // placeholder.
                _deviceId = "";
                logAndroid(errorMessage);
            }
        });
    }

    static boolean bMethodExist(String clsName, String methodName, String argsType) {
        // Example key: clsName "com.a.B", methodName "m", argsType "S,I" gives "com.a.B_m_S,I";
        // argsType is used as given, so "s,i" and "S,I" are cached under different keys even
        // though they resolve alike.
        String key = clsName + "_" + methodName + "_" + argsType;
        Boolean cached = methodDic.get(key);
        if (null != cached) {
            logAndroid("from cahce " + key);
            return cached;
        }

        StringTokenizer st;

        st = new StringTokenizer(argsType, ",");
        // The array length equals the token count, so each token fills one slot in order.
        Class[] args = new Class[st.countTokens()];

        String nextToken;
        int i = 0;
        Class<?> cls;
        Log.d("TAG", "bMethodExist: " + methodName);
        while (st.hasMoreElements()) {
            // Upper-casing lets lower-case codes such as "s" match as well.
            nextToken = st.nextElement().toString().toUpperCase();
            if (nextToken.equals("S")) {//String
                args[i] = String.class;
            } else if (nextToken.equals("I")) {//int
                args[i] = int.class;
            } else if (nextToken.equals("Z")) {
                args[i] = boolean.class;
            }
            i++;
        }
        boolean ret;
        try {
            cls = Class.forName(clsName);
            // getDeclaredMethod sees only methods declared on this class itself, of any
            // visibility, not inherited ones, so a method defined only in a superclass reports
            // false.
            cls.getDeclaredMethod(methodName, args);
            ret = true;
        } catch (NoSuchMethodException e) {
            ret = false;
        } catch (ClassNotFoundException e) {
            ret = false;
        }

        if (!ret) {
            logAndroid(key + " not exist");
        }
        logAndroid("from cahce  not  " + key);
        // Failures are cached too, so a class loaded later under the same name is not seen by a
        // repeated check with the same key.
        methodDic.put(key, ret);
        return ret;
    }

    static boolean isInstallWechat() {
        return WeiXin.isInstalled();
    }

    static void wxLogin(final String state) {
        WeiXin.login(state);
    }

    /**
     * Expects a JSON object with string fields appid, partnerid, prepayid, noncestr, timestamp,
     * package and sign; if any key is missing or the JSON is malformed the exception is only
     * logged and no payment starts.
     */
    static void wxPay(final String p) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("aaa", p);
                    JSONObject json = new JSONObject(p);

                    // getString also accepts numeric JSON values and returns them as text, so a
                    // numeric timestamp works.
                    WeiXin.pay(json.getString("appid"),
                            json.getString("partnerid"),
                            json.getString("prepayid"),
                            json.getString("noncestr"),
                            json.getString("timestamp"),
                            json.getString("package"),
                            json.getString("sign"),
                            "");
                } catch (Exception e) {
                    Log.i("xmlRead", "err", e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hands the order string to Ali.pay unchanged, on the UI thread.
     */
    static void aliPay(final String orderInfo) {

        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Ali.pay(orderInfo);
            }
        });
    }

    /**
     * Uses the app ID from WxIntentHandler, so only WeiXin linked to that ID is opened.
     */
    static void openWeixin() {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WeiXin.openWeiXin(WxIntentHandler.APP_ID);
            }
        });
    }

    /**
     * All five values are logged and passed through unchanged; the signature must already be
     * computed by the caller.
     */
    static void wxScanLogin(String appid, String scope, String nonceStr, String timeStamp, String signature) {
        Log.d("wxScanLogin", String.format("appid : %s scop : %s noncestr : %s timestamp : %s signature : %s", appid, scope, nonceStr, timeStamp, signature));
        WeiXin.scanLogin(appid, scope, nonceStr, timeStamp, signature);
    }

    /**
     * UTF-8 bytes encoded without line breaks, e.g. "hi" gives "aGk="; UTF-8 is always available
     * on Android, so the catch and the "" fallback do not run in practice.
     */
    public static String base64Encode(String in) {
        String r = "";
        try {
            byte[] bs = in.getBytes("UTF-8");
            // NO_WRAP keeps long output on one line, so the result can be embedded in URLs or JSON
            // without newline handling.
            byte[] base64Bytes = Base64.encode(bs, Base64.NO_WRAP);
            r = new String(base64Bytes);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return r;
    }

    static String anonymousId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    /**
     * Reads the channel from the app context and falls back to "test" when none is set, so callers
     * such as openShopCurApp never see null or "".
     */
    static String channel() {
        String channel = ChannelUtil.getChannel(AppActivity._activity.getApplicationContext());
        if (channel == null || channel.isEmpty()) {
            channel = "test";
        }
        return channel;
    }

    /**
     * Returns a boolean resource, so the answer comes from whichever resource qualifier matches
     * the current device.
     */
    public static boolean isTablet() {
        Resources resources = AppActivity._activity.getResources();
        return resources.getBoolean(R.bool.isTablet);
    }

    /**
     * Builds the analytics config and starts the SDK on the UI thread; key and channel come from
     * the caller, and the other switches are fixed here.
     */
    public static void appLogInit(final String key, final String channel) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLogConfig config = new AppLogConfig(key, channel);
                config.setLogLevel(0);
                config.setEncryptEnabled(false);
                config.setDebugEnabled(true);
                config.setAutoTrackEnabled(false);
                config.setCrashReportEnabled(false);

                config.setPersonalizedEnabled(true);
                config.setAdEnabled(false);


                AnalyticsSdk.setLogEnabled(true);
                AnalyticsSdk.init(AppActivity._activity, config);
            }
        });

    }

    /**
     * Sends one analytics event named remark with up to five key/value pairs. An empty key drops
     * its pair, e.g. k1 "level", v1 "3" with the others empty gives {"level":"3"}. Keys must not
     * be null.
     */
    public static void appLogOnEvent(final String remark,
                                     final String k1, final String v1,
                                     final String k2, final String v2,
                                     final String k3, final String v3,
                                     final String k4, final String v4,
                                     final String k5, final String v5) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jo = new JSONObject();
                try {
                    // org.json removes a key whose value is null, so a non-empty key with a null
                    // value is also left out.
                    if (k1.length() > 0) {
                        jo.put(k1, v1);
                    }
                    if (k2.length() > 0) {
                        jo.put(k2, v2);
                    }

                    if (k3.length() > 0) {
                        jo.put(k3, v3);
                    }
                    if (k4.length() > 0) {
                        jo.put(k4, v4);
                    }
                    if (k5.length() > 0) {
                        jo.put(k5, v5);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Sent even when a put failed, with whatever pairs were added before the failure.
                AnalyticsSdk.onEvent(remark, jo);
            }
        });
    }

    /**
     * Forwards the purchase fields unchanged to EventTracker on the UI thread; price and quantity
     * are ints, so any conversion of currency units must happen before this call.
     */
    public static void appLogOnEventPurchase(
            final String orderId,
            final String productId,
            final String productName,
            final int price,
            final String currencyName,
            final String paymentType,
            final boolean isSuccess,
            final int quantity) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventTracker.onPurchase(orderId, productId, productName, price, currencyName, paymentType, isSuccess, quantity);
            }
        });
    }

    /**
     * Always reports the registration as successful; only the sign-up type varies.
     */
    public static void appLogOnEventRegister(final String signUpType) {
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventTracker.onRegister(signUpType, true);
            }
        });
    }

    /**
     * Writes text to a file in the app's private files directory, replacing any existing content,
     * and returns false only on IOException.
     */
    static boolean writeFile(String fileName, String data) {
        logAndroid(fileName + data);
        try {
            File cacheDir = AppActivity._activity.getFilesDir();
            File file = new File(cacheDir, fileName);
            // FileWriter uses the platform default charset, which is UTF-8 on Android.
            FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.write(data);
            } finally {
                fileWriter.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("Error creating file");
            return false;
        }

    }

    /**
     * Shares a file from the same private directory used by writeFile and buildPdf; it returns
     * true even when the file does not exist, so the result does not say whether a share sheet
     * opened.
     */
    static boolean shareFile(String fileName) {
        logAndroid(fileName);
        File cacheDir = AppActivity._activity.getFilesDir();
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0 及以上
                Uri uri;
                // This authority must match a FileProvider declared in the manifest that covers
                // the files directory, otherwise getUriForFile throws IllegalArgumentException.
                String authority = AppActivity._activity.getPackageName() + ".fileprovider";
                logAndroid(authority);
                uri = FileProvider.getUriForFile(AppActivity._activity, authority, file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Android 7.0 以下
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }

            shareIntent.setType("application/pdf");
            // setFlags replaces all earlier flags, wiping the read grant added above, so the next
            // line adds it back; without it the receiving app could not open the content URI.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AppActivity._activity.startActivity(Intent.createChooser(shareIntent, "分享文件"));
        } else {
            logAndroid("分享文件不存在");
        }
        return true;
    }


    /**
     * Decodes base64Data and writes the raw bytes to fileName in the private files directory,
     * replacing any existing file; returns false on IOException. Input that is not valid Base64
     * makes decode throw IllegalArgumentException, which this catch does not handle.
     */
    static boolean buildPdf(String fileName, String base64Data) {
        try {
            // 解码 Base64 数据
            byte[] base64dbyte = Base64.decode(base64Data, Base64.NO_WRAP);
            File file = AppActivity._activity.getFilesDir();
            file = new File(file, fileName);

            // 写入数据到文件
            FileOutputStream writer = new FileOutputStream(file);
            // The finally block closes the stream even when write or flush throws, so the file
            // handle is released before the IOException reaches the outer catch.
            try {
                writer.write(base64dbyte);
                writer.flush();
            } finally {
                // 关闭文件写入器
                writer.close();
            }

            System.out.println("PDF文件已成功创建");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("PDF文件失败" + e.getMessage());
            return false;
        }
    }

    /**
     * Opens the system settings page for this app, where the user can grant permissions that were
     * refused earlier.
     */
    public static void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppActivity._activity.getPackageName(), null);
        intent.setData(uri);
        AppActivity._activity.startActivity(intent);
    }


    /**
     * Rebuilt on each checkPermissions call, so it only ever holds the permission from the latest
     * call.
     */
    static List<String> permissionList = new ArrayList<>();
    /**
     * Holds the last bitmap passed to savePic, so it stays referenced after savePic returns when
     * permission was still missing.
     */
    static Bitmap bitmap = null;

    /**
     * Returns true when the permission is already granted. Otherwise it starts the system request
     * and returns false at once; the user's answer arrives later in the activity's permission
     * callback.
     */
    public static boolean checkPermissions(String permission) {
        permissionList = new ArrayList<>();
        // 判断哪些权限未授予
        if (ContextCompat.checkSelfPermission(AppActivity._activity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
        }
        if (permissionList.size() == 0) {
            //全部授权
            Log.i("pickImg", "已经获取到所有权限");
            return true;
        } else {
            //请求权限方法
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
            // Request code 1100 identifies this request in the activity's permission result
            // callback.
            ActivityCompat.requestPermissions(AppActivity._activity, permissions, 1100);
        }
        return false;

    }

    /**
     * Saves only when storage permission is already granted; otherwise the permission request
     * starts and nothing is saved or reported in this call.
     */
    static void savePic(Bitmap bitmap) {
        Helper.bitmap = bitmap;
        if (Helper.checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // JPEG at quality 100, the least lossy setting; the script callback fires only when a
            // URI comes back.
            Uri uri = ImageSaveUtil.saveAlbum(AppActivity._activity, Helper.bitmap, Bitmap.CompressFormat.JPEG, 100, true);
            if (uri != null) {
                Helper.toCocos("window['FMJava'].savePicCb(true)");
            }

        }
    }

    /**
     * data is a comma-separated list of packed ARGB ints, one per pixel in row order; for width 2,
     * height 1, "-16777216,-1" gives an opaque black pixel then an opaque white one.
     */
    public static void saveScreenshot(int width, int height, String data) {
        String[] values = data.split(",");
        int[] pixels = new int[values.length];

        for (int i = 0; i < values.length; i++) {
            // A non-numeric entry throws NumberFormatException and nothing is saved.
            pixels[i] = Integer.parseInt(values[i]);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // setPixels needs at least width*height values, with stride equal to width so each row
        // follows the previous one without padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        Helper.savePic(bitmap);
    }

    /**
     * Sends msg to the script's cc.log inside double quotes, through toCocos, so it is printed on
     * the game thread.
     */
    static void log(String msg) {
        toCocos("cc.log(\"" + msg + "\")");
    }

    /**
     * The JavaScript bridge must be called on the game thread, so the script is queued there and
     * runs after this method returns.
     */
    static public void toCocos(final String script) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Does nothing when no activity exists yet; otherwise clears WebView caches, cookies, web
     * storage and saved form and auth data for the whole app.
     */
    static public void clearWebViewCache() {
        if (AppActivity._activity == null) {
            return;
        }
        AppActivity._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WebView must be created and used on the UI thread, which is why this runs inside
                // runOnUiThread; the temporary instance exists only to reach the shared cache.
                try {
                    // 创建一个临时WebView实例来访问缓存管理器
                    android.webkit.WebView tempWebView = new android.webkit.WebView(AppActivity._activity);

                    // 清除WebView的缓存和历史记录
                    tempWebView.clearCache(true);
                    tempWebView.clearHistory();
                    tempWebView.clearFormData();

                    // 清除Cookies
                    android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                    // removeAllCookies clears asynchronously with no callback; flush then writes
                    // the cookie store to disk.
                    cookieManager.removeAllCookies(null);
                    cookieManager.flush();

                    // 清除WebStorage (localStorage, sessionStorage等)
                    android.webkit.WebStorage.getInstance().deleteAllData();

                    // 清除存储的凭据
                    android.webkit.WebViewDatabase.getInstance(AppActivity._activity).clearFormData();
                    android.webkit.WebViewDatabase.getInstance(AppActivity._activity).clearHttpAuthUsernamePassword();

                    // 销毁临时WebView
                    tempWebView.destroy();

                    System.out.println("WebView 缓存清除完成");

                } catch (Exception e) {
                    System.err.println("清除 WebView 缓存失败: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * If a permission is missing, all are requested and nothing is sent to the script now;
     * the script gets its reply only when this method runs again with all granted.
     */
    public static void getSimInfo() {
        // Each call either requests the permissions and returns, or sends exactly one
        // getSimInfoRet reply, from either the success or the error path.
        Log.d("getSimInfo", "getSimInfo1");
        
        // 检查权限 (READ_PHONE_NUMBERS exists from Android 8.0 on)
        String[] requiredPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS
        } : new String[] {Manifest.permission.READ_PHONE_STATE};
        
        // All permissions must be granted; one missing permission is enough to request the whole
        // set again.
        boolean allPermissionsGranted = true;
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(AppActivity._activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }
        
        if (!allPermissionsGranted) {
            // The grant result goes to the activity's permission callback under
            // REQUEST_GET_SIM_INFO.
            ActivityCompat.requestPermissions(AppActivity._activity, requiredPermissions, AppActivity.REQUEST_GET_SIM_INFO);
            return;
        }
        
        Log.d("getSimInfo", "getSimInfo2");
        
        try {
            String phoneNumber = "";
            String carrierName = "";
            
            // 1. 优先使用 SubscriptionManager API (Android 5.1+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Reading subscriptions requires READ_PHONE_STATE, checked above.
                SubscriptionManager subscriptionManager = (SubscriptionManager) AppActivity._activity.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (subscriptionManager != null) {
                    List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                    if (subscriptionInfos != null && !subscriptionInfos.isEmpty()) {
                        // 从订阅信息中提取手机号和运营商
                        for (SubscriptionInfo subInfo : subscriptionInfos) {
                            if (subInfo != null) {
                                String number = subInfo.getNumber();
                                String carrier = subInfo.getCarrierName() != null ? subInfo.getCarrierName().toString() : "";
                                
                                // Each subscription overwrites both values, so the number and
                                // carrier always come from the same SIM. With two SIMs where only
                                // the second has a number, both come from the second; if none has
                                // a number, the last SIM's carrier is kept.
                                phoneNumber = number;
                                carrierName = carrier;
                                
                                // 获取到手机号后退出循环
                                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            
            // 2. 如果 SubscriptionManager 未获取到手机号，使用 TelephonyManager 作为备用
            if (phoneNumber == null || phoneNumber.isEmpty()) {
                // Fallback for devices where the subscription list gave no number, for example
                // below Android 5.1 or with an empty list.
                if (ContextCompat.checkSelfPermission(AppActivity._activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) AppActivity._activity.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        String tmPhone = telephonyManager.getLine1Number();
                        if (tmPhone != null && !tmPhone.isEmpty()) {
                            phoneNumber = tmPhone;
                        }
                        
                        // A carrier already found through SubscriptionManager is kept; the network
                        // operator name is used only when none was found.
                        if (carrierName.isEmpty()) {
                            String tmCarrier = telephonyManager.getNetworkOperatorName();
                            if (tmCarrier != null && !tmCarrier.isEmpty()) {
                                carrierName = tmCarrier;
                            }
                        }
                    }
                }
            }
            
            // 3. 清理手机号格式，只保留数字和 + 号
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            if (carrierName == null) {
                carrierName = "";
            }
            // Strips formatting, e.g. "+1 (555) 010-0199" becomes "+15550100199"; because only
            // digits and + remain, the number cannot break the quoted JS string and needs no
            // escaping.
            phoneNumber = phoneNumber.replaceAll("[^0-9+]", "");
            
            Log.d("getSimInfo", "getSimInfo3 - phoneNumber: " + phoneNumber + ", carrierName: " + carrierName);
            // 转义运营商名称，避免破坏 JS 字符串
            String safeCarrierName = carrierName.replace("\\", "\\\\").replace("'", "\\'");
            // The carrier is escaped for single quotes and backslashes, e.g. O'Net becomes O\'Net
            // inside the script.
            toCocos(String.format("window['FMJava'].getSimInfoRet('%s', '%s')", phoneNumber, safeCarrierName));
            
        } catch (Exception e) {
            Log.e("getSimInfo", "Error getting SIM info: " + e.getMessage());
            // On any failure the script still receives a reply, with both values empty, so it is
            // never left waiting.
            toCocos(String.format("window['FMJava'].getSimInfoRet('%s', '%s')", "", ""));
        }
    }
}
