// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** Succeeds only for a sign-in screen result that carries the account's "unionId". */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String unionId = data == null ? null : data.getStringExtra("unionId");
        if (unionId == null) {
            return new Task<>(null, new ApiException(new Status(AccountAuthService.SIGN_IN_REQUIRED, null)));
        }
        return new Task<>(new AuthAccount(unionId), null);
    }
}
