package com.lenovo.intermodal.bean;

/**
 * The app's payment result: resultCode 1001 paid, 1002 not.
 */
public interface IPayResultCallback {
    void onPayResult(int resultCode, String resultInfo, String extInfo, String paySerial);
}
