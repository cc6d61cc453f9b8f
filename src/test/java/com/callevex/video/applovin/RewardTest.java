/*
 * Checks the AppLovin rewarded container's listener calls, GameAnalytics events and request
 * counts, both for a loaded ad and for a channel with no ids.
 */
package com.callevex.video.applovin;

import static org.junit.Assert.assertEquals;

import com.callevex.manager.AppLovinSdk;
import com.callevex.video.common.VideoADListener;
import com.game.main.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RewardTest extends AppTest {

    private static final String REQUEST = "ad Request RewardedVideo applovin googleplay-rewarded";
    /**
     * The listener calls in order, one entry per call.
     */
    private final List<String> heard = new ArrayList<>();
    private final VideoADListener listener = new VideoADListener() {
        @Override
        public void onReady() {
            heard.add("ready");
        }

        @Override
        public void onReward() {
            heard.add("reward");
        }

        @Override
        public void onNoReward() {
            heard.add("no reward");
        }
    };

    @Test
    public void aLoadedAdIsShownRewardedAndReplaced() {
        AppLovinRewardVideoContainer container = new AppLovinRewardVideoContainer();
        container.loadVideoAD(activity, listener);
        idle(1);
        assertEquals(List.of("ready"), heard);
        container.show();
        idle(1);
        assertEquals(List.of("ready", "reward"), heard);
        assertEquals(1, events("ad Show RewardedVideo applovin googleplay-rewarded"));
        assertEquals(1, events("design Award:ready"));
        // After the reward the container requests a replacement, which makes two requests.
        assertEquals(2, events(REQUEST));

        AppLovinRewardVideoContainer notReady = new AppLovinRewardVideoContainer();
        notReady.loadVideoAD(activity, listener);
        // Showing before the load is done shows nothing and starts another request, so the count
        // goes from 2 to 4.
        notReady.show();
        assertEquals(4, events(REQUEST));
        assertEquals(1, events("ad Show RewardedVideo applovin googleplay-rewarded"));
    }

    @Test
    public void aFailedLoadTellsNoRewardAndRetriesThreeTimes() {
        String channel = AppLovinSdk.TAG;
        // nochannel is absent from adids.json, so every load has empty ids and fails.
        AppLovinSdk.TAG = "nochannel";
        try {
            new AppLovinRewardVideoContainer().loadVideoAD(activity, listener);
            idle(1);
            assertEquals(List.of("no reward"), heard);
            assertEquals(1, events("design Award:fail"));
            // Retries wait 2, 4 and 8 s. After 600 s more there are still four requests, and each
            // failure has reached the listener and recorded Award:fail.
            for (int retry = 1; retry <= 3; retry++) {
                idle(1 << retry);
                assertEquals(1 + retry, events("ad Request RewardedVideo applovin "));
            }
            idle(600);
            assertEquals(4, events("ad Request RewardedVideo applovin "));
            assertEquals(4, events("design Award:fail"));
            assertEquals(4, heard.size());
        } finally {
            AppLovinSdk.TAG = channel;
        }
    }
}
