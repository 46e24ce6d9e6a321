/*
 * Handles the order outcome for one pay-button tap. Success and failure both dismiss the loading
 * dialog, and failure also shows an error toast. A QR-code outcome shows the code in a QrDialog
 * and starts polling the order state through the activity's query.
 */
package com.lenovo.intermodal.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.Toast;

import widget.QrDialog;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.api.PayPlusCallBack;

import core.PayManager;

public class PayCallback extends PayPlusCallBack {

    public final PayButtonClickListener listener;

    public PayCallback(PayButtonClickListener payButtonClickListener) {
        this.listener = payButtonClickListener;
    }

    @Override
    public void onSucess(String orderId, String resultInfo, String rawResult) {
        super.onSucess(orderId, resultInfo, rawResult);
        PayManager.INIT.dismiss();
    }

    @Override
    public void onFailed(String orderId, String code, String message) {
        super.onFailed(orderId, code, message);
        PayManager.INIT.dismiss();
        // 支付页面提示支付出错
        Toast.makeText(listener.activity, R.string.com_lenovo_lsf_pay_charge_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackQR(String orderId, Bitmap qrCode) { // 二维码
        super.onBackQR(orderId, qrCode);
        Dialog qrDialog = new QrDialog(listener.activity, qrCode, new QrDialogListener(this));//dialog 显示二维码支付界面
        qrDialog.show();
        // Polling starts while the dialog is still showing, so the result can arrive without the
        // user closing it. The loading dialog is dismissed only after query has been called.
        listener.activity.query(listener.activity.request); //调用支付查询接口
        PayManager.INIT.dismiss();

        // Cancelling the dialog goes to a PayCancelListener that is given this callback.
        qrDialog.setOnCancelListener(new PayCancelListener(this));
    }
}
