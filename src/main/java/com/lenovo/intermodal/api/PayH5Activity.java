/*
 * Hosts a WebView that loads a payment page and decides, for each navigation, whether the Alipay
 * SDK or a WeChat path handles it. startActivity packs dk, platform, orderId and url into the
 * intent, and onCreate reads them back, sets up the WebView and loads the page. The WebViewClient
 * sends every navigation to payAliMB when dk is 0 and platform is 1, and to payWeixin otherwise.
 * Results leave through the static PayPlusCallBack: onSucess with the Alipay result code, or
 * onFailed from errorHttp on a load error. payAliMB calls the callback without a null check, so
 * setPlusCallBack must be called before an Alipay result can arrive.
 */
package com.lenovo.intermodal.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

import selnevik.HttpLogger;

/**
 * 支付/代扣 H5支付页
 */
public class PayH5Activity extends Activity {
    /**
     * Intent extra keys used by startActivity to write the launch arguments and by onCreate to
     * read them back.
     */
    public static String TAG_ORDERID = "tag_orderId";
    public static String TAG_DK = "tag_dk";
    public static String TAG_PLATFORM = "tag_platform";
    public static String TAG_URL = "tag_url";

    public String orderId;
    public String mUrl;
    public int dk;
    public int platform;

    /**
     * Created in onCreate and released and set to null in onDestroy.
     */
    public WebView webView;
    // 支付结果的回调
    public static PayPlusCallBack mPlusCallBack;

    /**
     * Starts the page with request code 200, so the calling Activity's onActivityResult receives
     * 200 when this screen finishes.
     */
    public static void startActivity(Activity context, int dk, int platform, String orderId, String url) {
        Intent intent = new Intent(context, PayH5Activity.class);
        intent.putExtra(TAG_DK, dk);
        intent.putExtra(TAG_PLATFORM, platform);  // 支付宝支付时，传 1，微信支付时传 0
        intent.putExtra(TAG_ORDERID, orderId);
        intent.putExtra(TAG_URL, url);
        context.startActivityForResult(intent, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent, so the WebView can draw under it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        orderId = getIntent().getStringExtra(TAG_ORDERID);
        mUrl = getIntent().getStringExtra(TAG_URL);
        // Missing int extras default to 0, so a launch without dk or platform takes the payWeixin
        // route in the client below.
        dk = getIntent().getIntExtra(TAG_DK, 0);
        platform = getIntent().getIntExtra(TAG_PLATFORM, 0);  // 支付宝支付时，传 1，微信支付时传 0

        // The WebView is built in code and is the whole content view, so no layout file is
        // involved.
        webView = new WebView(this);
        setContentView(webView);
        // Whatever is behind the WebView shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = webView.getSettings();
        // JavaScript, database and DOM storage are turned on for the hosted H5 page; network
        // images are blocked from loading.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        webView.loadUrl(mUrl);
        // The page load starts while the view is hidden.
        webView.setVisibility(View.INVISIBLE);
        HttpLogger.debug(IntermodalClient.TAG, "PayH5Activity mUrl:" + mUrl);

        // Each shouldOverrideUrlLoading overload returns true, so the WebView never follows a link
        // by itself; every page that does load is loaded by an explicit loadUrl in payAliMB or
        // payWeixin.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError's getters exist only from API 23, so older devices report
                // errors through the int/String overload further down.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorHttp(error.getErrorCode(), error.getDescription().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                HttpLogger.debug(IntermodalClient.TAG, "PayH5Activity request.getUrl:" + url);

                // Example: dk=0, platform=1 goes to payAliMB; dk=1, platform=1 or dk=0, platform=0
                // goes to payWeixin.
                if (dk == 0 && platform == 1) {
                    if (request.getUrl().toString().startsWith("http") || request.getUrl().toString().startsWith("https")) {
                        payAliMB(view, url);
                    } else {
                        // On the Alipay route, a URL whose scheme does not start with http is
                        // consumed and not loaded at all.
                        return true;
                    }
                } else {
                    payWeixin(view, url);
                }
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorHttp(errorCode, description);
            }

            // Overload used by older platforms; it applies the same routing as the
            // WebResourceRequest version.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HttpLogger.debug(IntermodalClient.TAG, "PayH5Activity shouldOverrideUrlLoading url :" + url);
                if (dk == 0 && platform == 1) {
                    //若返回的URL不是 http/https 协议，则直接 return true
                    if (url.startsWith("http") || url.startsWith("https")) {
                        payAliMB(view, url);
                    } else {
                        return true;
                    }
                } else {
                    payWeixin(view, url);
                }
                return true;

            }

            // HTTP error statuses only reach the superclass, so they neither finish the screen nor
            // call errorHttp.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // An SSL error cancels that load without notifying mPlusCallBack or finishing the
            // Activity.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }
        });
    }


    /**
     * The SDK's payInterceptorWithUrl decides whether url is a payment URL it handles; its result
     * callback reports the code with an empty message and loads any returnUrl on the UI thread.
     */
    private void payAliMB(WebView view, String url) {
        PayTask alipay = new PayTask(this);
        boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel result) {
                Log.i(IntermodalClient.TAG, "------getResultCode :" + result.getResultCode() + "  getReturnUrl : " + result.getReturnUrl());
                mPlusCallBack.onSucess(orderId, result.getResultCode(), "");
                final String returnUrl = result.getReturnUrl();
                if (!TextUtils.isEmpty(returnUrl)) {
                    PayH5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(returnUrl);
                        }
                    });
                }
                // Finishes the screen after every Alipay result, whatever the result code.
                finish();
            }
        });

        // 未被支付宝SDK拦截的链接直接加载
        if (!isIntercepted) {
            view.loadUrl(url);
        }
    }

    private boolean payWeixin(WebView view, String url) {
        try {
            // 微信H5支付
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Uses request code 200, the same code startActivity uses.
                startActivityForResult(intent, 200);
                finish();
                return true;
            } else {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                // Every non-weixin load sends this fixed Referer header.
                extraHeaders.put("Referer", "https://pay.example/");
                view.loadUrl(url, extraHeaders);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns the int code into a string for onFailed (for example -2 becomes "-2") and finishes
     * even when no callback is registered.
     */
    private void errorHttp(int errorCode, String description) {
        if (mPlusCallBack != null) {
            mPlusCallBack.onFailed(orderId, errorCode + "", description);
        }
        HttpLogger.debug(IntermodalClient.TAG, "PayH5Activity errorHttp errorCode :" + errorCode + "  description:" + description);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes children and history before destroy(); nulling the field lets the null check
        // skip any later teardown.
        if (webView != null) {
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
            webView = null;
            Log.i(IntermodalClient.TAG, "------onDestroy------");
        }
    }

    /**
     * Static, so one callback is shared by every instance of this Activity and stays set after it
     * finishes.
     */
    public static void setPlusCallBack(PayPlusCallBack callBack) {
        mPlusCallBack = callBack;
    }
}
