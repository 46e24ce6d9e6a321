// Stand-in for the Lenovo ID sign-in service (not served here): one local account.
package com.lenovo.lsf.lenovoid;

public class STInfo {
    private final boolean stinfo;
    private final String st;
    private final String errorCode;

    public STInfo(boolean stinfo, String st, String errorCode) {
        this.stinfo = stinfo;
        this.st = st;
        this.errorCode = errorCode;
    }

    public boolean isStinfo() {
        return stinfo;
    }

    public String getSt() {
        return st;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
