/*
 * Wraps the WeChat open SDK for the game: opening WeChat, payment, sign-in by app or by QR code on
 * another device, and sharing text or images. openWeiXin and pay each build and register a fresh
 * client into the shared static api, which later shares reuse; until then shares, and always login
 * and isInstalled, go through WxIntentHandler.handler. Sign-in and payment results come back
 * asynchronously, to WXEntryActivity, WXPayEntryActivity or ScanLoginListener, which report to the
 * game script instead of returning values here.
 */
package com.cocos.game.wx_util;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.cocos.game.AppActivity;
import com.cocos.game.Helper;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import wechat.WxIntentHandler;

/**
 * Static bridge to the WeChat SDK. openWeiXin and pay assign api; a share made before either
 * goes through the app's registered api, WxIntentHandler.handler.
 */
public class WeiXin {
    /**
     * Null until openWeiXin or pay runs; each of those overwrites it, so after pay with one app id
     * the shares use that id's client.
     */
    private static IWXAPI api;
    private static int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    public static void openWeiXin(String appId){
        // The true argument asks the SDK to check the app signature; registerApp must run before
        // WeChat accepts requests from this client.
        api = WXAPIFactory.createWXAPI(AppActivity._activity, appId, true);
        api.registerApp(appId);
        if(!api.isWXAppInstalled()){
            Toast.makeText(AppActivity._activity, "检测到未安装微信",Toast.LENGTH_LONG).show();
            return;
        }
        // The toast shows the boolean returned by openWXApp, for example " true" when WeChat was
        // launched.
        Toast.makeText(AppActivity._activity, " "+api.openWXApp(),Toast.LENGTH_LONG).show();
    }
    public static void pay(String appid,String partnerid,String prepayid,String nonce_str,String timestamp,String  packageValue,String sign,String extData){
        // Same setup as openWeiXin but with the payment's app id; when WeChat is missing it only
        // toasts and sends nothing.
        api = WXAPIFactory.createWXAPI(AppActivity._activity, appid, true);
        api.registerApp(appid);
        if(!api.isWXAppInstalled()){
            Toast.makeText(AppActivity._activity, "检测到未安装微信",Toast.LENGTH_LONG).show();
            return;
        }
        // Every field is copied unchanged from the arguments; the outcome arrives later at
        // WXPayEntryActivity's onResp, not here.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = nonce_str;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = extData;
        api.sendReq(req);
    }

    /**
     * Asks the registered handler rather than api, so it answers even before openWeiXin or pay has
     * run.
     */
    public static boolean isInstalled() {
        return WxIntentHandler.handler.isWXAppInstalled();
    }

    /**
     * Asks WeChat to sign the user in; its answer reaches WXEntryActivity.
     */
    public static void login(String state) {
        if (!isInstalled()) {
            Toast.makeText(AppActivity._activity, "检测到未安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The scope is fixed; state is passed to WeChat as given.
        req.state = state;
        WxIntentHandler.handler.sendReq(req);
    }

    /**
     * QR-code sign-in on another device: shows the QR that WeChat sends and reports the auth code,
     * or the failure, with WXEntryActivity's wxLoginCB codes.
     */
    public static void scanLogin(String appid, String scope, String nonceStr, String timeStamp, String signature) {
        DiffDevOAuthFactory.getDiffDevOAuth().auth(appid, scope, nonceStr, timeStamp, signature, new ScanLoginListener());
    }

    /**
     * One instance per scanLogin call, so each attempt has its own dialog.
     */
    public static class ScanLoginListener implements OAuthListener {
        /**
         * Set on the UI thread when the QR arrives and read there when auth ends; stays null if
         * auth finishes before a QR is shown.
         */
        AlertDialog qrDialog;

        @Override
        public void onAuthGotQrcode(String qrcodeImgPath, final byte[] imgBuf) {
            // Dialogs must be built on the main thread, hence runOnUiThread here and in
            // onAuthFinish.
            AppActivity._activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView qr = new ImageView(AppActivity._activity);
                    // imgBuf holds the encoded image and is decoded whole; the dialog stays up
                    // after the user scans, until onAuthFinish closes it.
                    qr.setImageBitmap(BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length));
                    qrDialog = new AlertDialog.Builder(AppActivity._activity).setView(qr).create();
                    qrDialog.show();
                }
            });
        }

        @Override
        public void onQrcodeScanned() {
        }

        @Override
        public void onAuthFinish(final OAuthErrCode errCode, final String authCode) {
            AppActivity._activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (qrDialog != null) {
                        qrDialog.dismiss();
                    }
                    // Same codes as WXEntryActivity: 0 with the auth code, -2 for a cancel, -1 for
                    // any other error code.
                    if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                        Helper.toCocos("window.FMJava.wxLoginCB(0, \"" + authCode + "\")");
                    } else if (errCode == OAuthErrCode.WechatAuth_Err_Cancel) {
                        Helper.toCocos("window.FMJava.wxLoginCB(-2, \"登录失败：您已取消登录\")");
                    } else {
                        Helper.toCocos("window.FMJava.wxLoginCB(-1, \"登录失败：未知错误\")");
                    }
                }
            });
        }
    }

    public static void shareText(String msg) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = msg;

        WXMediaMessage msgObj = new WXMediaMessage();
        msgObj.mediaObject = textObj;
        msgObj.description = msg;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Millisecond time as the transaction id; two shares in the same millisecond get the same
        // id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msgObj;
        // Text shares always go to a chat; the send falls back to the handler when api has not
        // been set.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        (api != null ? api : WxIntentHandler.handler).sendReq(req);
    }

    public static void shareImageToWeChat(String imagePath, boolean isTimeline) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The 150x150 thumbnail ignores aspect ratio, so a non-square image is stretched, then
        // JPEG-encoded at quality 85.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // Recycling comes after the scale because scaling a recycled bitmap throws.
        bitmap.recycle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        msg.thumbData = baos.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // isTimeline true posts to Moments, false to a chat; the send below uses api, or the
        // handler if api is null.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        (api != null ? api : WxIntentHandler.handler).sendReq(req);
    }

    public static void shareImageAndTextToWeChat(String msg, String imagePath, boolean isTimeline) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = msg;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msgImage = new WXMediaMessage();
        msgImage.mediaObject = imgObj;
        // The image is the media object; msg reaches WeChat only as the message description.
        msgImage.description = msg;

        // Thumbnail built as in shareImageToWeChat.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        msgImage.thumbData = baos.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msgImage;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        (api != null ? api : WxIntentHandler.handler).sendReq(req);
    }
}
