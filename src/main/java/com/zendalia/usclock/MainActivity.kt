/*
 * Runs the app's main screen. A drawer and a bottom bar swap the digital clock, analog clock and
 * map fragments into one container, and a Timer refreshes the toolbar clock every second. The
 * companion object holds state that outlives one instance: the location database, the selected
 * location, the chosen tab, and the ad and billing values read from Remote Config. A picked city
 * goes to DataService for its time zone, and its answer comes back through this activity's
 * listener callbacks, which queue a database insert off the main thread. Billing is connected on
 * each resume. If a purchase of the configured product is found, the user is marked upgraded and
 * the subscription item is hidden, and the activity can restart itself.
 */
package com.zendalia.usclock

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Explode
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zendalia.usclock.Data.DefaultLocation
import com.zendalia.usclock.Data.FragmentInteractionListener
import com.zendalia.usclock.Datasource.AppDatabase
import com.zendalia.usclock.Datasource.WeatherData
import com.zendalia.usclock.customCity.City
import com.zendalia.usclock.customCity.SearchCityDialogFragment
import com.zendalia.usclock.model.FavoriteLocation
import com.zendalia.usclock.model.LocationDatabase
import com.zendalia.usclock.model.MyLocations
import com.zendalia.usclock.service.AdsManager
import com.zendalia.usclock.service.DataService
import com.zendalia.usclock.service.LogEventsToFireBase
import com.zendalia.usclock.service.OnClockClickListener
import com.zendalia.usclock.service.TimeZoneService
import com.zendalia.usclock.service.UserPreference
import com.zendalia.usclock.ui.main.AnalogClockFragment
import com.zendalia.usclock.ui.main.DigitalClockFragment
import com.zendalia.usclock.ui.main.LocationDetailActivity
import com.zendalia.usclock.ui.main.LocationDetailActivityFragment
import com.zendalia.usclock.ui.main.LocationMapFragment
import com.zendalia.usclock.ui.main.SettingsActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calrinix.view.ShowcaseView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The activity implements each listener itself, so the dialogs, fragments, the time zone service
 * and the billing client all call straight back into this one instance.
 */
class MainActivity : AppCompatActivity(), BillingClientStateListener, PurchasesUpdatedListener, EditLocationDialogFragment.Listener,  SearchCityDialogFragment.Listener, OnClockClickListener, TimeZoneService.TimeZoneServiceListener, FragmentInteractionListener,  NavigationView.OnNavigationItemSelectedListener {

    private var notificationBadge: View? = null
    /**
     * Values kept here survive the activity being recreated. For example, seletedBottomNavItem set
     * by one instance picks the tab that the next onCreate opens.
     */
    companion object {
        private lateinit var mFirebaseAnalytics: FirebaseAnalytics
        /**
         * Assigned by onPlaceClicked before the detail pane or detail activity is shown. Because
         * it is lateinit, reading it before any place has been clicked throws.
         */
        lateinit var selectedLocations: MyLocations
        var cityImageFunction: Int = 0
        /**
         * Bottom bar index: 0 is digital, 1 is analog and 2 is map. The bottom bar listener sets
         * it, and onCreate reads it to reopen the same tab.
         */
        var seletedBottomNavItem: Int = 0
        private lateinit var mInterstitialAd: InterstitialAd
        /**
         * Assigned at the start of onCreate. addDefaultLocation and every write helper below need
         * it, and they throw if called before any MainActivity has been created.
         */
        lateinit var db: LocationDatabase
        var showBannerAdsOnMain = false
        var showBannerAdsOnDetail = false
        var showInterstitialds = false
        /**
         * Interval handed to AdsManager when deciding whether to show an interstitial. It is 6
         * until a Remote Config value replaces it.
         */
        var interstitialInterval = 6
        /**
         * Product id that is compared with each purchase's sku and passed to the billing flow.
         * onCreate fills it from Remote Config, with the product_id string resource as the
         * default.
         */
        private lateinit var mProductId: String
        /**
         * Built only by setupBilling, and only for users not yet upgraded. In launchBuy and
         * handlePurchase, an access before it is built throws.
         */
        private lateinit var mBillingClient: BillingClient
        var TAG = "MainActivity"
            private set
        /**
         * Remote Config keys. onCreate registers a default for every one of them before any value
         * is read.
         */
        private var PRODUCT_ID = "product_id"
        private var SHOW_BANNER_ADS_MAIN = "show_banner_ads_main_list"
        private var SHOW_BANNER_ADS_DETAIL = "show_banner_ads_detail_screen"
        private var SHOW_INTERSTITIAL_ADS = "show_interstitial_ads"
        private var INTERSTITIAL_INTERVAL = "interstitial_interval"
        private var IMAGE_FUNCTION = "image_function"
        private const val PRODUCT_ID_VALUE = ""
        /**
         * Request code that onActivityResult matches to recognise the Places autocomplete result.
         */
        var PLACE_AUTOCOMPLETE_REQUEST_CODE = 1
        /**
         * Request code that ties makeRequest to the matching branch in onRequestPermissionsResult.
         */
        private var LOCATION_REQUEST_CODE = 658

        /**
         * Builds one MyLocations per entry of DefaultLocation.get(), named after that entry. All
         * inserts are queued on one thread, so the rows are written in list order.
         */
        fun addDefaultLocation() {
            val executor = Executors.newSingleThreadScheduledExecutor()
            DefaultLocation.get().forEach {
                val addLocation = MyLocations()
                addLocation.name = it.name
                addLocation.favoriteLocation = it
                executor.execute {
                    db.daoAccess().insertOnlySingleRecord(addLocation)
                }
            }
            // shutdown only stops new tasks. The inserts already queued still run in order, and
            // the thread ends after the last one.
            executor.shutdown()
        }
    }

