// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
