// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Billing that answers unpaid: no owned purchases, and an order that the store has not signed.
 * A paid result reaches the app only through a result intent that a test builds itself.
 */
public class IapClient {
    /** When a test sets it, isEnvReady fails with it. */
    public static Exception envNotReady;

    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(envNotReady == null ? new IsEnvReadyResult() : null, envNotReady);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(), new ArrayList<>()), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        String order;
        try {
            order = new JSONObject().put("productId", req.productId).put("productName", req.productName)
                    .put("price", req.amount).put("currency", req.currency)
                    .put("developerPayload", req.developerPayload).toString();
        } catch (JSONException e) {
            return new Task<>(null, e);
        }
        return new Task<>(new PurchaseIntentResult(order, ""), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        return new Task<>(new ConsumeOwnedPurchaseResult(), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
