/*
 * Checks three permission helpers of Constants (camera, read storage, write storage) against a
 * UserActivity host in three states. A granted permission returns true without asking; a denied
 * one returns false and is requested at once; a denied one with a rationale flagged returns false
 * and is requested only after the user confirms a dialog. CHECKS and PERMISSIONS are paired by
 * index, so their order must match.
 */
package com.ixbebex.arya3.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.ixbebex.arya3.screens.user.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final List<Predicate<Context>> CHECKS = List.of(
            Constants::checkPermission, Constants::checkPermission_storage, Constants::checkPermission_write);

    private static Activity screen() {
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    private static void assertRequested(String permission, Activity activity) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {permission}, request.requestedPermissions);
        // Every helper is expected to use this same request code, whichever permission it asks
        // for.
        assertEquals(Constants.MY_PERMISSIONS_REQUEST_WRITE_CALENDAR, request.requestCode);
    }

    @Test
    public void grantedPermissionPassesWithoutAsking() {
        for (int i = 0; i < CHECKS.size(); i++) {
            // A fresh activity each round keeps the previous round's request from being read as
            // this one's.
            Activity activity = screen();
            // Granting on the application's shadow makes the check see the permission as held.
            shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS[i]);

            assertTrue(PERMISSIONS[i], CHECKS.get(i).test(activity));
            assertNull(PERMISSIONS[i], shadowOf(activity).getLastRequestedPermission());
        }
    }

    @Test
    public void deniedPermissionIsRequestedAtOnce() {
        for (int i = 0; i < CHECKS.size(); i++) {
            Activity activity = screen();

            assertFalse(PERMISSIONS[i], CHECKS.get(i).test(activity));
            assertRequested(PERMISSIONS[i], activity);
        }
    }

    @Test
    public void deniedPermissionWithRationaleAsksThroughTheDialog() {
        for (int i = 0; i < CHECKS.size(); i++) {
            Activity activity = screen();
            // With a rationale flagged, the helper is expected to show an explanation dialog first
            // and to make the request only from its positive button.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[i], true);

            assertFalse(PERMISSIONS[i], CHECKS.get(i).test(activity));
            assertNull(PERMISSIONS[i], shadowOf(activity).getLastRequestedPermission());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Permission necessary", shadowOf(dialog).getTitle());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The button's listener runs through the main looper, so the request appears only
            // after idling.
            shadowOf(Looper.getMainLooper()).idle();
            assertRequested(PERMISSIONS[i], activity);
        }
    }
}
