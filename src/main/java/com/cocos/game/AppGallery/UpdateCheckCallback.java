/*
 * Receives the outcome of the update check started by Hua.hwCheckUpdate. When the intent carries
 * upgrade info, it shows the update dialog on the stored context. The other callbacks only log,
 * and a cancelled compulsory update ends the process.
 */
package com.cocos.game.AppGallery;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

class UpdateCheckCallback implements CheckUpdateCallBack {


    /**
     * Held weakly so a pending check does not keep the context alive, and the dialog is skipped
     * once the context has been collected.
     */
    private WeakReference contextRef;

    public UpdateCheckCallback(Context context) {
        this.contextRef = new WeakReference(context);
    }

    // 升级详情信息返回
    @Override
    public void onUpdateInfo(Intent intent) {
        Log.i("CocosTouchHandler", "onUpdateInfo");
        if (intent != null) {
            Log.i("CocosTouchHandler", "check update status is:" + intent.getIntExtra("status",
                    -99));
            // Extras missing from the intent fall back to -99, null or false.
            int rtnCode = intent.getIntExtra("failcause", -99);
            String rtnMessage = intent.getStringExtra("failreason");
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            Log.i("CocosTouchHandler", "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            // The dialog is shown only for an ApkUpgradeInfo payload, and only while the context
            // is still reachable.
            if (info instanceof ApkUpgradeInfo) {
                Context context = (Context)this.contextRef.get();
                if (context != null) {
                    JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo)info, false);
                }

                Log.i("CocosTouchHandler", "check update success and there is a new update");
            }

            Log.i("CocosTouchHandler", "check update isExit=" + isExit);
            // When the intent reports a cancelled compulsory update, the whole process exits with
            // code 0.
            if (isExit) {
                System.exit(0);
            }

        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {
        Log.i("CocosTouchHandler", "onMarketInstallInfo:");
    }

    // 返回错误码
    @Override
    public void onMarketStoreError(int responseCode) {
        Log.i("CocosTouchHandler", "onMarketStoreError:" + responseCode);
    }

    // 调用检测新版本接口失败返回
    @Override
    public void onUpdateStoreError(int responseCode) {
        Log.i("CocosTouchHandler", "onUpdateStoreError:" + responseCode);
    }

}
