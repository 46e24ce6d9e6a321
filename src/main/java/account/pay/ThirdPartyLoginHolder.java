/*
 * Single shared constant whose listener, passed to the login call, ignores any chosen third-party
 * platform.
 */
package account.pay;

import com.lenovo.lsf.lenovoid.OnThirdLoginListener;

public enum ThirdPartyLoginHolder {
    INIT;

    public OnThirdLoginListener listener = new OnThirdLoginListener() {
        @Override
        public void chooseThridPlatform(String platform) {
        }
    };
}
