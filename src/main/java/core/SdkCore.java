package core;

import android.content.Context;

import org.json.JSONObject;

import callback.ResultCallback;
import selnevik.DebugConfig;
import selnevik.HttpResult;
import selnevik.PrefsCache;
import selnevik.RequestListener;
import selnevik.RequestParams;

/**
 * What SdkFacade does: a switch kept in the SDK's prefs, and JSON posts while it is on.
 */
public class SdkCore {
    public static final String SP_ENABLED = "SP_SDK_ENABLED";
    public static SdkCore instance;

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public void setEnabled(Context ctx, boolean enabled) {
        PrefsCache.getInstance(ctx);
        PrefsCache.prefs.edit().putBoolean(SP_ENABLED, enabled).apply();
    }

    public boolean isEnabled(Context ctx) {
        PrefsCache.getInstance(ctx);
        return PrefsCache.prefs.getBoolean(SP_ENABLED, true);
    }

    /**
     * Posts actionName and params to url; the reply, or the failure, goes to callback on the main
     * looper. While the SDK is disabled nothing is sent and callback gets the error at once.
     */
    public void postWithParams(Context ctx, String url, String actionName, JSONObject params, final ResultCallback callback) {
        if (!isEnabled(ctx)) {
            callback.onError("SDK disabled");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("actionName", actionName);
        requestParams.put("params", params);
        DebugConfig.of(url).withParams(requestParams).build().enqueue(new RequestListener(String.class) {
            @Override
            public void onSuccess(HttpResult response) {
                callback.onSuccess((String) response.data);
            }

            @Override
            public void onError(HttpResult response) {
                callback.onError(response.errorMsg);
            }
        });
    }
}
