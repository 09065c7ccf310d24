// Stand-in for the GameAnalytics SDK (not served by any registry, and no server is reached): it keeps the
// allowed and current custom dimensions and the build, and logs each design event with them once initialised.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class GameAnalytics {
    public static final String TAG = "GameAnalytics";
    private static final List<List<String>> sAllowed = Arrays.asList(null, null, null);
    private static final String[] sCurrent = new String[3];
    private static String sBuild;
    private static boolean sInitialized;

    /**
     * These configure calls are accepted at any time here, where the SDK ignores them after
     * initialisation.
     */
    public static void configureAvailableCustomDimensions01(String... values) {
        sAllowed.set(0, Arrays.asList(values));
    }

    public static void configureAvailableCustomDimensions02(String... values) {
        sAllowed.set(1, Arrays.asList(values));
    }

    public static void configureAvailableCustomDimensions03(String... values) {
        sAllowed.set(2, Arrays.asList(values));
    }

    public static void configureBuild(String build) {
        sBuild = build;
    }

    /**
     * The secret key is ignored and nothing is sent, where the SDK uses the key to sign its
     * requests.
     */
    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        sInitialized = true;
        Log.i(TAG, "initialized build " + sBuild + " game key " + gameKey + " dimensions " + sAllowed);
    }

    public static void setCustomDimension01(String value) {
        setDimension(0, value);
    }

    public static void setCustomDimension02(String value) {
        setDimension(1, value);
    }

    public static void setCustomDimension03(String value) {
        setDimension(2, value);
    }

    public static void addDesignEventWithEventId(String eventId) {
        if (!sInitialized) {
            Log.w(TAG, "not initialized: design event " + eventId + " dropped");
            return;
        }
        Log.i(TAG, "design event " + eventId + " build " + sBuild + " dimensions " + Arrays.toString(sCurrent));
    }

    private static void setDimension(int index, String value) {
        if (sAllowed.get(index) == null || !sAllowed.get(index).contains(value)) {
            Log.w(TAG, "custom dimension 0" + (index + 1) + " value " + value + " is not allowed");
            return;
        }
        sCurrent[index] = value;
    }
}
