/*
 * Application subclass whose only behaviour is a static tracking call that needs no instance.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

public class GlobalApplication extends Application {
    private static final String TAG = "GlobalApplication";

    // No attribution SDK is named by the game's code: the event token is recorded in the log.
    public static void trackEvent(String eventToken) {
        Log.d(TAG, "trackEvent " + eventToken);
    }
}
