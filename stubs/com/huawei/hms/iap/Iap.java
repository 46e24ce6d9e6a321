// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
