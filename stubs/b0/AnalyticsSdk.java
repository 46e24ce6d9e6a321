// Stand-in for the AppLog analytics SDK (not served here): keeps the config and logs each event.
package b0;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AnalyticsSdk {
    public static final String TAG = "AppLog";
    public static AppLogConfig config;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, AppLogConfig appLogConfig) {
        config = appLogConfig;
        log("init " + appLogConfig.appId + " channel " + appLogConfig.channel);
    }

    public static void onEvent(String event, JSONObject params) {
        log("event " + event + " " + params);
    }

    static void log(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }
}
