/*
 * A CountdownTimer subclass that polls the payment status once per tick through
 * PayState.queryStatus and records the outcome in the shared PayState. A successful query reports
 * to the callback, sets paying and cancels state.timer. A failed query stores its status and
 * resumes state.timer. If the countdown ends without success, the last stored status is reported
 * as an error.
 */
package account.pay;

import android.app.Activity;

import com.lenovo.intermodal.request.PayRequest;

import pay.PayResultCallback;
import selnevik.CountdownTimer;

public class PayCountdownTask extends CountdownTimer {

    public final PayState state;
    public final Activity activity;
    public final PayRequest request;
    public final PayResultCallback callback;

    public PayCountdownTask(PayState state, int count, long interval,
                            boolean repeat, Activity activity, PayRequest request,
                            PayResultCallback callback) {
        super(count, interval, repeat);
        this.state = state;
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onTick(int ticksLeft) {
        PayState.queryStatus(state, activity, request, new PayResultCallback() {

            @Override
            public void onSuccess(String merchantNo, String message) {
                callback.onSuccess(merchantNo, message);
                state.paying = true;
                if (state.timer != null) {
                    //支付成功，停止查询
                    state.timer.cancel();
                }
            }

            @Override
            public void onError(String merchantNo, int status, String msg) {
                state.payStatus = status;
                if (state.timer != null) {
                    //恢复查询
                    state.timer.resume();
                }
            }
        });
        if (state.timer != null) {
            //暂停查询，等待返回
            state.timer.pause();
        }

    }

    @Override
    public void onFinish() {
        // A success seen during the countdown means the finish is not an error, and paying is
        // cleared so the next poll starts from false. Otherwise the last status is sent, e.g. 400
        // after a failed request.
        if (!state.paying) {
            callback.onError(request.getMchNo(), state.payStatus, "");
        } else {
            state.paying = false;
        }
    }
}
