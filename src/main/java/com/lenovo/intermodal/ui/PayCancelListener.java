package com.lenovo.intermodal.ui;

import android.content.DialogInterface;

import account.pay.PayState;

/**
 * Stops the payment's poll when the user cancels the QR dialog.
 */
public class PayCancelListener implements DialogInterface.OnCancelListener {
    public final PayCallback callback;

    public PayCancelListener(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PayState.INIT.reset();
    }
}
