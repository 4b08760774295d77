/*
 * Starts MainActivity with VIEW intents whose link path names an action, and checks what each
 * action leaves behind: a purchase-flow log entry, a store page intent or a share chooser. Every
 * link goes through open, and the closing hook ends each screen that a test started.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: the app opened with a link whose first path segment names an action. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    /**
     * TestSupport.start only waits for the clock list. settle then runs two seconds of posted and
     * delayed work, so the link's action has happened before the caller asserts.
     */
    private static MainActivity open(String link) {
        MainActivity main = TestSupport.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        TestSupport.settle();
        return main;
    }

    @Test
    public void upgradeUpdateAndShareLinksStartPurchaseStoreAndChooser() {
        open("https://usclock.example/upgrade");
        assertTrue(DrawerTest.logged("BillingClient", "launchBillingFlow sku=usclock_upgrade"));

        MainActivity update = open("https://usclock.example/update");
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zendalia.usclock", store.getDataString());

        MainActivity share = open("https://usclock.example/share-app");
        DrawerTest.assertShareChooser(share, shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void otherLinksDoNothing() {
        // The action word sits in the second segment here. Only a first segment counts, so nothing
        // starts and no purchase is logged.
        MainActivity main = open("https://usclock.example/other/upgrade");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(DrawerTest.logged("BillingClient", "launchBillingFlow"));
    }
}
