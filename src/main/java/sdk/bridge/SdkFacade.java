/*
 * Static entry points that each forward their arguments unchanged to the SdkCore singleton; post
 * is postWithParams with null parameters. The class is abstract and declares only static methods.
 */
package sdk.bridge;

import android.content.Context;

import org.json.JSONObject;

import core.SdkCore;
import callback.ResultCallback;

public abstract class SdkFacade {

    public static void setEnabled(Context ctx, boolean enabled) {
        SdkCore.getInstance().setEnabled(ctx, enabled);
    }

    public static boolean isEnabled(Context ctx) {
        return SdkCore.getInstance().isEnabled(ctx);
    }

    public static void postWithParams(Context ctx, String url, String actionName, JSONObject params, ResultCallback callback) {
        SdkCore.getInstance().postWithParams(ctx, url, actionName, params, callback);
    }

    // 不带参数的请求
    public static void post(Context ctx, String url, String actionName, ResultCallback callback) {
        postWithParams(ctx, url, actionName, null, callback);
    }
}
