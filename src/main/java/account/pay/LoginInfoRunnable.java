/*
 * Asks the account library for service-ticket data and routes the outcome to an optional
 * OnAuthenListener through StInfoListener.
 */
package account.pay;

import android.app.Activity;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnAuthenListener;

public class LoginInfoRunnable  implements Runnable{
    public final OnAuthenListener authenListener;
    public final Activity activity;

    public LoginInfoRunnable(ThirdPartyLoginHolder holder, OnAuthenListener authenListener, Activity activity) {
        this.authenListener = authenListener;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The wrapper lets authenListener be null; in that case the outcome is dropped.
        OnAuthenListener auth = new OnAuthenListener() {

            @Override
            public void onFinished(boolean success, String message) {
                if (authenListener != null) {
                    authenListener.onFinished(success, message);
                }
            }
        };
        // The shared ThirdPartyLoginHolder.INIT supplies the third-party listener, not the holder
        // passed to the constructor.
        ThirdPartyLoginHolder holder = ThirdPartyLoginHolder.INIT;
        LenovoIDApi.getStDataInfoEx(activity,
                "pcapp.example", new StInfoListener(holder, auth), holder.listener);
    }
}
