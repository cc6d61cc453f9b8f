/*
 * Runs one scripted session on top of the normal app start and prints what each step leaves. That
 * covers log lines, the banner container's state, listener calls and the hidden menu's items. It
 * asserts nothing, so its output is only for reading.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callevex.manager.AppLovinSdk;
import com.callevex.manager.AppLovinSplashSdk;
import com.callevex.manager.ISdk;
import com.callevex.video.applovin.AppLovinRewardVideoContainer;
import com.callevex.video.common.VideoADListener;
import com.xy.customview.ViewUtils;
import com.xy.httpreq.HttpjsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The README's start: plays the game's part once. Robolectric starts CmgameApplication, AppTest
 * the backend stand-in; each call's log lines, records and listener calls are printed.
 */
public class StartExample extends AppTest {

    @BeforeClass
    public static void printLogs() {
        // Set before any test runs, so the log lines from app start are printed too.
        ShadowLog.stream = System.out;
    }

    private static void call(String name, Runnable call) {
        System.out.println("== " + name);
        call.run();
        // The 5 s idle lets the step's delayed ad callbacks print before the next step's header.
        idle(5);
    }

    private static String holds(ViewGroup container) {
        View child = container.getChildAt(0);
        // Only the first child is described, for example "container holds 1 view(s): MaxAdView,
        // visible".
        return "container holds " + container.getChildCount() + " view(s)" + (child == null ? ""
                : ": " + child.getClass().getSimpleName() + (child.getVisibility() == View.VISIBLE ? ", visible" : ", gone"));
    }

    @Test
    public void play() throws Exception {
        // serverVersion is read from the decoded config, so 0 here means the config did not decode
        // or lacks that key.
        System.out.println("== started: channel " + AppLovinSdk.TAG + ", SDK ready " + CmgameApplication.isinit
                + ", serverVersion " + HttpjsonUtils.getInstance().getInt("serverVersion") + ", ads on " + CmgameApplication.ismob);
        FrameLayout banner = new FrameLayout(activity);
        activity.setContentView(banner);
        ISdk sdk = AppLovinSdk.getInstance();
        call("AppLovinSdk.init", () -> sdk.init(activity));
        call("showBanner", () -> sdk.showBanner(banner));
        System.out.println(holds(banner));
        call("closeBanner", () -> sdk.closeBanner(banner));
        System.out.println(holds(banner));
        call("loadSpot", sdk::loadSpot);
        call("showSpot", () -> sdk.showSpot(banner));
        // The showSpot just before makes this first splash skip; the next call shows one.
        call("showSplash (skipped once after a spot)", () -> sdk.showSplash(banner));
        call("showSplash", () -> sdk.showSplash(banner));
        ISdk splashSdk = AppLovinSplashSdk.getInstance();
        call("AppLovinSplashSdk.init", () -> splashSdk.init(activity));
        // This SDK shows an app-open ad at the spot instead of an interstitial.
        call("AppLovinSplashSdk.showSpot", () -> splashSdk.showSpot(banner));

        AppLovinRewardVideoContainer video = new AppLovinRewardVideoContainer();
        call("rewarded loadVideoAD", () -> video.loadVideoAD(activity, new VideoADListener() {
            @Override
            public void onReady() {
                System.out.println("listener: onReady");
            }

            @Override
            public void onReward() {
                System.out.println("listener: onReward");
            }

            @Override
            public void onNoReward() {
                System.out.println("listener: onNoReward");
            }
        }));
        // Runs after the load step's 5 s idle, by which time onReady has printed if the load
        // worked.
        call("rewarded show", video::show);

        call("ViewUtils.setAuditview and six taps", () -> {
            ViewUtils.setAuditview(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The tap target is the first child of the last view added to the content frame.
            View target = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
            for (int tap = 0; tap < 6; tap++) {
                target.performClick();
            }
        });
        // Six taps open the menu dialog; its items are printed without choosing one.
        System.out.println("menu: " + Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        // One more second lets background record requests reach the backend and log before the
        // test ends.
        Thread.sleep(1000);
    }
}
