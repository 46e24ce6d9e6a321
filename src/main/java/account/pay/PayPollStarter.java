/*
 * Starts polling the payment status by building a countdown timer, storing it in the shared
 * PayState and starting it. Each tick pauses the timer and sends one status query. A success
 * reports to the callback, marks paying and cancels the timer; a failure stores the status and
 * resumes it. If the countdown runs out without success, the last stored status goes to the
 * callback as an error.
 */
package account.pay;

import android.app.Activity;

import com.lenovo.intermodal.request.PayRequest;

import pay.PayResultCallback;
import selnevik.CountdownTimer;

public class PayPollStarter implements Runnable {
    public final PayState state;
    public final Activity activity;
    public final PayRequest request;
    public final PayResultCallback callback;

    public PayPollStarter(PayState state, Activity activity, PayRequest request,
                          PayResultCallback callback) {
        this.state = state;
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The timer is stored in state.timer before it starts, so the tick, the query callbacks
        // and PayState.reset all reach the same instance; it gets count 60, interval 3 * 1000 and
        // repeat false.
        state.timer = new CountdownTimer(60, 3 * 1000, false) {
            @Override
            public void onTick(int ticksLeft) {
                if (state.timer != null) {
                    //暂停查询，等待返回
                    state.timer.pause();
                }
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

            }

            @Override
            public void onFinish() {
                if (!state.paying) {
                    // If every query failed, the last one wins, e.g. 500 after an unrecognised
                    // payStatus or 400 after a request failure.
                    callback.onError(request.getMchNo(), state.payStatus, "");
                } else {
                    state.paying = false;
                }
            }
        };
        if (state.timer != null) {
            state.timer.start();
        }
    }
}
