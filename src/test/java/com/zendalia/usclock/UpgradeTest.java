/*
 * Checks that MainActivity's upgrade menu item and its stored upgrade flag follow the purchases
 * found each time the screen resumes. The test starts the splash screen and builds MainActivity
 * from the intent that screen asked to start. It keeps the activity controller so it can pause and
 * resume the same screen between purchase changes. The purchase list in TestPurchases is shared
 * static state, so it is emptied after each test along with the open activities.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.TestPurchases;
import com.google.android.material.navigation.NavigationView;
import com.zendalia.usclock.service.UserPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J14: every resume reads the purchases; buying the product marks the user upgraded. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @After
    public void clearPurchases() {
        TestSupport.closeActivities();
        TestPurchases.clear();
    }

    /**
     * Menu.findItem returns null for an id it lacks, so a drawer without the subscription entry
     * fails here with a NullPointerException rather than a false result.
     */
    private static boolean upgradeItemVisible(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_subscription).isVisible();
    }

    @Test
    public void purchaseOfTheProductFoundOnResumeHidesUpgrade() throws Exception {
        // Started like TestSupport.launch(), keeping the controller to leave and come back.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The splash screen's shadow records the intent it asked to start without starting it, and
        // that same intent is handed to MainActivity below.
        Intent next = shadowOf(TestSupport.setup(SplashScreenActivity.class, launcher).get()).getNextStartedActivity();
        ActivityController<MainActivity> controller = TestSupport.setup(MainActivity.class, next);
        MainActivity main = controller.get();
        TestSupport.settle();
        assertTrue(upgradeItemVisible(main));
        assertFalse(UserPreference.isUserUpgrade(main));

        // A purchase under some other id must leave both the menu item and the stored flag
        // unchanged.
        TestPurchases.add("another_product");
        // Pausing and then resuming the kept controller makes the same screen resume, which is
        // where the purchases are read.
        controller.pause().resume();
        TestSupport.settle();
        assertTrue(upgradeItemVisible(main));
        assertFalse(UserPreference.isUserUpgrade(main));

        // The id is read from the app's string resource, so the test follows whatever product id
        // the app is built with.
        TestPurchases.add(main.getString(R.string.product_id));
        controller.pause().resume();
        // Unlike the earlier checks, which follow a settle, the flag is polled until it turns
        // true.
        TestSupport.waitFor("the upgrade", () -> UserPreference.isUserUpgrade(main));
        assertFalse(upgradeItemVisible(main));

        // The upgrade is kept: the next start hides the item without asking billing.
        TestPurchases.clear();
        // The purchases are already cleared, so on this fresh launch the hidden item can only come
        // from the flag that was kept.
        assertFalse(upgradeItemVisible(TestSupport.launch()));
    }
}
