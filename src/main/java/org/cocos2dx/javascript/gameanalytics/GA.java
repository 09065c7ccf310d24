/*
 * Sets up GameAnalytics once in init, which declares three custom dimensions, tags the build with
 * the app version name and starts the SDK; setCustomDimension and trackEvent forward to the SDK
 * and depend on init having run.
 */
package org.cocos2dx.javascript.gameanalytics;

import com.gameanalytics.sdk.GameAnalytics;

import org.cocos2dx.javascript.AppActivity;

public class GA {

    public static final String TAG = "GA";

    private static AppActivity mAppActivity;

    public static void init() {
        mAppActivity = AppActivity.getInstance();

        GameAnalytics.configureAvailableCustomDimensions01(new String[] {"A"});
        GameAnalytics.configureAvailableCustomDimensions02("B");
        GameAnalytics.configureAvailableCustomDimensions03("C");


        GameAnalytics.configureBuild(AppActivity.getVersionName());
        GameAnalytics.initializeWithGameKey(mAppActivity, "YOUR_GAME_KEY", "YOUR_SECRET_KEY");
    }

    /**
     * "A" and "B" set dimensions 01 and 02; any other string sets dimension 03 to "C".
     */
    public static void setCustomDimension(String str) {
        if (str.equals("A")) {
            GameAnalytics.setCustomDimension01(str);
        } else if (str.equals("B")) {
            GameAnalytics.setCustomDimension02(str);
        } else {
            GameAnalytics.setCustomDimension03("C");
        }
    }

    public static void trackEvent(String event) {
        GameAnalytics.addDesignEventWithEventId(event);
    }
}
