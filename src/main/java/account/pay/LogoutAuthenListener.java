/*
 * Forwards a logout result unchanged to an IntermodalClient.LogoutCallback, which must be non-null
 * because it is called without a check.
 */
package account.pay;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.lsf.lenovoid.OnAuthenListener;

public final class LogoutAuthenListener implements OnAuthenListener {

    public final IntermodalClient.LogoutCallback callback;

    public LogoutAuthenListener(IntermodalClient.LogoutCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onFinished(boolean success, String message) {
        callback.onFinished(success, message);
    }
}
