/*
 * Receives WeChat's reply to the login request sent by WeiXin.login and forwards the result to the
 * game script as window.FMJava.wxLoginCB(code, text). The shared handler decodes the launching
 * intent and calls onResp on this activity, which closes itself after each response.
 */
package com.valrovio.dxjld.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.cocos.game.Helper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import wechat.WxIntentHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁定横屏状态
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Locks landscape, then hands the intent to the handler, which calls onReq or onResp here.
        WxIntentHandler.handler.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when WeChat reuses a running instance.
        setIntent(intent);
        WxIntentHandler.handler.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The type check makes the SendAuth.Resp cast below valid; other response types send no
        // callback.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) baseResp).code;

                    Log.d("wxLogin",code);
                    Helper.toCocos("window.FMJava.wxLoginCB(0, \""+code+"\")");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Helper.toCocos("window.FMJava.wxLoginCB(-2, \"登录失败：您已取消登录\")");
                    break;
                default:
                    Helper.toCocos("window.FMJava.wxLoginCB(-1, \"登录失败：未知错误\")");
                    break;
            }
        }
        // Runs for every response, so the activity closes whatever the response type.
        finish();
    }
}
