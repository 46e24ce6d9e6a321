package com.cocos.game;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cocos.game.AppGallery.Hua;
import com.cocos.lib.CocosActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wechat.WxIntentHandler;

/**
 * The game's activity. The script's static calls on Helper and Hua run against _activity.
 */
public class AppActivity extends CocosActivity {
    public static final int REQUEST_GET_PHONE_INFO = 1101;
    public static final int REQUEST_GET_SIM_INFO = 1102;

    public static AppActivity _activity;
    public boolean isInstallWeiXin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        WxIntentHandler.handler = WXAPIFactory.createWXAPI(this, WxIntentHandler.APP_ID, true);
        WxIntentHandler.handler.registerApp(WxIntentHandler.APP_ID);
        isInstallWeiXin = WxIntentHandler.handler.isWXAppInstalled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Hua.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1100 is Helper.checkPermissions' request: once granted, the pending picture is saved.
        if (requestCode == 1100 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && Helper.bitmap != null) {
            Helper.savePic(Helper.bitmap);
        } else if (requestCode == REQUEST_GET_SIM_INFO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            // Helper.getSimInfo's request (one or two permissions): with all granted, it runs again
            // and answers the script.
            Helper.getSimInfo();
        }
    }
}
