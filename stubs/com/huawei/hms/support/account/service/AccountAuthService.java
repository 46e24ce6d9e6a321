// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

/** Sign-in with no HUAWEI account on this machine: silent sign-in fails. */
public class AccountAuthService {
    /** The status of a silent sign-in with no signed-in account. */
    public static final int SIGN_IN_REQUIRED = 2001;

    public Task<AuthAccount> silentSignIn() {
        return new Task<>(null, new ApiException(new Status(SIGN_IN_REQUIRED, getSignInIntent())));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn");
    }
}