    private var mAuth: FirebaseAuth? = null
    // Ticks the title clock until the activity is destroyed.
    private lateinit var timer: Timer
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Order matters here. The content transition feature has to be requested before setContentView
     * adds content, and the toolbar must become the action bar before the drawer toggle is built
     * with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        // The Explode exit transition plays when another activity starts from this one. Both the
        // window feature and the transition need API 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            val explode = Explode()
            window.exitTransition = explode
        }
        // A Firebase sign-out runs on every create, so no auth session from an earlier run is
        // carried into this screen.
        mAuth = FirebaseAuth.getInstance()
        mAuth?.signOut()

        db = AppDatabase.getAppDatabase(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        UserPreference.setMyTheme(this)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        //Update time
        timer = Timer()
        // Runs once straight away, then every 1000 ms on the Timer's own thread. The body hops to
        // the UI thread because views may only be changed there.
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // A fresh Calendar on each tick, in the device's current default time zone.
                    val calendar = Calendar.getInstance()
                    val customFormat: SimpleDateFormat
                    // The 24-hour preference is read on every tick, so a change shows within a
                    // second. On a Tuesday the 3rd at 14:05:09, the 24-hour pattern gives "Tue 3,
                    // 14:05:09" and the 12-hour one gives "Tue 3, 02:05:09 PM" in an English
                    // locale.
                    if (UserPreference.is24HourFormat(this@MainActivity)) {
                        customFormat = SimpleDateFormat("EEE d, HH:mm:ss", Locale.getDefault())

                    } else {
                        customFormat = SimpleDateFormat("EEE d, hh:mm:ss a", Locale.getDefault())
                    }
                    // The separate seconds and AM/PM views get ":ss" and "a", for example ":09"
                    // and "PM". The safe calls let layouts without those views skip them.
                    val sdfFor24 = SimpleDateFormat("a", Locale.getDefault())
                    val sdfForSeconds = SimpleDateFormat(":ss", Locale.getDefault())
                    findViewById<TextView>(R.id.textViewForSeconds)?.text = sdfForSeconds.format(calendar.timeInMillis)
                    findViewById<TextView>(R.id.textViewForAmPm)?.text = sdfFor24.format(calendar.timeInMillis)
                    val date = customFormat.format(calendar.timeInMillis)
                    // titleTextView is looked up without a null check, so every main layout must
                    // contain it or the tick throws.
                    findViewById<AppCompatTextView>(R.id.titleTextView).text = date
                    // INVISIBLE rather than GONE keeps the AM/PM view's space in the layout.
                    if (UserPreference.is24HourFormat(this@MainActivity)) {
                            findViewById<TextView>(R.id.textViewForAmPm)?.visibility = View.INVISIBLE
                    }
                }
            }
        }, 0, 1000)

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        // The toggle ties the toolbar's home button to the drawer. syncState then sets the
        // button's icon to match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, 0, 0)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)
        // A digital clock fragment goes in first. The restore step at the end of onCreate can
        // replace it with the stored tab's fragment.
        addFragment(DigitalClockFragment.newInstance())
        Log.d("mainActivity", "selected nav item: $seletedBottomNavItem")

        // START get_remote_config
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig = remoteConfig
        val remoteBuilder: MutableMap<String, Any> = HashMap()
        remoteBuilder[INTERSTITIAL_INTERVAL] = 6
        remoteBuilder[SHOW_BANNER_ADS_MAIN] = false
        remoteBuilder[SHOW_BANNER_ADS_DETAIL] = false
        remoteBuilder[SHOW_INTERSTITIAL_ADS] = false
        remoteBuilder[PRODUCT_ID] = getString(R.string.product_id)
        remoteBuilder[IMAGE_FUNCTION] = 0

        try {
            mFirebaseRemoteConfig.setDefaults(remoteBuilder)
            showBannerAdsOnDetail = mFirebaseRemoteConfig.getBoolean(SHOW_BANNER_ADS_DETAIL)
            showBannerAdsOnMain = mFirebaseRemoteConfig.getBoolean(SHOW_BANNER_ADS_MAIN)
            showInterstitialds = mFirebaseRemoteConfig.getBoolean(SHOW_INTERSTITIAL_ADS)
            // The interval is read as a double and truncated. A remote value of 6.9 becomes 6, and
            // the default 6 reads as 6.0, then 6.
            interstitialInterval = mFirebaseRemoteConfig.getDouble(INTERSTITIAL_INTERVAL).toInt()
            mProductId = mFirebaseRemoteConfig.getString(PRODUCT_ID)
            cityImageFunction = mFirebaseRemoteConfig.getLong(IMAGE_FUNCTION).toInt()

            // fetch finishes later. The values read just above stay in force until this listener
            // activates the fetched set and reads them again. So the interstitial check further
            // down in onCreate always uses the cached or default flags.
            mFirebaseRemoteConfig.fetch().addOnCompleteListener { task: Task<Void?> ->
                if (task.isSuccessful) {
                    mFirebaseRemoteConfig.activateFetched()
                    showBannerAdsOnDetail = mFirebaseRemoteConfig.getBoolean(SHOW_BANNER_ADS_DETAIL)
                    showBannerAdsOnMain = mFirebaseRemoteConfig.getBoolean(SHOW_BANNER_ADS_MAIN)
                    showInterstitialds = mFirebaseRemoteConfig.getBoolean(SHOW_INTERSTITIAL_ADS)
                    interstitialInterval = mFirebaseRemoteConfig.getDouble(INTERSTITIAL_INTERVAL).toInt()
                    mProductId = mFirebaseRemoteConfig.getString(PRODUCT_ID)
                    cityImageFunction = mFirebaseRemoteConfig.getLong(IMAGE_FUNCTION).toInt()

                }
            }
        } catch (e: Exception) {
        }
        // The interstitial is created only when the flag is already true at this point and the
        // user is not upgraded. Otherwise mInterstitialAd stays unset, and showInterstitial's
        // catch absorbs the failed access.
        if (showInterstitialds && !UserPreference.isUserUpgrade(this)) {
            try {
                mInterstitialAd = newInterstitialAd()
                loadInterstitial()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        //Check for location permission.
        val needPermission = UserPreference.shouldRequestLocationPermission(this)
        // The location request only starts when UserPreference asks for it, and setupPermissions
        // skips it if the permission is already granted.
        if (needPermission) {
            setupPermissions()
        }
        // Deep Links configurations...
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData ->
                try {
                    // Only the first path segment of the dynamic link picks an action: "upgrade",
                    // "update" or "share-app". Any other segment does nothing. A link with no path
                    // segment throws at the index and is caught below.
                    if (pendingDynamicLinkData != null) {
                        val uri = pendingDynamicLinkData.link
                        val `in` = uri!!.pathSegments[0]
                        if ("upgrade" ==  `in`) {
                            // launchBuy does nothing unless the billing client exists and is
                            // ready, so a link handled before setup finishes starts no purchase.
                            launchBuy(this)
                            return@addOnSuccessListener
                        }
                        if ("update" == `in`) {
                            sendUseToPlayStore()
                            return@addOnSuccessListener
                        }
                        if ("share-app" == `in`) {
                            shareApp()
                            return@addOnSuccessListener
                        }
                    }
                } catch (e: Exception) {

                }
            }

        // The add button opens the same city search as the toolbar's add action and the empty-list
        // callback.
        findViewById<ImageButton>(R.id.addLocationImageButton)?.setOnClickListener {
            showCustomAutoComplete()
        }
        // Each tap builds a new fragment and replaces the container, then stores the tab index for
        // a later onCreate. Returning true marks the tapped item as selected. Unknown ids change
        // nothing.
        findViewById<BottomNavigationView>(R.id.bottom_nav)?.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_digital -> {
                    val digitalClockFragment = DigitalClockFragment.newInstance()
                    addFragment(digitalClockFragment)
                    seletedBottomNavItem = 0

                }
                R.id.nav_analog -> {
                    val analogClock = AnalogClockFragment.newInstance()
                    addFragment(analogClock)
                    seletedBottomNavItem = 1
                }
                R.id.nav_map -> {
                    val locationMapFragment = LocationMapFragment.newInstance()
                    addFragment(locationMapFragment)
                    seletedBottomNavItem = 2
                }
                else -> {

                }
            }
            true
        }


        // Reopens the stored tab and checks its bottom bar item by position. This relies on the
        // bottom menu listing digital, analog and map in that order. Any value outside 0 to 2
        // keeps the digital fragment added earlier.
        when (seletedBottomNavItem) {
            0 -> {
                val digitalClockFragment = DigitalClockFragment.newInstance()
                addFragment(digitalClockFragment)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(0).isChecked = true
            }
            1 -> {
                val analogClock = AnalogClockFragment.newInstance()
                addFragment(analogClock)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(1).isChecked = true
            }
            2 -> {
                val locationMapFragment = LocationMapFragment.newInstance()
                addFragment(locationMapFragment)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.getItem(2).isChecked = true
            }
        }
    }

    /**
     * replace removes whatever fragment is in fragment_container, so only one main view is there
     * at a time. The commit runs asynchronously and is not added to the back stack, so Back does
     * not return to the previous tab.
     */
    private fun addFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * Called through FragmentInteractionListener. It only queues the wipe of every stored
     * location.
     */
    override fun deleteAllData() {
        deleteAllLocation()
    }


    /**
     * Tries the market: scheme first. If no app handles it, the same package id is opened as the
     * store's web page in a browser.
     */
    private fun sendUseToPlayStore() {
        /// Review the app on play store...
        val appId = getPackageName()
        val rateIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$appId")
        )
        try {
            startActivity(rateIntent)
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appId")
                )
            )
        }
    }

    /**
     * Only creates the ad and sets its unit id from resources. Loading is done in
     * loadInterstitial.
     */
    private fun newInterstitialAd(): InterstitialAd {
        val interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstitial_id)
        return interstitialAd
    }

    /**
     * Starts a load, then sets the listener. When an ad is closed, this method runs again, so a
     * new ad is loading for the next showInterstitial.
     */
    private fun loadInterstitial() {
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d("com.zendalia.usclock", "add default data")

            }

            override fun onAdClosed() {
                loadInterstitial()
            }

            // A failure is logged with its error code and nothing more. No new load starts until
            // an ad is closed.
            override fun onAdFailedToLoad(i: Int) {
                Log.d("com.zendalia.usclock", i.toString())
            }

            override fun onAdOpened() {
            }

            override fun onAdLeftApplication() {
            }
        }
    }

    /**
     * Wraps the returned FavoriteLocation in a MyLocations named after it, queues the insert, and
     * hides the spinner that onCityItemClicked showed. A null place throws at the non-null
     * assertion.
     */
    override fun onResponse(place: FavoriteLocation?) {
        val addLocation = MyLocations()
        addLocation.name = place!!.name
        addLocation.favoriteLocation = place
        insertLocation(addLocation)
        //STOP manage_progressBar
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    /**
     * Each write helper creates its own single-thread executor. Writes from separate calls
     * therefore run on separate threads, with no fixed order between them. Within one call,
     * shutdown still lets the single queued task finish.
     */
    fun updateLocation(myLocations: MyLocations) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            db.daoAccess().updateRecord(myLocations)
        }
        executor.shutdown()

    }
    /**
     * Queues the removal of this record off the main thread.
     */
    fun deletetLocation(myLocations: MyLocations) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            db.daoAccess().deleteRecord(myLocations)
        }
        executor.shutdown()

    }

    /**
     * Queues one insert off the main thread. Callers do not wait for it to finish.
     */
    private fun insertLocation(location: MyLocations) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            db.daoAccess().insertOnlySingleRecord(location)
        }
        executor.shutdown()
    }

    /**
     * Queues the removal of every stored location. Nothing in this method waits for it.
     */
    fun deleteAllLocation() {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            db.daoAccess().deleteAll()
        }
        executor.shutdown()
    }

    /**
     * Copies the list first, so later changes to the caller's list do not reach the insert, though
     * the items themselves are shared. After 500 ms the task clears
     * DigitalClockFragment.didPerformingDragAndDrop and writes the whole batch.
     */
    fun insertMultipleLocations(myLocations: List<MyLocations>){
        val localLocation = myLocations.toList()
        val executor = Executors.newScheduledThreadPool(1)
        try {
            executor.schedule(500) {
                DigitalClockFragment.didPerformingDragAndDrop = false
                db.daoAccess().insertMultipleListRecord(localLocation)
            }
        } finally {
            // shutdown in finally does not drop the delayed task, because a scheduled executor by
            // default still runs delayed tasks after shutdown.
            executor.shutdown()
        }
    }

    /**
     * FragmentInteractionListener entry point. It adds nothing beyond the delayed batch insert.
     */
    override fun insertMultipleRecords(locations: List<MyLocations>){
        insertMultipleLocations(locations)
    }

    /**
     * Lets a Kotlin lambda be scheduled after a delay, in milliseconds by default. The lambda is
     * wrapped in a Runnable, then a Callable whose result is always null, so the returned future
     * carries no value.
     */
    fun <V, T : ScheduledExecutorService> T.schedule(
        l: Long,
        unit: TimeUnit = TimeUnit.MILLISECONDS,
        action: () -> V
    ): ScheduledFuture<Any>
            = schedule(Executors.callable(Runnable { action() }), l, unit)

    /**
     * Puts the edited text into the name, favoriteLocation.name and nickName of the location held
     * by LocationDetailActivityFragment, then queues the update. That location must already be
     * set.
     */
    override fun onEditCompleted(newText: String) {
        LocationDetailActivityFragment.location.name = newText
        LocationDetailActivityFragment.location.favoriteLocation.name = newText
        LocationDetailActivityFragment.location.favoriteLocation.nickName = newText
        updateLocation(LocationDetailActivityFragment.location)
    }

    /**
     * Only coarse location is checked. The request dialog appears only when it is not yet granted.
     */
    private fun setupPermissions() {
        val permission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Permission for location denied")
            makeRequest()
        }
    }

    private fun makeRequest() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_REQUEST_CODE
        )
    }

    /**
     * Results are only logged. An empty grantResults, which Android delivers when the request is
     * interrupted, is treated as denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "Permission has been denied by user")
                } else {
                    Log.i(TAG, "Permission has been granted by user")
                }
            }
        }
    }

    /**
     * In landscape, the two-pane layout gets a new detail fragment in frame_layout_for_detail. In
     * portrait, LocationDetailActivity is started instead. selectedLocations is assigned before
     * either branch.
     */
    override fun onPlaceClicked(location: MyLocations) {
        selectedLocations = location
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment
            val fragment = LocationDetailActivityFragment()
            supportFragmentManager.beginTransaction().replace(R.id.frame_layout_for_detail, fragment).commit()
        } else {
            val intent = Intent(this@MainActivity, LocationDetailActivity::class.java)
            // Both API branches start the detail activity the same way, with a plain intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent)

            }
            else {
                startActivity(intent)
            }
        }
    }

    /**
     * This callback only logs.
     */
    override fun onEditLocatoinClicked(location: MyLocations) {
        Log.d("interfaceClicked", "On place interface clicked")
    }

    /**
     * Shows the spinner and asks DataService for the city's time zone, with this activity as
     * listener. onTimeZoneServiceFailed hides the spinner again on failure. A null city is ignored
     * and no spinner is shown.
     */
    override fun onCityItemClicked(city: City?) {
        if (city != null) {
            findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            val dataService = DataService()
            dataService.getTimezone(city.lat, city.lng, city.city, city.admin_name, city.city, city.iso2, this)
        }
    }

    /**
     * With nothing to show, the user is sent straight to the city search.
     */
    override fun onEmptyList() {
        showCustomAutoComplete()
    }


    // START google_place_auto_complete

    private fun showPlaceAutocomplete() {
        // Opens the Places overlay and asks only for id, coordinates, name and address components.
        // The result comes back in onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE. If Play
        // services is missing or needs repair, the exception is swallowed and nothing opens.
        try {

            // Set the fields to specify which types of place data to return.
            val fields: List<Place.Field> = Arrays.asList(
                Place.Field.ID,
                Place.Field.LAT_LNG,
                Place.Field.NAME,
                Place.Field.ADDRESS_COMPONENTS
            )
            // Start the autocomplete intent.
            val intent: Intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(this)
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
        } catch (e: GooglePlayServicesRepairableException) {

        } catch (e: GooglePlayServicesNotAvailableException) {

        }
    }

    /**
     * Hides any running spinner before the search dialog opens, then shows the dialog under the
     * tag "dialog".
     */
    private fun showCustomAutoComplete() {
        //STOP manage_progressBar
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
        // Open custom dialog
        val searchCityFragment = SearchCityDialogFragment.newInstance()
        searchCityFragment.show(supportFragmentManager, "dialog")    }

    /**
     * Only the Places request code is handled here. Errors and cancellation are just logged, and
     * super runs afterwards for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val place = intent?.let { Autocomplete.getPlaceFromIntent(it) }

                    // A place without coordinates is looked up at latitude 0.0 and longitude 0.0.
                    // The Place itself, which may be null, is passed on to DataService.
                    val latitude = place?.latLng?.latitude ?: 0.0
                    val longitude = place?.latLng?.longitude ?: 0.0
                    val dataService = DataService()
                    dataService.getTimezone(latitude, longitude, place, this)
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    val status = intent?.let { Autocomplete.getStatusFromIntent(it) }
                    val errorMessage = status?.statusMessage
                    Log.d("autoComplete Error", errorMessage)                }
                Activity.RESULT_CANCELED -> {
                    // The user canceled the operation.
                    val errorMessage = "The user canceled the operation"
                    Log.d("autoComplete Error", errorMessage)                }
            }
        }

        super.onActivityResult(requestCode, resultCode, intent)

    }

    /**
     * A failed lookup only hides the spinner. No message is shown.
     */
    override fun onTimeZoneServiceFailed() {
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    /**
     * Weather data from the time zone service is ignored on this screen.
     */
    override fun onTimeZoneServiceWeatherData(weatherData: WeatherData?) {

    }

    /**
     * Queues the delete of the location held by LocationDetailActivityFragment, then removes the
     * detail pane if one is shown, as in landscape.
     */
    override fun onDeleteLocation() {
        deletetLocation(LocationDetailActivityFragment.location)
        supportFragmentManager.findFragmentById(R.id.frame_layout_for_detail)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    // END google_place_auto_complete




    // START menu

    override fun onBackPressed() {
        // Back closes an open drawer first. Only when the drawer is already closed does the
        // default handling run.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Inflates the main toolbar menu. Returning true makes it visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * action_add opens the city search. Every other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return when (item.itemId) {
            R.id.action_add -> {
                showCustomAutoComplete()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Handles a drawer item tap. Whatever item was tapped, the drawer closes afterwards and the
     * item is reported as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_subscription -> {
                launchBuy(this)
            }
            R.id.nav_setting -> {
                // Open Settings Activity
                startActivity(Intent(this, SettingsActivity::class.java))
                // Finishing here means returning from settings creates a new MainActivity, which
                // reopens the tab stored in seletedBottomNavItem.
                finish()

            }
            R.id.nav_rate -> {
                // Rate the app on play store...
                sendUseToPlayStore()
                LogEventsToFireBase.logSelectEvent(
                    this,
                    "user_select_rate_app",
                    "rate_app_selected"
                )
            }
            R.id.nav_share -> {
                shareApp()
                LogEventsToFireBase.logShareEvent(
                    this
                )
            }
            R.id.nav_support -> {
                val i = Intent(Intent.ACTION_VIEW)
                // The intent is first tied to the Chrome package. If that app is missing, the
                // package is cleared and the system picks any browser.
                i.setPackage("com.android.chrome")
                i.data = Uri.parse("http://support.clockapp.example")
                try {
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    // Chrome is probably not installed
                    // Try with the default browser
                    i.setPackage(null)
                    startActivity(i)
                }
            }

        }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Sends the share link text through a chooser, then logs a Firebase SHARE event. If an
     * exception is thrown, it is swallowed, and nothing after it, including the log, runs.
     */
    private fun shareApp() {
        try {
            val link = getString(R.string.share_app_link)
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, link)
            sendIntent.type = "text/plain"
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    resources.getText(R.string.share_app)
                )
            )
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "share_app")
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "nav_link")
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
        } catch (ignored: Exception) {
        }
    }


    // END menu

    // START in_app_purchase

    private fun setupBilling() {
        // Check user subscription
        if (UserPreference.isUserUpgrade(this)) {
            // Upgraded users skip billing entirely. The subscription item is hidden and no client
            // is built.
            hideSettingMenu()
            Log.d(
                TAG,
                "-------- setupBilling(): User Purchase : true ------------"
            )
            return
        }
        // Establish connection to billing client
        // Register a listener for purchase and other updates
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build()
        // startConnection reports back later through onBillingSetupFinished. Because onResume
        // calls setupBilling, a new client is built and connected on every resume for users not
        // yet upgraded.
        mBillingClient.startConnection(this)
    }

    /**
     * On OK, owned purchases are checked without a restart. On any other code the subscription
     * item is hidden, and nothing in this class makes it visible again.
     */
    override fun onBillingSetupFinished(responseCode: Int) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            // Subscription product query
            handlePurchase()
        } else {
            // User Subscription Status
            val v = findViewById<View>(R.id.nav_view) as NavigationView
            val nav_Menu = v.menu
            nav_Menu.findItem(R.id.nav_subscription).isVisible = false
        }
    }

    override fun onBillingServiceDisconnected() {}
    /**
     * The purchases passed in are not read. On OK, the overload that takes a code queries the
     * purchases again and acts on that result.
     */
    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase?>?) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            handlePurchase(responseCode)
        }
    }

    /**
     * Starts an in-app purchase flow for the one product in mProductId, and only when the client
     * is connected. Its outcome arrives in onPurchasesUpdated. If the client is not ready or was
     * never built, nothing happens.
     */
    private fun launchBuy(activity: MainActivity) {
        try {
            val skuList = ArrayList(listOf(mProductId))
            if (mBillingClient.isReady) {
                val params = BillingFlowParams.newBuilder()
                    .setSku(skuList.first())
                    .setType(BillingClient.SkuType.INAPP)
                    .build()
                mBillingClient.launchBillingFlow(activity, params)
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Runs after setup. It looks through owned in-app purchases for mProductId. A match stores the
     * upgrade flag and hides the subscription item, but the activity keeps running as it is.
     */
    private fun handlePurchase() {
        val purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (purchasesResult.responseCode == BillingClient.BillingResponse.OK) {
            val purchaseList = purchasesResult.purchasesList
            purchaseList.addAll(purchasesResult.purchasesList)
            val skuUpdate = HashMap<String, String>()
            for (purchase in purchasesResult.purchasesList) {
                if (purchase.sku == mProductId) {
                    skuUpdate[purchase.sku] = purchase.sku
                    //User is Upgraded
                    UserPreference.setUserUpgrade(this, true)
                    hideSettingMenu()
                    Log.d(
                        TAG,
                        "-------- User Purchase : true ------------"
                    )
                }
                if (skuUpdate.isEmpty()) {
                    Log.d(
                        TAG,
                        "--------- User Purchase : false ------------"
                    )
                }
            }
            if (purchasesResult.purchasesList != null && purchasesResult.purchasesList!!.isEmpty()) {
                Log.d(
                    TAG,
                    "--------- User Purchase : false ------------"
                )
            }
        }
    }

    /**
     * Runs after a purchase flow. On a match it also restarts MainActivity, so onCreate runs again
     * with the upgrade flag set and skips creating the interstitial.
     */
    private fun handlePurchase(responseCode: Int) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            val purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
            val purchaseList = ArrayList<Purchase>()
            purchaseList.addAll(purchasesResult.purchasesList)
            for (purchase in purchasesResult.purchasesList) {
                val skuUpdate = HashMap<String, String>()
                if (purchase.sku == mProductId) {
                    skuUpdate[purchase.sku] = purchase.sku
                    //User is Upgraded
                    UserPreference.setUserUpgrade(this, true)
                    hideSettingMenu()
                    // Restart activity
                    startActivity(Intent(this@MainActivity, MainActivity::class.java))
                    finish()
                }
                if (skuUpdate.isEmpty()) {
                }
            }
        }
    }

    /**
     * Hides the subscription item in the drawer menu. nav_view must be in the layout, or the cast
     * throws.
     */
    private fun hideSettingMenu() {
        val v = findViewById<View>(R.id.nav_view) as NavigationView
        val nav_Menu = v.menu
        nav_Menu.findItem(R.id.nav_subscription).isVisible = false
    }

    private fun addBadgeView() {
    }

    override fun onAddLocationToWidgetClicked(location: MyLocations) {
    }

    // adding onboarding
    private fun showOnboarding(view: View, circle: Boolean) {
        // The usage id comes from the current time, so it differs on every call. Showing the guide
        // only once is handled by the UserPreference check in onStart.
        val timestamp = Calendar.getInstance().timeInMillis

        // Points the showcase at the given view, with the heading and subheading from string
        // resources. A touch or Back dismisses it.
        ShowcaseView.Builder(this)
            .introAnimationDuration(400)
            .enableRevealAnimation(circle)
            .performClick(true)
            .fadeinTextDuration(400)
            .headingTvColor(Color.parseColor("#eb273f"))
            .headingTvSize(32)
            .headingTvText(resources.getString(R.string.add_cities))
            .subHeadingTvColor(Color.parseColor("#ffffff"))
            .subHeadingTvSize(16)
            .subHeadingTvText(resources.getString(R.string.on_boarding_sub_heading))
            .maskColor(Color.parseColor("#dc000000"))
            .target(view)
            .lineAnimDuration(400)
            .lineAndArcColor(Color.parseColor("#eb273f"))
            .dismissOnTouch(true)
            .dismissOnBackPress(true)
            .enableDismissAfterShown(true)
            .usageId(timestamp.toString())
            .show()
    }

    // End in app purchase


    override fun onStart() {
        super.onStart()

        val targetView = findViewById<View>(R.id.addLocationImageButton)
        // post waits until the button has been laid out before the showcase targets it. The flag
        // is saved before the guide is shown, so it appears at most once for this id, even if
        // dismissed right away.
        targetView.post {
            val viewId = "main_onBoarding"
            val shouldShowOnBoarding = UserPreference.shouldOnBoardingShown(this, viewId)
            if (shouldShowOnBoarding) {
                UserPreference.setOnBoardingShown(this, viewId)
                showOnboarding(targetView, true)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. For users not yet upgraded, it builds and connects a new billing
        // client.
        setupBilling()
        if (!UserPreference.isUserUpgrade(this)) {
            // An interstitial can appear on any resume for users not yet upgraded. AdsManager
            // decides from interstitialInterval whether this is the time.
            showInterstitial()
        }

        // Show or hide upgrade menu
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val nav_Menu = navigationView.menu
        // Re-hides the subscription item on each resume once the user is upgraded.
        if (UserPreference.isUserUpgrade(this)) {
            nav_Menu.findItem(R.id.nav_subscription).isVisible = false
        }


    }

    private fun showInterstitial() {
        try {
            // Shows only when AdsManager allows it and an ad has finished loading. If the ad was
            // never created, the resulting exception is swallowed.
            if (AdsManager.isShouldShowInterstitialAd(this, interstitialInterval)) {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }
        }
        catch (e: java.lang.Exception) {}
    }

    override fun onStop(){
        super.onStop()
        //Hide progress bar
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the per-second task. Without this, the timer would keep touching this
        // activity's views after it is destroyed.
        timer.cancel()
    }
}
