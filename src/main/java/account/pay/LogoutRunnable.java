/*
 * Performs the logout on the thread that runs it, then delivers the boolean result to the listener
 * on the main thread with an empty message.
 */
package account.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnAuthenListener;

public class LogoutRunnable implements Runnable {
    public final Context context;
    public final OnAuthenListener listener;

    public LogoutRunnable(ThirdPartyLoginHolder holder, Context context, OnAuthenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // success is final so the posted Runnable can read it later.
        final boolean success = LenovoIDApi.setLogout(context);
        //回调在主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(success, "");
            }
        });
    }
}
