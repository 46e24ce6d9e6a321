package com.lenovo.intermodal.api;

import android.graphics.Bitmap;

/**
 * What a created trade leads to: an H5 page's result, a failure, or a QR code to show.
 */
public abstract class PayPlusCallBack {
    public void onSucess(String orderId, String resultInfo, String rawResult) {
    }

    public void onFailed(String orderId, String code, String message) {
    }

    public void onBackQR(String orderId, Bitmap qrCode) {
    }
}
