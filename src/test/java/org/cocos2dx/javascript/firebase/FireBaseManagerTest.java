/*
 * Checks three cases. A JSON object string logs an event with each key-value pair, the string
 * "null" logs an event without parameters, and a JSON array logs an error and no event.
 */
package org.cocos2dx.javascript.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;

public class FireBaseManagerTest extends AppTestBase {

    @Test
    public void eventsCarryTheirJsonParams() {
        FireBaseManager.firebaseAnalytics("level_end", "{\"level\":\"3\",\"stars\":\"2\"}");
        FireBaseManager.firebaseAnalytics("level_start", "null");
        assertEquals(List.of("event level_end level=3 stars=2", "event level_start"), logged("FirebaseAnalytics"));
    }

    @Test
    public void badJsonSendsNoEvent() {
        FireBaseManager.firebaseAnalytics("level_end", "[\"3\"]");
        assertTrue(logged("FirebaseAnalytics").isEmpty());
        assertTrue(logged("FireBaseManager").contains("unexpected JSON exception"));
    }
}
