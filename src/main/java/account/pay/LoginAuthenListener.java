/*
 * Passes a login result on to the caller and, on success, starts a session request in the
 * background; a successful session request is logged as a Login event with the device ID.
 */
package account.pay;

import android.app.Activity;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.lsf.lenovoid.OnAuthenListener;

import device.DeviceInfo;
import selnevik.TaskExecutor;
import selnevik.TaskPriority;
import common.AppConfig;
import common.SessionManager;
import common.SessionRunnable;

public final class LoginAuthenListener implements OnAuthenListener {
    public final IntermodalClient.LoginCallback callback;
    public final Activity activity;

    public LoginAuthenListener(IntermodalClient.LoginCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean success, String message) {
        // The caller is told before the session request is queued, so it hears about the login
        // whether or not the session step later succeeds.
        callback.onFinished(success, message);
        if (success) {
            SessionManager.LoginRequestResult requestResult = new SessionManager.LoginRequestResult() {
                @Override
                public void onSuccess() {
                    AppConfig.logEvent("User_action", "Login", DeviceInfo.getDeviceId(activity));
                }

                @Override
                public void onFailure() {
                    //不处理
                }
            };
            // SessionRunnable runs on the TaskExecutor at HIGH priority and reports through
            // requestResult.
            TaskExecutor.getInstance().execute(TaskPriority.HIGH,
                    new SessionRunnable(SessionManager.INIT, activity, requestResult));
        }
    }
}
