// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean id;
    private boolean profile;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        id = params.id;
        profile = params.profile;
    }

    public AccountAuthParamsHelper setId() {
        id = true;
        return this;
    }

    public AccountAuthParamsHelper setProfile() {
        profile = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(id, profile);
    }
}
