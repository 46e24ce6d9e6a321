package core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lenovo.intermodal.bean.PayChannelDataBean;

/**
 * The pay centre's shared parts: the channel list of this payment and the loading dialog.
 */
public enum PayManager {
    INIT;

    public PayChannelDataBean channelData;
    public ProgressDialog loading;

    /**
     * Shows the loading dialog with the string resource of that name, replacing one already shown.
     */
    public void show(Activity activity, String stringName, boolean cancelable) {
        dismiss();
        loading = new ProgressDialog(activity);
        loading.setMessage(activity.getString(ResUtil.identifier(activity, "string", stringName)));
        loading.setCancelable(cancelable);
        loading.show();
    }

    public void dismiss() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
