/*
 * Tests the helpers under init, login and the channel list directly: RsaSigner, the JSON mapper,
 * LoadChannelRunnable, CountdownTimer and PriorityThreadPool. Sdk.reset runs before each test so
 * shared static state starts afresh.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.bean.PayChannelDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import a2.Base64Codec;
import account.pay.ChannelManager;
import account.pay.LoadChannelRunnable;
import common.AppConfig;
import json.JsonMapper;
import selnevik.CountdownTimer;
import selnevik.PrefsCache;
import selnevik.PriorityTask;
import selnevik.PriorityThreadPool;
import selnevik.RequestParams;
import selnevik.RsaSigner;
import selnevik.TaskPriority;
import testutil.Sdk;

/** The rules that init, login, the channel list and SdkFacade rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
    @Before
    public void start() {
        Sdk.reset();
    }

    @Test
    public void rsaSignerSignsTheSortedStringAndGivesEmptyForABadKey() throws Exception {
        // Keys "0" and "empty" have empty values, and only "a=1&b=2" is verified as the signed
        // text. Entries with empty values are left out and the rest are joined in sorted key
        // order.
        RequestParams params = new RequestParams();
        params.put("0", "");
        params.put("b", "2");
        params.put("empty", "");
        params.put("a", "1");
        String sign = RsaSigner.INIT.sign(params, Sdk.privateKey());
        Signature verify = Signature.getInstance("SHA256withRSA");
        verify.initVerify(Sdk.KEYS.getPublic());
        verify.update("a=1&b=2".getBytes(StandardCharsets.UTF_8));
        assertTrue(verify.verify(Base64Codec.decode(sign)));
        // A string that is not a usable private key gives an empty signature rather than an
        // exception.
        assertEquals("", RsaSigner.INIT.sign(params, "bm90IGEga2V5"));
    }

    @Test
    public void jsonMapperRoundTripsAChannelList() {
        // The output must match the input text exactly, so field order is kept. Setting drawableId
        // to 7 changes nothing in the output, which shows that field is not written.
        String json = "{\"dk\":1,\"channels\":[{\"productCode\":\"ALI_DK\",\"platform\":1},"
                + "{\"productCode\":\"SC\",\"platform\":2}]}";
        PayChannelDataBean bean = (PayChannelDataBean) AppConfig.fromJson(PayChannelDataBean.class, json);
        assertEquals(1, bean.dk);
        assertEquals("SC", bean.channels.get(1).productCode);
        assertEquals(2, bean.channels.get(1).platform);
        bean.channels.get(0).drawableId = 7;
        assertEquals(json, AppConfig.toJson(new JsonMapper(), bean));
    }

    List<String> load(Activity app, String key) {
        List<String> out = new ArrayList<>();
        // The runnable is run on the test thread, and advance(0) lets any callback it posted run
        // before the list is returned. Each channel is recorded as "payType stringId drawableId".
        new LoadChannelRunnable(ChannelManager.INIT, app, key, new ChannelManager.ChannelCallback() {
            @Override
            public void onSuccess(PayChannelDataBean data) {
                for (PayChannelBean c : data.channels) {
                    out.add(c.payType + " " + c.stringId + " " + c.drawableId);
                }
            }

            @Override
            public void onError(String errorMsg) {
                out.add(errorMsg);
            }
        }).run();
        Sdk.advance(0);
        return out;
    }

    @Test
    public void loadChannelRunnableMapsPlatformsAndPayTypeAndReportsALoadError() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // With nothing cached under the key, the callback gets a single load-error message.
        assertEquals(Arrays.asList(app.getString(R.string.com_lenovo_pay_load_error)), load(app, "SP_MD_CHANNEL"));
        String json = "{\"dk\":0,\"channels\":[{\"platform\":0},{\"platform\":1},{\"platform\":2},{\"platform\":5}]}";
        PrefsCache.getInstance(app).putString("SP_MD_CHANNEL", json);
        PrefsCache.getInstance(app).putString("SP_DK_CHANNEL", json);
        // Platforms 0, 1 and 2 map to the weixin, ali and QR text and icon, and platform 5 gets 0
        // for both. payType is 0 under the MD key.
        assertEquals(Arrays.asList(
                "0 " + R.string.com_lenovo_pay_type_weixin + " " + R.drawable.com_lenovo_pay_icon_weixin,
                "0 " + R.string.com_lenovo_pay_type_ali + " " + R.drawable.com_lenovo_pay_icon_ali,
                "0 " + R.string.com_lenovo_pay_type_qr + " " + R.drawable.com_lenovo_pay_icon_qr,
                "0 0 0"), load(app, "SP_MD_CHANNEL"));
        // The same JSON, with dk 0, stored under the DK key gives payType 1, so payType follows
        // the key rather than the dk field.
        assertEquals("1 0 0", load(app, "SP_DK_CHANNEL").get(3));
    }

    @Test
    public void countdownTimerTicksPausesResumesAndFinishesOnCancel() {
        List<String> out = new ArrayList<>();
        // Three ticks, 1000 ms apart, counting down from 2. After 1000 ms "tick 2" fires, a pause
        // holds through 5000 ms, and after resuming, 2000 ms gives "tick 1", "tick 0" and
        // "finish".
        CountdownTimer timer = new CountdownTimer(3, 1000, false) {
            @Override
            public void onTick(int left) {
                out.add("tick " + left);
            }

            @Override
            public void onFinish() {
                out.add("finish");
            }
        };
        timer.start();
        Sdk.advance(1000);
        timer.pause();
        Sdk.advance(5000);
        assertEquals(Arrays.asList("tick 2"), out);
        timer.resume();
        Sdk.advance(2000);
        assertEquals(Arrays.asList("tick 2", "tick 1", "tick 0", "finish"), out);

        out.clear();
        // The timer can be started again and begins at 2 once more. Two cancels after one tick
        // still call onFinish only once.
        timer.start();
        Sdk.advance(1000);
        timer.cancel();
        timer.cancel();
        Sdk.advance(5000);
        assertEquals(Arrays.asList("tick 2", "finish"), out);
    }

    @Test
    public void priorityThreadPoolRunsByPriorityThenSequence() throws Exception {
        // One worker thread: the first HIGH task blocks it on the latch, so the other four tasks
        // wait in the queue and are ordered there.
        PriorityThreadPool pool = new PriorityThreadPool(1);
        CountDownLatch blocker = new CountDownLatch(1);
        List<String> order = new ArrayList<>();
        pool.execute(new PriorityTask(TaskPriority.HIGH, () -> {
            try {
                blocker.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }));
        for (String name : new String[] {"low", "normal1", "high", "normal2"}) {
            // The priority comes from the name with its digits removed, upper-cased, so "normal1"
            // and "normal2" are both NORMAL.
            TaskPriority priority = TaskPriority.valueOf(name.replaceAll("\\d", "").toUpperCase());
            pool.execute(new PriorityTask(priority, () -> order.add(name)));
        }
        blocker.countDown();
        pool.shutdown();
        // Shutdown lets the queued tasks finish, and awaitTermination waits for them before the
        // single worker's list is read. Equal priorities keep their submission order.
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("high", "normal1", "normal2", "low"), order);
    }
}
