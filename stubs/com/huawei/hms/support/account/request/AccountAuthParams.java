// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false, false);

    public final boolean id;
    public final boolean profile;

    public AccountAuthParams(boolean id, boolean profile) {
        this.id = id;
        this.profile = profile;
    }
}
