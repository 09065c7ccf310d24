// Stand-in for the GameAnalytics SDK under the app's obfuscated names (not served by any registry, and no
// server is reached): it keeps the allowed and current custom dimensions and the build, and logs each design
// event with them once initialised.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class c_2 {
    public static final String TAG = "GameAnalytics";
    private static final List<List<String>> sAllowed = Arrays.asList(null, null, null);
    private static final String[] sCurrent = new String[3];
    private static String sBuild;
    private static boolean sInitialized;

    public static void a(String... values) {
        sAllowed.set(0, Arrays.asList(values));
    }

    public static void b(String... values) {
        sAllowed.set(1, Arrays.asList(values));
    }

    public static void c(String... values) {
        sAllowed.set(2, Arrays.asList(values));
    }

    public static void a(String build) {
        sBuild = build;
    }

    public static void a(Activity activity, String gameKey, String secretKey) {
        sInitialized = true;
        Log.i(TAG, "initialized build " + sBuild + " game key " + gameKey + " dimensions " + sAllowed);
    }

    public static void h(String value) {
        setDimension(0, value);
    }

    public static void i(String value) {
        setDimension(1, value);
    }

    public static void j(String value) {
        setDimension(2, value);
    }

    public static void g(String eventId) {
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
