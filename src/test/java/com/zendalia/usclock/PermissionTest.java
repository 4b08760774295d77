/*
 * Launches the app again and again in one test and reads the last permission request Robolectric
 * recorded for each main screen. Launches one to four must ask nothing, and the fifth and sixth
 * must ask for coarse location. After coarse location is granted, the seventh launch must ask
 * nothing.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J17: from the fifth launch on, the main screen asks for coarse location while it is not granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    @Test
    public void fifthAndLaterLaunchesAskForCoarseLocationUntilGranted() {
        // Each launch builds a new main screen, so a null here means that screen made no request,
        // not a leftover from the one before.
        for (int launch = 1; launch <= 4; launch++) {
            assertNull("launch " + launch, shadowOf(TestSupport.launch()).getLastRequestedPermission());
        }
        // The request must name exactly one permission, ACCESS_COARSE_LOCATION.
        ShadowActivity.PermissionsRequest fifth = shadowOf(TestSupport.launch()).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, fifth.requestedPermissions);
        assertNotNull("launch 6", shadowOf(TestSupport.launch()).getLastRequestedPermission());

        // Granting through the application's shadow is what the next launch sees as already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull("launch 7, granted", shadowOf(TestSupport.launch()).getLastRequestedPermission());
    }
}
