// Stand-in for the Lenovo ID sign-in service (not served here): one local account.
package com.lenovo.lsf.lenovoid;

public interface OnAuthenListener {
    void onFinished(boolean success, String message);
}
