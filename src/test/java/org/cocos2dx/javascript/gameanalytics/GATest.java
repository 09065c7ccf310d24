/*
 * Checks that a design event logs the build and the dimensions set through GA.setCustomDimension:
 * after A, B and other, they read [A, B, C]. Index 1 skips the initialisation line.
 */
package org.cocos2dx.javascript.gameanalytics;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

public class GATest extends AppTestBase {

    @Test
    public void designEventsCarryBuildAndCustomDimensions() {
        GA.setCustomDimension("A");
        GA.setCustomDimension("B");
        GA.setCustomDimension("other");
        GA.trackEvent("boss_win");
        assertEquals("design event boss_win build 1.0.0 dimensions [A, B, C]", logged("GameAnalytics").get(1));
    }
}
