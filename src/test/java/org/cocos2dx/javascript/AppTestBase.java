/*
 * Gives each test a freshly started app and helpers to read what was logged. Before each test, the
 * singletons of GuestIdHelper and BillingManager are cleared by reflection, so the activity start
 * builds new ones. The log helpers drain the main looper first, so work that was posted is
 * counted. scriptsOf clears the log first, so it returns only the scripts one call produces.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.GuestId.GuestIdHelper;
import org.cocos2dx.javascript.iab.BillingManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as it starts on a device. Its singletons outlive a test in the sandbox, so each starts anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        // The field names must match the private static fields of those classes; ReflectionHelpers
        // fails the setup if a field is missing.
        ReflectionHelpers.setStaticField(GuestIdHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(BillingManager.class, "instance", null);
        activity = AppHost.startApp();
    }

    /** What was logged under tag, after the main looper has run what was posted to it. */
    protected static List<String> logged(String tag) {
        shadowOf(getMainLooper()).idle();
        // Returns every message under the tag since the last ShadowLog.reset, not only the newest
        // ones.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The scripts sent to the game's JS. */
    protected static List<String> scripts() {
        return logged(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The scripts sent to the game's JS from what call starts. */
    protected static List<String> scriptsOf(Runnable call) {
        // Drained before the reset, so work posted before the call is logged and then discarded
        // instead of being counted as the call's.
        scripts();
        ShadowLog.reset();
        call.run();
        return scripts();
    }
}
