/*
 * Robolectric tests drive the SDK's public calls against a local PayServer, then check the
 * callback answers and what reached the server, shared preferences or the log. Before each test,
 * Sdk.reset clears the SDK's static singletons and Sdk.server starts a new server and points
 * DebugConfig at it. The SDK answers off the calling thread, so each test polls with
 * Sdk.waitUntil, which idles the main looper between checks, before it asserts.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lenovo.intermodal.api.IntermodalClient;
import com.lenovo.lsf.lenovoid.LenovoIDApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import account.pay.ChannelManager;
import callback.ResultCallback;
import common.AppConfig;
import common.SessionManager;
import paystub.PayServer;
import sdk.bridge.SdkFacade;
import selnevik.PrefsCache;
import selnevik.TaskExecutor;
import testutil.Sdk;

/**
 * The SDK calls (init, login, logout, the channel list, SdkFacade), each from IntermodalClient or
 * SdkFacade against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    PayServer server;
    Activity app;
    /**
     * Callback answers as strings, in arrival order; tests wait on its size and read it by index.
     */
    final List<String> answers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // PrefsCache, SessionManager and AppConfig hold static state, so without this a test would
        // see what the previous one left.
        Sdk.reset();
        // Also sets DebugConfig.serverOverride to this server's URL, so SDK requests reach it.
        server = Sdk.server();
        app = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Turns onSuccess into "ok" and onError into "code msg", for example "40004 unknown merchant
     * M9999".
     */
    IntermodalClient.InitCallback initCallback() {
        return new IntermodalClient.InitCallback() {
            @Override
            public void onSuccess() {
                answers.add("ok");
            }

            @Override
            public void onError(int code, String msg) {
                answers.add(code + " " + msg);
            }
        };
    }

    @Test
    public void doInitAuthorizesSignedAndCachesTheChannels() throws Exception {
        IntermodalClient.doInit(app, "APP01", Sdk.MERCHANT, Sdk.privateKey(), initCallback());
        // Waits for the callback and the cached channel key together, so the asserts below never
        // run before the channel list is stored.
        Sdk.waitUntil(() -> answers.size() == 1 && PrefsCache.prefs.contains("SP_DK_CHANNEL"));
        assertEquals("ok", answers.get(0));
        JSONObject sent = server.last("/authorize").params;
        assertEquals("APP01", sent.getString("appId"));
        // Only checks that a signature was sent, not its value.
        assertFalse(sent.getString("sign").isEmpty());
        // SC_QR is only in the server's dk 0 list, so this shows that list was cached under
        // SP_MD_CHANNEL.
        assertTrue(PrefsCache.prefs.getString("SP_MD_CHANNEL", "").contains("SC_QR"));
        assertTrue(PrefsCache.prefs.getLong("SP_GET_CHANNEL_TIME", 0) > 0);
    }

    @Test
    public void doInitReportsTheServersErrorAndAFailedRequest() {
        // The server knows only merchant M1001, so it answers error 40004, which reaches onError
        // unchanged.
        IntermodalClient.doInit(app, "APP01", "M9999", Sdk.privateKey(), initCallback());
        Sdk.waitUntil(() -> answers.size() == 1);
        assertEquals("40004 unknown merchant M9999", answers.get(0));
        // With the server down, the same call becomes a failed request, expected as code 400.
        server.stop();
        IntermodalClient.doInit(app, "APP01", Sdk.MERCHANT, Sdk.privateKey(), initCallback());
        Sdk.waitUntil(() -> answers.size() == 2);
        assertTrue(answers.get(1).startsWith("400 "));
    }

    @Test
    public void loginGetsTheSessionTokenAndLogsTheLoginOnlyThen() {
        // doInit is not run in this test, so the sign key is set directly.
        AppConfig.signKey = Sdk.privateKey();
        IntermodalClient.login(app, (success, message) -> answers.add(success + " " + message));
        Sdk.waitUntil(() -> SessionManager.INIT.token != null);
        assertTrue(answers.get(0).startsWith("true ST-"));
        assertTrue(server.tokens.contains(SessionManager.INIT.token));
        // substring(5) drops "true ", leaving the token that must match the "st" parameter sent to
        // /session.
        assertEquals(answers.get(0).substring(5), server.last("/session").params.optString("st"));
        // The analytics log is awaited on its own; its first SelneVik entry must be the login
        // event.
        Sdk.waitUntil(() -> !ShadowLog.getLogsForTag("SelneVik").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("SelneVik").get(0).msg.startsWith("event User_action Login"));
    }

    @Test
    public void logoutSignsOut() {
        // Fetches an ST first, so the null check below follows a logout rather than an empty
        // start.
        LenovoIDApi.getStDataInfoEx(app, "pcapp.example", info -> { }, null);
        IntermodalClient.logout(app, (success, message) -> answers.add(success + " " + message));
        Sdk.waitUntil(() -> answers.size() == 1);
        // A successful logout gives an empty message, hence "true ".
        assertEquals("true ", answers.get(0));
        assertNull(LenovoIDApi.getCurrentSt(app));
    }

    @Test
    public void channelListIsFetchedOnceADay() {
        AppConfig.signKey = Sdk.privateKey();
        ChannelManager.INIT.loadChannelsIfStale(app);
        Sdk.waitUntil(() -> PrefsCache.prefs.contains("SP_MD_CHANNEL"));
        int requests = server.received.size();
        ChannelManager.INIT.loadChannelsIfStale(app);
        // Running 100 ms of queued main-looper work gives a second fetch the chance to happen
        // before the count is checked.
        Sdk.advance(100);
        assertEquals(requests, server.received.size());
        // 86400001 ms is one day plus 1 ms, so the stored time is just past the one-day limit and
        // the next call must fetch again.
        PrefsCache.getInstance(app).putLong("SP_GET_CHANNEL_TIME", System.currentTimeMillis() - 86400001L);
        ChannelManager.INIT.loadChannelsIfStale(app);
        Sdk.waitUntil(() -> server.received.size() == requests + 1);
    }

    @Test
    public void failedChannelFetchLeavesTheTimeUnset() {
        server.stop();
        ChannelManager.INIT.loadChannelsIfStale(app);
        // Waits until the executor has finished every task it took, so the failed fetch is over;
        // advance(0) then runs what it posted to the main looper.
        Sdk.waitUntil(() -> TaskExecutor.getInstance().pool.getCompletedTaskCount() == TaskExecutor.getInstance().pool.getTaskCount());
        Sdk.advance(0);
        assertFalse(PrefsCache.prefs.contains("SP_GET_CHANNEL_TIME"));
    }

    @Test
    public void sdkFacadePostsWhileEnabled() throws Exception {
        // A one-element array, because the anonymous callback can capture only an effectively
        // final local.
        final String[] reply = new String[1];
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onError(String errorMsg) {
                reply[0] = "error " + errorMsg;
            }
        };
        assertTrue(SdkFacade.isEnabled(app));
        // The server's /action answer holds actionName and params under "data".
        SdkFacade.postWithParams(app, "https://cloud-rest.example" + PayServer.API + "/action", "open",
                new JSONObject().put("level", 3), callback);
        Sdk.waitUntil(() -> reply[0] != null);
        JSONObject answer = new JSONObject(reply[0]).getJSONObject("data");
        assertEquals("open", answer.getString("actionName"));
        assertEquals(3, answer.getJSONObject("params").getInt("level"));

        SdkFacade.setEnabled(app, false);
        assertFalse(SdkFacade.isEnabled(app));
        int requests = server.received.size();
        SdkFacade.post(app, "https://cloud-rest.example" + PayServer.API + "/action", "open", callback);
        // Checked with no wait, so the disabled post fails at once and sends nothing.
        assertEquals("error SDK disabled", reply[0]);
        assertEquals(requests, server.received.size());
    }
}
