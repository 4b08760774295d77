/*
 * Starts MapsActivity from an explicit intent and waits until the map's content description
 * reports the camera position and the Sydney marker.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: the maps screen, started by an explicit intent, shows Sydney. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    @Test
    public void explicitIntentShowsAMarkerInSydneyWithTheCameraOnIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class);
        // resolveActivity returns null for an activity the manifest does not declare, so this
        // fails before any activity is built.
        assertNotNull("registered in the manifest", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0));
        MapsActivity maps = TestSupport.setup(MapsActivity.class, intent).get();

        // The description is set once the map is ready, after posted work. It is polled until it
        // names Sydney, then compared exactly.
        TestSupport.waitFor("the marker", () -> maps.findViewById(R.id.map).getContentDescription() != null
                && maps.findViewById(R.id.map).getContentDescription().toString().contains("Sydney"));
        assertEquals("Map at -34.0, 151.0\nMarker in Sydney", maps.findViewById(R.id.map).getContentDescription().toString());
    }
}
