/*
 * Receives the result of the payment started by WeiXin.pay and reports it to the game script as
 * window.FMJava.wxPayCB(status, text), where 1 means paid and 0 means failed. Intent handling
 * mirrors WXEntryActivity: the shared handler decodes each intent and calls onResp here.
 */
package com.valrovio.dxjld.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.cocos.game.Helper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import wechat.WxIntentHandler;

public class WXPayEntryActivity extends Activity  implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //锁定横屏状态
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WxIntentHandler.handler.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result intent.
        setIntent(intent);
        WxIntentHandler.handler.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are reported; any other type just closes the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                   // Success sends an empty message; both failure branches also show a short
                   // toast.
                   Helper.toCocos("window.FMJava.wxPayCB(1,\"\")");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Helper.toCocos("window.FMJava.wxPayCB(0,\"支付失败：您已取消付款\")");
                    Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();

                    break;
                default:
                    Helper.toCocos("window.FMJava.wxPayCB(0,\"支付失败：参数错误\")");
                    Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // Closes after every response, whatever its type.
        finish();
    }
}
