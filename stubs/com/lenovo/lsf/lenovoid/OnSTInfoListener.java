// Stand-in for the Lenovo ID sign-in service (not served here): one local account.
package com.lenovo.lsf.lenovoid;

public interface OnSTInfoListener {
    void onFinished(STInfo stInfo);
}
