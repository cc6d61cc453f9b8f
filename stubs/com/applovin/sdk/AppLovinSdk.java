// Stand-in for the AppLovin SDK's start-up (the ad service is not served by any registry reached
// here): it reports initialised on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        /**
         * This takes no argument here, while the SDK passes an AppLovinSdkConfiguration.
         */
        void onSdkInitialized();
    }

    public static void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSdkInitialized);
    }
}
