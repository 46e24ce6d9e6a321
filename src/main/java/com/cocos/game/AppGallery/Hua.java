/*
 * Connects the Cocos game layer to HMS sign-in, app update checks and in-app payments through
 * static methods that all act on AppActivity._activity. A payment starts in hwPay, which checks
 * the IAP environment and then calls hwPayBase. hwPayBase builds a priced purchase intent and
 * opens its payment page under request code 1203. onActivityResult then verifies the returned
 * purchase data against publicKey, reports it to the game through Helper.toCocos and consumes it,
 * and hwOwnedPurchases sends verified owned purchases down the same report-and-consume path.
 * Sign-in tries silentSignIn first and falls back to a sign-in screen under request code 1201,
 * whose result also arrives in onActivityResult.
 */
package com.cocos.game.AppGallery;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.cocos.game.AppActivity;
import com.cocos.game.CipherUtil;
import com.cocos.game.Helper;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

public class Hua {
    /**
     * Init state kept as a string: it is "0" until hwInit's task completes, then "1" on success or
     * "-1" on failure, and it is read through bInitSucess.
     */
    static String bInit = "0";
    /**
     * Takes the purchase token out of the purchase JSON in data and asks the IAP client to consume
     * it, and neither the success nor the failure listener sends anything back to the game.
     */
    public static void  consumeOwnedPurchase(String data)
    {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // If data does not parse as purchase JSON, the exception is swallowed and the request goes
        // out with the token still set to this initial value.
        String purchaseToken ="";
        try {
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(data);
            purchaseToken = inAppPurchaseData.getPurchaseToken();
        }catch (JSONException e) {

        }
        req.setPurchaseToken(purchaseToken);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(
                AppActivity._activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }
    /**
     * Starts an app update check whose results go to UpdateCheckCallback, which holds the activity
     * only through a weak reference.
     */
    public static  void  hwCheckUpdate()
    {
        AppUpdateClient client = JosApps.getAppUpdateClient(AppActivity._activity);
        client.checkAppUpdate(AppActivity._activity, new UpdateCheckCallback(AppActivity._activity));
    }
    /**
     * Key that CipherUtil.checkSign uses to verify each purchase payload and payment intent
     * returned by the IAP client before the code acts on it.
     */
    static String publicKey ="MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAh0RmWGuJYQIZHT6gKg6RhMHsKaJ9jgUPX4L2VxwZZ2qpeZQoNHgEgWZfJmeD278OkysqvyGbfDglXJ/f2SJOYk22c/Ni97Rm4RVq1bA3qEkBd6mIhuBayVzL7lEupy1W32CYcdFJcKb5ok/Gps1UCqFfcrgcgRaNi12ueDKHL7TXG6WyJFcpyY/Uq6JAOmquSg4id81aXIkT4k+ZPchLgCywK/qxEO1XNgFTacaph+jNhv69tiv5qONTmU+G1VN3PVZi+OceM/mYWvapSSmrlGU2uD3B8mefYWLeGK1ftD2qFRwgIy4X+g+lXiAb4Hb32ZPJNutl3ryWVcwtXA2gNeWF5wGRTYIqUE0aP6oYOn7BwqP+Z0Kr7FLOY/l57FyCNyBSSQrJjw7haNUHOOjp/uFde47crP7mX8a2Mkf/TR/az8a223Oz+09CwkRE/d1MyJpYrvEMtlWK1YKSNcwto0PCjjCchoYc07W0uTLNteGoYDfGmUp4VhqKjlOWlMs1AgMBAAE=";
    /**
     * Initialises the game services client with default auth params; the task only updates bInit
     * when it settles, so bInitSucess returns "0" until then.
     */
    static void hwInit() {
        Helper.logAndroid("hwInit start");
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM;
        AppParams params = new AppParams(authParams);
        Task<Void> task = JosApps.getJosAppsClient(AppActivity._activity).init(params);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Helper.logAndroid("hwInit 初始化成功");
                bInit ="1";
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Helper.tipShow("华为sdk初始化失败");
                Helper.logAndroid("hwInit 华为sdk初始化失败");
                bInit ="-1";
            }
        });
    }

    /**
     * Queries owned purchases with price type 0, the same type hwPayBase uses, then reports each
     * verified entry in purchase state 0 to the game via hwPayBdCb and consumes it.
     */
    public static  void hwOwnedPurchases()
    {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(AppActivity._activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null ) {
                    for(int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        // verify signature of purchase data.
                        boolean isGoodSign = CipherUtil.checkSign(inAppPurchaseData, result.getInAppSignature().get(i), publicKey);
                        if (isGoodSign) {
                            try {
                                InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
                                // Only purchase state 0 is delivered, and entries in any other
                                // state are skipped and left unconsumed.
                                if( purchaseData.getPurchaseState() ==0)
                                {


                                    // The JSON is base64-encoded before it is placed inside a
                                    // JavaScript string literal, and since the base64 alphabet has
                                    // no quote characters the generated call stays well formed.
                                    Helper.toCocos("window.FMJava.hwPayBdCb(1,\""+Helper.base64Encode(inAppPurchaseData) +"\")");
                                    // Consumption is requested right after the game is notified,
                                    // without waiting for any reply from the game.
                                    consumeOwnedPurchase(inAppPurchaseData);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    int returnCode = apiException.getStatusCode();
                    Helper.logAndroid("pay====> 调用OwnedPurchasesReq 失败"+returnCode);

                }
            }
        });
    }


    /**
     * Checks that the IAP environment is ready before an order is created; on success all four
     * arguments pass unchanged to hwPayBase, and on failure the user sees a tip instead of a
     * payment page.
     */
    static void hwPay( String orderId,String productName,String priceStr ,String developPayload){

        Task<IsEnvReadyResult> task = Iap.getIapClient(AppActivity._activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                hwPayBase(orderId, productName, priceStr, developPayload);
            }
        }).addOnFailureListener(new OnFailureListener () {
            @Override
            public void onFailure(Exception e) {
                // Determine whether the exception is IapApiException.
                if (e instanceof IapApiException) {

                    IapApiException apiException = (IapApiException) e;

                    Status status = apiException.getStatus();
                    // A not-logged-in error shows a tip only when its status offers a resolution,
                    // and that resolution is not started here.
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                        // The user is not logged in to a HUAWEI ID.
                        if (status.hasResolution()) {
                            Helper.tipShow("未登录帐号");
                        }
                    } else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                        Helper.tipShow("当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家");
                        // The current country or region does not support HUAWEI IAP.
                    }
                } else {
                    // Errors that are not IapApiException get a generic tip.
                    Helper.tipShow("其他外部错误");
                }
            }
        });


    }


    /**
     * Builds a priced purchase request and opens the payment page; orderId is sent as the product
     * ID and priceStr as the amount string.
     */
    static void hwPayBase( String orderId,String productName,String priceStr ,String developPayload){

        Helper.logAndroid("pay====> 生成订单");
        final PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        // Currency, country, price type, channel and catalog are fixed, so every order is priced
        // in CNY for region CN.
        req.setCurrency("CNY");
        req.setCountry("CN");
        req.setPriceType(0);
        req.setSdkChannel("hua");
        req.setProductId(orderId);
        req.setProductName(productName);
        req.setAmount(priceStr);
        req.setServiceCatalog("calc");
        req.setDeveloperPayload(developPayload);// 重要
        Iap.getIapClient(AppActivity._activity).createPurchaseIntentWithPrice(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 成功");
                String paData = result.getPaymentData();
                String signature = result.getPaymentSignature();
                // The payment data must verify against publicKey before the page can open, and if
                // the check fails the game receives no callback.
                boolean isGoodSign = CipherUtil.checkSign(paData, signature, publicKey);
                if (isGoodSign) {
                    Status status = result.getStatus();
                    Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 成功 " + paData + " " + signature  +" "+ status);
                    // Without a resolution the request ends here, with no page shown and no
                    // callback to the game.
                    if (status.hasResolution()) {
                        try {
                            // Open the HUAWEI IAP payment page; the result arrives in onActivityResult with 1203.
                            status.startResolutionForResult(AppActivity._activity, 1203);
                        } catch (IntentSender.SendIntentException exp) {
                        }
                    }
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                        IapApiException apiException = (IapApiException) e;
                        int statusCode = apiException.getStatusCode();
                        Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 失败"+":"+e.getMessage()+" "+statusCode);
                        // Only not-logged-in and not-accepted-agreement errors open a resolution
                        // screen, under request code 1204, and onActivityResult only logs and
                        // parses the result of that screen.
                        if (statusCode == OrderStatusCode.ORDER_HWID_NOT_LOGIN ||statusCode == OrderStatusCode.ORDER_NOT_ACCEPT_AGREEMENT ) {

                            Status status = apiException.getStatus();
                            if (status != null && status.hasResolution()) {
                                try {
                                    status.startResolutionForResult(AppActivity._activity,1204);
                                } catch (IntentSender.SendIntentException exp) {
                                }
                            }

                        }
                }

            }
        });

    }
  /**
   * Tries a silent sign-in first, and on success sends the union ID to the game through hwLoginCb.
   * On an ApiException failure it opens the full-screen sign-in page under request code 1201, and
   * onActivityResult turns that result into the same hwLoginCb call.
   */
  static   void hwQuickLogin()
    {
        Helper.logAndroid("发起登录");
        // Adds the ID and profile scopes to the default auth params.
        AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setId()
                .setProfile()
                .createParams();

        AccountAuthService mAuthManager = AccountAuthManager.getService(AppActivity._activity, mAuthParam);
        Helper.logAndroid("发起登录 2");
        Task<AuthAccount> task = mAuthManager.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                // The silent sign success.
                Helper.logAndroid("发起登录 onSuccess");
                Helper.toCocos("window.FMJava.hwLoginCb(\""+ authAccount.getUnionId() +"\")");


            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures that are not ApiException are only logged, so the game gets no
                // hwLoginCb call in that case.
                Helper.logAndroid("发起登录 onFailure " + e.getMessage());
                // The silent sign failure. Create the sign in intent.
                if (e instanceof ApiException) {
                    // Extra - requests the Full Screen mode for the sign-in screen.
                    Intent signInIntent = mAuthManager.getSignInIntent().putExtra("intent.extra.isfullscreen", true);
                    // Start the sign-in screen.
                    AppActivity._activity.startActivityForResult(signInIntent, 1201);
                }
            }
        });
    }
    /**
     * Returns the init state held in bInit: "0", "1" or "-1".
     */
    static String bInitSucess()
    {
      return bInit;
    }

    /**
     * Handles the results of the screens this class opens: 1201 for sign-in, 1203 for the payment
     * page and 1204 for the login or agreement resolution. It relies on the activity passing its
     * onActivityResult calls here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1201) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // The sign-in is successful.
                AuthAccount authAccount = authAccountTask.getResult();
                Helper.logAndroid("登录成功:" + authAccount.getUnionId());
                Helper.toCocos("window.FMJava.hwLoginCb(\""+ authAccount.getUnionId() +"\")");
            } else {
                Helper.logAndroid("登录失败");
                // A failed or cancelled sign-in still calls hwLoginCb, but with an empty union ID.
                Helper.toCocos("window.FMJava.hwLoginCb(\"\")");
            }
        }
        if (requestCode == 1203 ) {

            Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1203" );
            // A null intent ends handling with no callback to the game.
            if(data == null) {

                Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1203 data is null" );
                Log.e("onActivityResult", "data is null");
                return;
            }
            // data is the value returned to activity by HUAWEI IAP Kit
            // parse data to a PurchaseResultInfo object by the IAP API
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(AppActivity._activity).parsePurchaseResultInfoFromIntent(data);
            // Only cancel and success reach the game; every other return code falls to default and
            // produces no callback.
            switch(purchaseResultInfo.getReturnCode()) {

                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // 用户取消支付
                    Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1203 用户取消支付" );
                    // A cancel reports status 0 with an empty payload.
                    Helper.toCocos("window.FMJava.hwPayCb(0,\"\")");
                    break;
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    // 支付成功
                    Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1203 支付成功" );
                    String inAppPurchaseDataStr = purchaseResultInfo.getInAppPurchaseData();

                    String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();

                    // Purchase data is delivered and consumed only when its signature verifies
                    // against publicKey, and a failed check produces no callback.
                    boolean isGoodSign = CipherUtil.checkSign(inAppPurchaseDataStr, inAppDataSignature, publicKey);
                    if (isGoodSign) {


                        Helper.logAndroid("window.FMJava.hwPayCb(1,\""+Helper.base64Encode(inAppPurchaseDataStr) +"\")");
                        // A success reports status 1 with the base64 purchase JSON, the same
                        // format hwOwnedPurchases sends through hwPayBdCb.
                        Helper.toCocos("window.FMJava.hwPayCb(1,\""+Helper.base64Encode(inAppPurchaseDataStr) +"\")");
                        consumeOwnedPurchase(inAppPurchaseDataStr);
                    }
                    break;



                default:
                    break;

            }
            return;
        }
        if(requestCode == 1204 )
        {
            Helper.logAndroid("pay====> 调用createPurchaseIntentWithPrice接口 1204 帐号未登录或用户不同意支付协议" );
            // Parses the response code from the resolution screen that hwPayBase's failure handler
            // opened under request code 1204.
            IapClientHelper.parseRespCodeFromIntent(data);
        }
    }
}
