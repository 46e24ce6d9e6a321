// Stand-in for the Cocos engine's JS bridge: the game's script side. Each script it is handed is
// logged under the tag "CocosScript", so a run can read what the game received.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosScript";

    public static int evalString(String script) {
        Log.i(TAG, script);
        return 0;
    }
}
