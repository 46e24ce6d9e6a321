package common;

/**
 * The signed-in user's session with the payment server.
 */
public enum SessionManager {
    INIT;

    public volatile String token;

    public interface LoginRequestResult {
        void onSuccess();

        void onFailure();
    }
}
