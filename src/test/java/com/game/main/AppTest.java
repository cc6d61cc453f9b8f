/*
 * Base for the Robolectric tests. It starts the BackendServer on port 8765 once per class. Before
 * each test it clears the ad loader singletons, waits until the SDK is ready and a config is
 * stored, then builds an Activity. The helpers drive the main looper and count log lines.
 */
package com.game.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.callevex.manager.applovin.BannerLoader;
import com.callevex.manager.applovin.InterLoader;
import com.callevex.manager.applovin.SplashAdLoader;
import com.xy.utils.SpUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Each test runs the app as Robolectric starts it, with the backend stand-in on the manifest's
 * port, once the AppLovin SDK is ready and the config has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Activity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(8765);
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void startApp() throws Exception {
        // The ad loaders are singletons that would outlive the app of an earlier test.
        for (Class<?> loader : new Class<?>[]{BannerLoader.class, InterLoader.class, SplashAdLoader.class}) {
            // Any static field whose type is the loader itself is taken as its instance and set to
            // null, so the next getInstance builds one for this test.
            for (Field field : loader.getDeclaredFields()) {
                if (field.getType() == loader) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The config answer is posted to the main looper, so await must idle it while polling.
        await(() -> CmgameApplication.isinit
                && !SpUtils.getStr(CmgameApplication.mContext, "loginjson").isEmpty());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until condition holds, waiting up to 10 s for other threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 passes with a 10 ms sleep give about 10 s, plus the time spent running the looper.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Runs what the main looper has due within the next seconds. */
    protected static void idle(int seconds) {
        // The paused looper's clock moves forward, so posts delayed up to that many seconds run
        // without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** How many times this line was logged under tag. */
    protected static long logged(String tag, String message) {
        // Only exact message matches are counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    /** How many times this GameAnalytics event was reported. */
    protected static long events(String event) {
        return logged("GameAnalytics", event);
    }
}
