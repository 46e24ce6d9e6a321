package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import account.pay.PayState;
import common.AppConfig;
import common.SessionManager;
import core.PayManager;
import paystub.PayServer;
import selnevik.DebugConfig;
import selnevik.PrefsCache;

/** Shared set-up for runs of the payment SDK against the server stand-in. */
public final class Sdk {
    public static final String MERCHANT = "M1001";
    public static final KeyPair KEYS = keys();

    public static String privateKey() {
        return Base64.encodeToString(KEYS.getPrivate().getEncoded(), Base64.NO_WRAP);
    }

    /** The server with a plain list (WeChat H5, Alipay H5, QR) and a deduction list (Alipay). */
    public static PayServer server() throws Exception {
        JSONArray channels = new JSONArray()
                .put(new JSONObject().put("dk", 0).put("channels", new JSONArray()
                        .put(channel("WX_H5", 0)).put(channel("ALI_H5", 1)).put(channel("SC_QR", 2))))
                .put(new JSONObject().put("dk", 1).put("channels", new JSONArray().put(channel("ALI_DK", 1))));
        PayServer server = new PayServer(MERCHANT, channels);
        DebugConfig.serverOverride = server.url();
        return server;
    }

    static JSONObject channel(String productCode, int platform) throws JSONException {
        return new JSONObject().put("productCode", productCode).put("platform", platform);
    }

    /** Forgets what an earlier test left in the SDK's singletons. */
    public static void reset() {
        PrefsCache.instance = null;
        PrefsCache.prefs = null;
        PayState.INIT.reset();
        PayManager.INIT.channelData = null;
        SessionManager.INIT.token = null;
        AppConfig.appId = null;
        AppConfig.mchId = null;
        AppConfig.signKey = null;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static KeyPair keys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Sdk() {
    }
}
