// Stand-in for the Lenovo ID sign-in service (not served here): one local account.
package com.lenovo.lsf.lenovoid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/** Signing in gives the local account a fresh ticket (ST); signing out drops it. */
public class LenovoIDApi {
    private static String st;

    public static void getStDataInfoEx(Activity activity, String realm, final OnSTInfoListener listener,
                                       OnThirdLoginListener thirdLoginListener) {
        st = "ST-" + realm + "-" + UUID.randomUUID();
        final STInfo info = new STInfo(true, st, null);
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinished(info));
    }

    /** The signed-in account's ticket, null when signed out. */
    public static String getCurrentSt(Context context) {
        return st;
    }

    public static boolean setLogout(Context context) {
        st = null;
        return true;
    }
}
