/*
 * Tests GuestIdHelper's storage-permission flow, starting from the request the activity makes at
 * start. Without the permission, the id reads as "nopermission", and setting it fails and asks
 * again; after a grant, a set id can be read back. After a denial, a dialog points to the
 * settings. Its negative button leads to a second dialog, and that dialog's positive button opens
 * the app details settings. Coming back from there makes a fresh request.
 */
package org.cocos2dx.javascript.GuestId;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.cocos2dx.javascript.AppHost;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class GuestIdHelperTest extends AppTestBase {

    @Test
    public void guestIdIsKeptOnceStorageIsGranted() {
        // Kept so the failed set below can be shown to ask anew; assertNotSame compares the
        // request objects, not their contents.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals("nopermission", GuestIdHelper.getGuestId());
        assertFalse(GuestIdHelper.setGuestId("p-1234"));
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());

        // The grant answers the newest request, which is the one the failed set made.
        AppHost.answerPermissionRequest(activity, true);
        assertTrue(GuestIdHelper.setGuestId("p-1234"));
        assertEquals("p-1234", GuestIdHelper.getGuestId());
    }

    @Test
    public void storageRefusedForGoodLeadsToTheAppSettings() {
        AppHost.answerPermissionRequest(activity, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Configure in settings to allow the game Storage access", shadowOf(dialog).getTitle());

        // The click's work is posted, so the looper is drained before the latest dialog is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Even a cancelled result from the settings screen must lead to a new request with
        // READ_WRITE_GUEST_ID.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(GuestIdHelper.READ_WRITE_GUEST_ID, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
