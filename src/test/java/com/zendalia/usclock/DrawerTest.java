/*
 * Taps the Rate, Share, Support and Upgrade items of MainActivity's navigation drawer and checks
 * the intent or log entry that each produces. logged and assertShareChooser are shared with
 * DeepLinkTest, so both the drawer and deep links are held to the same share and purchase results.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** J12: the drawer's Rate, Share, Support and Upgrade items. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @After
    public void closeActivities() {
        TestSupport.closeActivities();
    }

    /**
     * Scans the log entries Robolectric captured for the tag. A match must start with start and
     * contain every part. With no parts, allMatch over an empty stream is true, so a prefix alone
     * is enough: "launchBillingFlow sku=usclock_upgrade" matches "launchBillingFlow".
     */
    static boolean logged(String tag, String start, String... parts) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start)
                && Arrays.stream(parts).allMatch(log.msg::contains));
    }

    /** Checks the chooser that sharing the app starts. */
    static void assertShareChooser(MainActivity main, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real intent in EXTRA_INTENT. The SEND intent and its shared text are
        // read from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.share_app_link), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(logged("FirebaseAnalytics", "logEvent share", "item_id=share_app"));
    }

    @Test
    public void rateShareSupportAndUpgradeStartTheirIntentsAndPurchaseFlow() {
        MainActivity main = TestSupport.launch();
        NavigationView drawer = main.findViewById(R.id.nav_view);

        // performIdentifierAction with flags 0 fires the item's selection handling as a tap on
        // that drawer item would.
        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zendalia.usclock", rate.getDataString());

        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertShareChooser(main, shadowOf(main).getNextStartedActivity());

        drawer.getMenu().performIdentifierAction(R.id.nav_support, 0);
        Intent support = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("http://support.clockapp.example", support.getDataString());

        // nav_subscription is the Upgrade item. Its only checked effect is the purchase-flow log
        // line.
        drawer.getMenu().performIdentifierAction(R.id.nav_subscription, 0);
        assertTrue(logged("BillingClient", "launchBillingFlow sku=usclock_upgrade"));
    }
}
