package pay;

/**
 * The outcome of a payment query.
 */
public interface PayResultCallback {
    void onSuccess(String merchantNo, String orderNo);

    void onError(String merchantNo, int status, String msg);
}
