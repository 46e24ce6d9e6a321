// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String unionId;

    public AuthAccount(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
