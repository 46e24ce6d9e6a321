package pay;

/**
 * The outcome of a payment query.
 */
public interface PayResultCallback {
    void onSuccess(String merchantNo, String message);

    void onError(String merchantNo, int status, String msg);
}
