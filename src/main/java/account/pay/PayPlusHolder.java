/*
 * Single process-wide slot for one PayPlusCallBack, null until assigned.
 */
package account.pay;

import com.lenovo.intermodal.api.PayPlusCallBack;

public enum PayPlusHolder {
    INIT;

    public PayPlusCallBack payCallback;
}
