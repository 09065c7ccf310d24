/*
 * Checks what starting the app does, by reading what was logged: a Firebase token of 36 hex digits
 * and dashes, GameAnalytics started with the manifest's build, the ad SDK started, and a
 * permission request carrying GuestIdHelper's request code.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2dx.javascript.GuestId.GuestIdHelper;
import org.junit.Test;

public class AppActivityTest extends AppTestBase {

    @Test
    public void startSetsUpAnalyticsAdsAndAsksForStorage() {
        assertTrue(logged("FireBaseManager").get(0).matches("token=[-0-9a-f]{36}"));
        assertTrue(logged("GameAnalytics").get(0).startsWith("initialized build 1.0.0 game key YOUR_GAME_KEY"));
        assertTrue(logged("UPAdsSdk").contains("init UPAdsGlobalZoneForeign"));
        assertEquals(GuestIdHelper.READ_WRITE_GUEST_ID, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
