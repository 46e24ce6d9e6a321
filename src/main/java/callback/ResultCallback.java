package callback;

/**
 * The answer to an SdkFacade post: the server's reply, or why there is none.
 */
public interface ResultCallback {
    void onSuccess(String response);

    void onError(String errorMsg);
}
