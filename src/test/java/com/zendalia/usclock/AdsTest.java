/*
 * Tests ad behaviour on a launched MainActivity, using the companion flag that stands for the
 * remote banner setting. Each banner check selects a tab in the bottom navigation, settles, and
 * then reads the banner and its card on that tab's fragment. Banners are expected only when the
 * flag is on, the user has not upgraded, and the screen is in portrait. A separate test checks how
 * often AdsManager allows an interstitial.
 */
package com.zendalia.usclock;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zendalia.usclock.service.AdsManager;
import com.zendalia.usclock.service.UserPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J15: banners on the lists only when remote config turns them on, unpaid, in portrait; interstitial pacing. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void resetStatics() {
        TestSupport.closeActivities();
        MainActivity.Companion.setShowBannerAdsOnMain(false);
        MainActivity.Companion.setSeletedBottomNavItem(0);
    }

    /** Opens a tab of the bottom navigation and checks its banner and the banner's card. */
    private static void assertBannerOnTab(MainActivity main, int tab, boolean shown) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(tab);
        TestSupport.settle();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // isShown is true only when the view and all of its ancestors are visible and attached, so
        // a hidden card or container also counts as hidden.
        assertEquals(shown, screen.findViewById(R.id.adView).isShown());
        assertEquals(shown, screen.findViewById(R.id.cardView3).isShown());
    }

    @Test
    public void bannerShowsWhenRemoteConfigTurnsItOnForAnUnpaidUser() {
        MainActivity main = TestSupport.launch();
        // Before the flag is set, no tab shows a banner.
        assertBannerOnTab(main, R.id.nav_analog, false);

        // As a fetch that brought show_banner_ads_main_list = true would set it.
        MainActivity.Companion.setShowBannerAdsOnMain(true);
        assertBannerOnTab(main, R.id.nav_digital, true);
        assertBannerOnTab(main, R.id.nav_analog, true);

        // Upgrading takes effect on the next tab switch without a restart.
        UserPreference.setUserUpgrade(main, true);
        assertBannerOnTab(main, R.id.nav_digital, false);
        assertBannerOnTab(main, R.id.nav_analog, false);
    }

    @Test
    public void bannerThatLoadsAfterItsTabWasLeftIsIgnored() {
        MainActivity main = TestSupport.launch();
        MainActivity.Companion.setShowBannerAdsOnMain(true);
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        // Quick taps: each list is replaced while its banner is still loading.
        nav.setSelectedItemId(R.id.nav_analog);
        nav.setSelectedItemId(R.id.nav_digital);
        // After two tab changes with no settling in between, the banner on the tab that ends up
        // selected must still show.
        assertBannerOnTab(main, R.id.nav_analog, true);
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerStaysHiddenInLandscape() {
        MainActivity main = TestSupport.launch();
        MainActivity.Companion.setShowBannerAdsOnMain(true);
        assertBannerOnTab(main, R.id.nav_analog, false);
        assertBannerOnTab(main, R.id.nav_digital, false);
    }

    @Test
    public void interstitialComesEveryIntervalPlusOneCalls() {
        List<Boolean> shown = new ArrayList<>();
        // With interval 3, the expected pattern is true on the 4th and 8th calls, which relies on
        // a fresh application whose stored count starts at zero.
        for (int i = 0; i < 8; i++) {
            shown.add(AdsManager.isShouldShowInterstitialAd(RuntimeEnvironment.getApplication(), 3));
        }
        assertEquals(Arrays.asList(false, false, false, true, false, false, false, true), shown);
    }
}
