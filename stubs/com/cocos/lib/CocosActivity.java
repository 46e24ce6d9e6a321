// Stand-in for the Cocos engine's game activity (com.cocos.lib). Not the engine: a plain Activity
// that makes GlobalObject.getActivity() answer with itself, so the game bridge can run.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalObject.activity = this;
    }
}
