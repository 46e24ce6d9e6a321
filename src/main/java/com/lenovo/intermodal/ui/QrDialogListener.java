/*
 * Dialog callback for the QR dialog that keeps the PayCallback which created it.
 */
package com.lenovo.intermodal.ui;

import callback.DialogCallback;

public class QrDialogListener implements DialogCallback {

    public final PayCallback callback;

    public QrDialogListener(PayCallback payCallback) {
        this.callback = payCallback;
    }
}
