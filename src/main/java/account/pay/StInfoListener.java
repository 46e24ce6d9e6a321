/*
 * Reduces the account library's ticket result to a success flag and one string, which is the
 * ticket on success or the error code otherwise, and passes both to an OnAuthenListener.
 */
package account.pay;

import com.lenovo.lsf.lenovoid.OnAuthenListener;
import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;

public class StInfoListener  implements OnSTInfoListener {

    public final OnAuthenListener listener;

    public StInfoListener(ThirdPartyLoginHolder holder, OnAuthenListener auth) {
        this.listener = auth;
    }

    @Override
    public void onFinished(STInfo stInfo) {
        boolean success = stInfo.isStinfo();
        String msg = success ? stInfo.getSt() : stInfo.getErrorCode();

        listener.onFinished(success, msg);
    }

}
