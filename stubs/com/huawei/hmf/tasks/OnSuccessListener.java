// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
