package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cocos.game.PrivacyPolicy.MainActivity;
import com.cocos.lib.CocosJavascriptJavaBridge;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as a player does (with a deep link) and reads what the game's script got. */
public abstract class BridgeTestBase {
    protected AppActivity game;

    @Before
    public void launch() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dxjld://open?room=42&from=share"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        game = Robolectric.buildActivity(AppActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(game).clearNextStartedActivities();
        ShadowLog.clear();
    }

    /** The scripts the game has received so far. */
    protected static List<String> scripts() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) {
            out.add(item.msg);
        }
        return out;
    }
}
