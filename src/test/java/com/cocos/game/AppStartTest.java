/*
 * Starts the launcher activity with no intent and follows the intent it fires into AppActivity. It
 * checks that the game activity is the one held by both AppActivity._activity and GlobalObject. A
 * Helper.log call with the version, brand and model must then reach the script bridge as a cc.log
 * line. The printed lines trace each step in the test output.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cocos.game.PrivacyPolicy.MainActivity;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.GlobalObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The app's start: the launcher brings up the game's activity. The README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsTheGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The launcher must name AppActivity as its target and finish itself.
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        System.out.println("started: " + main.getClass().getName());

        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        assertSame(game, AppActivity._activity);
        assertSame(game, GlobalObject.getActivity());
        System.out.println("started: " + game.getClass().getName());

        Helper.log("version " + Helper.getVersionName() + " on " + Helper.getBrand() + " " + Helper.getModel());
        // The main looper is idled before the bridge log is read, so work queued on it has run.
        ShadowLooper.idleMainLooper();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG)) {
            System.out.println("game received: " + item.msg);
        }
        // The log line must be the first entry under the bridge's tag, so nothing reached the
        // script before it during start-up.
        assertEquals("cc.log(\"version 1.0.0 on " + android.os.Build.BRAND + " " + android.os.Build.MODEL + "\")",
                ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG).get(0).msg);
    }
}
