package common;

import android.util.Log;

import json.JsonMapper;

/**
 * The SDK's configuration, set by IntermodalClient.doInit.
 */
public class AppConfig {
    public static String appId;
    public static String mchId;
    /** Base64 PKCS#8 RSA private key text that every request is signed with. */
    public static String signKey;

    public static Object fromJson(Class clazz, String json) {
        try {
            return new JsonMapper().fromJson(clazz, json);
        } catch (Exception e) {
            Log.w("SelneVik", "fromJson " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static String toJson(JsonMapper mapper, Object bean) {
        return mapper.toJson(bean);
    }

    public static void logEvent(String category, String action, String label) {
        Log.i("SelneVik", "event " + category + " " + action + " " + label);
    }
}
