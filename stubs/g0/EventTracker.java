// Stand-in for the AppLog analytics SDK (not served here): keeps the config and logs each event.
package g0;

import org.json.JSONException;
import org.json.JSONObject;

import b0.AnalyticsSdk;

public class EventTracker {
    public static void onPurchase(String orderId, String productId, String productName, int price,
                                  String currency, String paymentType, boolean isSuccess, int quantity) {
        try {
            AnalyticsSdk.onEvent("purchase", new JSONObject().put("orderId", orderId).put("productId", productId)
                    .put("productName", productName).put("price", price).put("currency", currency)
                    .put("paymentType", paymentType).put("isSuccess", isSuccess).put("quantity", quantity));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void onRegister(String method, boolean isSuccess) {
        try {
            AnalyticsSdk.onEvent("register", new JSONObject().put("method", method).put("isSuccess", isSuccess));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
