/*
 * Shows the detail screen for the location MainActivity has selected: once the view exists,
 * displayData fills in the flag, photo, live clock, names, time zone labels, hour difference and
 * weather, and asks for the map. Slow results come back through callbacks: the map through
 * onMapReady, a city photo fetched from the server through cityPhotoUrl, and weather through the
 * continuation of a Firebase callable task, which writes into the views. The selected record is
 * copied both into the shared companion location and into shownLocation. The map and the delete
 * action read the first, and the photo save reads the second. Database updates and deletes run on
 * short-lived single-thread executors, and the screen does not wait for them.
 */
package com.zendalia.usclock.ui.main

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zendalia.usclock.Datasource.WeatherData
import com.zendalia.usclock.EditLocationDialogFragment
import com.zendalia.usclock.MainActivity
import com.zendalia.usclock.R
import com.zendalia.usclock.customCity.Flag
import com.zendalia.usclock.model.MyLocations
import com.zendalia.usclock.service.DataService
import com.zendalia.usclock.service.DataServiceListener
import com.zendalia.usclock.service.OnClockClickListener
import com.zendalia.usclock.service.TimeZoneHelper
import com.zendalia.usclock.service.TimeZoneService
import com.zendalia.usclock.service.UserPreference
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctions
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * The host activity must implement OnClockClickListener, which onAttach enforces. As
 * DataServiceListener this fragment receives city photo URLs, and as OnMapReadyCallback it
 * receives the map.
 */
class LocationDetailActivityFragment : Fragment(),DataServiceListener, OnMapReadyCallback {

    private val TAG = "locationDetail"
    private val demoPhoto = "https://images.unsplash.com/photo-1532375672241-878084a41e96?ixlib=rb-1.2.1&q=80&fm=jpg&crop=entropy&cs=tinysrgb&w=1080&fit=max&ixid=eyJhcHBfaWQiOjc2ODU1fQ"
    /**
     * Set by displayData just after it starts the weather call. Tasks runs that call's
     * continuation on the main thread after displayData has returned, so the value is already set
     * when the unit choice reads it.
     */
    lateinit var mCountry: String
    /**
     * Stays null unless setupBannerAds runs: only in portrait, with the detail banner flag on, for
     * users who have not upgraded.
     */
    private var mAdView: AdView? = null
    /**
     * Inflated in onCreateView. displayData and the weather continuation find their views through
     * it.
     */
    lateinit var rootView: View
    private var listener: OnClockClickListener? = null// click listener for the clock
    /**
     * Assigned only in onMapReady.
     */
    private lateinit var mMap: GoogleMap
    /**
     * displayData assigns this before it calls getWeatherData, which uses it, so those two steps
     * must keep that order.
     */
    lateinit var mFunctions : FirebaseFunctions
    // The record this screen shows; the companion location may already be another screen's.
    private lateinit var shownLocation: MyLocations


    companion object {
        /**
         * Shared by every instance of this fragment. displayData assigns it, and onMapReady and
         * the delete menu action read it later, so it must be assigned before either runs.
         */
        lateinit var location : MyLocations
    }


    /**
     * Starts the delete on a new single-thread executor and returns at once. shutdown lets the
     * queued delete finish and then ends the thread, so the screen can close before the row is
     * gone.
     */
    private fun deleteLocation(locations: MyLocations) {
        val mExecutor = Executors.newSingleThreadExecutor()
        mExecutor.execute {
            MainActivity.db.daoAccess().deleteRecord(locations)
        }
        mExecutor.shutdown()
    }


    /**
     * Called from onViewCreated, so rootView and requireView are ready. Everything shown comes
     * from the record read here, once.
     */
    private fun displayData() {
        // The shared field is set first because onMapReady and the delete action read the location
        // from there.
        location = MainActivity.selectedLocations
        shownLocation = location

        /* flag */
        val flag = Flag()
        val flagImage = flag.getFlagImageByCountryName(location.favoriteLocation.country)
        activity?.let{
            // Context.getDrawable(int) only exists from API 21, so older versions go through
            // Resources.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Glide.with(it).load(it.getDrawable(flagImage)).into(requireView().findViewById(R.id.imageView_flag))
            } else {
                Glide.with(it).load(it.resources.getDrawable(flagImage)).into(requireView().findViewById(R.id.imageView_flag))
            }
        }


        /* photo */
        var photoUrl = location.favoriteLocation?.cityImageUrl
        // The photo loads only when the user preference allows it.
        if (UserPreference.shouldShowLocationPhoto(context)){
            // load city photo
            if (!photoUrl.isNullOrEmpty()){
                Log.d(TAG, "loading image from local database")
                loadImage(photoUrl)
            } else {
                Log.d(TAG, "requesting image from server")
                // For example, Austin with no state in country USA gives "Austin, USA", and with
                // state Texas it gives "Austin, Texas, USA".
                var locationName = location.name + ", " + location.favoriteLocation.country
                val state = location.favoriteLocation.stateName
                if (!state.isNullOrEmpty()){
                    locationName = location.name +", "+ state +", " + location.favoriteLocation.country
                }
                // The answer arrives later through cityPhotoUrl.
                getCityImage(locationName.trim())
                Log.d(TAG, "Photo query: $locationName")
            }
        }

        //setup the map.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives later in onMapReady, which reads the companion location set above.
        mapFragment.getMapAsync(this)

        mFunctions = FirebaseFunctions.getInstance()


        // setup TextClock
        val textClock = rootView.findViewById<TextClock>(R.id.main_textClock)
        // TextClock uses whichever pattern matches the system 24-hour setting. Setting both to the
        // same string makes the app preference win. At 14:05:09 on Tuesday the 3rd this shows "Tue
        // 3, 02:05:09 PM", or "Tue 3, 14:05:09" when the preference picks the 24-hour form.
        textClock.setFormat24Hour("EEE d, hh:mm:ss a")
        textClock.setFormat12Hour("EEE d, hh:mm:ss a")
        if (UserPreference.is24HourFormat(context)){
            textClock.setFormat24Hour("EEE d, HH:mm:ss")
            textClock.setFormat12Hour("EEE d, HH:mm:ss")
        }
        // locationId serves as a time zone ID here and for the calendar below, so the clock ticks
        // in the location's zone.
        textClock.timeZone = location.favoriteLocation.locationId

        /* setup name and stateName and countryName */
        val countryName = rootView.findViewById<TextView>(R.id.textView_country)
        val cityName = rootView.findViewById<AppCompatTextView>(R.id.textView_name)
        cityName.text = location.favoriteLocation.name
        var countryState =""
        // The elvis turns a null state into an empty string, so a missing state adds nothing to
        // the country line.
        if ((location.favoriteLocation?.stateName ?: "").isNotEmpty()){
            val stateName = location.favoriteLocation.stateName + ", "
            countryState = stateName
        }

        // When the name and the country are the same string, the country line would repeat the
        // title, so it is hidden.
        if (location.favoriteLocation.country == location.favoriteLocation.name){
            countryName.visibility = View.GONE
        } else {
            // For example, state Texas and country USA give "Texas, USA".
            val nm = countryState + location.favoriteLocation.country
            countryName.text =nm
            countryName.visibility = View.VISIBLE
        }


        // setup timezone
        val timeZone = rootView.findViewById<TextView>(R.id.textView_timezone)
        // current time
        val cal = Calendar.getInstance(Locale.getDefault())
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
        cal.timeZone = TimeZone.getTimeZone(location.favoriteLocation.locationId)

        val timezoneLong = TimeZoneHelper.displayTimeZone(cal, java.util.TimeZone.LONG)
        val timezoneShort = TimeZoneHelper.displayTimeZone(cal, java.util.TimeZone.SHORT)

        val timezoneValue = "$timezoneLong | $timezoneShort"
        timeZone.text = timezoneValue


        // set time difference
        val difference = rootView.findViewById<TextView>(R.id.textView_time_difference)
        // The hour difference is worked out by TimeZoneHelper from this calendar's zone.
        val dif = TimeZoneHelper.displayHourDifference(context, cal)
        difference.text = dif


        // The longitude comes first, matching the parameter order of getWeatherData. The returned
        // task is not kept, because its continuation writes straight into the views.
        getWeatherData(location.favoriteLocation.longitude, location.favoriteLocation.latitude)

        mCountry = location.favoriteLocation.country

        // setup ads
        if (MainActivity.showBannerAdsOnDetail){
            // setupBannerAds repeats this upgrade check itself.
            if (!UserPreference.isUserUpgrade(activity)) {
                val orientation = resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setupBannerAds()
                }
            }
        }

    }

    /**
     * Passes this fragment as the listener, so the URL comes back through cityPhotoUrl.
     */
    private fun getCityImage(locationName: String){
        val service = DataService()
        service.getCityImage(locationName, this)
    }

    /**
     * Sends the coordinates to the getWeatherInfo callable and fills the weather card in the
     * continuation. A failed call, a missing field or a view that no longer exists makes
     * task.result, a !! or requireView throw inside the continuation. The returned task then fails
     * and the card is not revealed. When everything succeeds, the task's result is the response
     * map as a string.
     */
    private fun getWeatherData(longitude: Double, latitude: Double) : Task<String>? {
        val data = hashMapOf(
                "longitude" to longitude,
                "latitude" to latitude
        )

        return mFunctions.getHttpsCallable("getWeatherInfo")
                .call(data)
                .continueWith { task ->
                    val test = task.result!!.data as Map<String, Any>
                    val weatherData = WeatherData()
                    // Going through toString lets an integer or decimal number from the response
                    // parse to Float.
                    weatherData.temperature = test["temperature"]!!.toString().toFloat()
                    weatherData.icon = test["icon"] as String?
                    weatherData.summary = test["summary"] as String?

                    // set Weather Icon
                    val view = this.requireView()
                    val image = view.findViewById<ImageView>(R.id.imageView_weather_icon)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                        // Before API 21 the resource id is used. getWeatherIconInt gives 0 for an
                        // unknown icon key, while getWeatherIcon gives null.
                        image.setImageResource(getWeatherIconInt(weatherData.icon!!))
                    } else {
                        image.setImageDrawable(getWeatherIcon(weatherData.icon!!))
                    }

                    // set temperature
                    val temp = rootView.findViewById<AppCompatTextView>(R.id.textView2_temperature)
                    // The response temperature is treated as Fahrenheit. It is shown unchanged for
                    // these countries, listed by both name and two-letter code, and converted to
                    // Celsius for all others. For example, 68.7 shows as "68" here, because toInt
                    // truncates.
                    if (mCountry in listOf("Cayman Islands", "KY",// uses F
                                    "Belize", "BZ",
                                    "Palau", "PW",
                                    "Bahamas", "BS",
                                    "USA", "United States", "US"))
                    {
                        temp.text = (weatherData.temperature.toInt()).toString().trim()
                        val tempView = requireView().findViewById<TextView>(R.id.textView6)
                        tempView?.text = activity?.resources?.getString(R.string.degree_symbol_far)
                    } else {
                        temp.text = (TimeZoneService.convertFahrenheitToCelcius(weatherData.temperature)).toString().trim()
                        val tempView = requireView().findViewById<TextView>(R.id.textView6)
                        tempView?.text = activity?.resources?.getString(R.string.degree_symbol_celsus)
                    }


                    // set summary
                    val summary = rootView.findViewById<AppCompatTextView>(R.id.textView4_summary)
                    summary.text = weatherData.summary

                    // make celsius icon and card visible
                    view.findViewById<TextView>(R.id.textView6)?.visibility = View.VISIBLE
                    // The card is revealed only after every field above has been filled, so a
                    // failure earlier in the continuation leaves it as it was.
                    view.findViewById<CardView>(R.id.weather_cardView).visibility = View.VISIBLE


                    // This string becomes the result of the returned task.
                    test.toString()
                }
    }

    /**
     * Maps the weather service's icon keys to drawables, and returns null for an unknown key.
     * Several keys share a drawable: thunderstorm and rain, and cloudy and partly-cloudy-day.
     */
    private fun getWeatherIcon(iconStr: String) : Drawable? {

        return when(iconStr) {
            "partly-cloudy-night" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud_moon)
            "thunderstorm" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud_rain)
            "cloudy" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud)
            "clear-day" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_sun)
            "tornado" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_tornado)
            "fog" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud_fog)
            "hail" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud_hail)
            "rain" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud_rain)
            "snow" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud_snow)
            "wind" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_wind)
            "sleet" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud_drizzle)
            "clear-night" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_moon)
            "partly-cloudy-day" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_cloud)
            else -> {
                null
            }
        }
    }

    /**
     * Gives the same mapping as getWeatherIcon, but as resource ids for the pre-21 path, so the
     * two tables must change together. An unknown key gives 0.
     */
    private fun getWeatherIconInt(iconStr: String) : Int {

        return when(iconStr) {
            "partly-cloudy-night" -> R.drawable.ic_cloud_moon
            "thunderstorm" -> R.drawable.ic_cloud_rain
            "cloudy" -> R.drawable.ic_cloud
            "clear-day" -> R.drawable.ic_sun
            "tornado" -> R.drawable.ic_tornado
            "fog" -> R.drawable.ic_cloud_fog
            "hail" -> R.drawable.ic_cloud_hail
            "rain" -> R.drawable.ic_cloud_rain
            "snow" -> R.drawable.ic_cloud_snow
            "wind" -> R.drawable.ic_wind
            "sleet" -> R.drawable.ic_cloud_drizzle
            "clear-night" -> R.drawable.ic_moon
            "partly-cloudy-day" -> R.drawable.ic_cloud
            else -> {
                0
            }
        }
    }

    /**
     * Loads the URL into the city image view and shows side_nav_bar if loading fails. Glide is
     * given the application context, so the request follows the application's lifecycle rather
     * than this fragment's.
     */
    private  fun loadImage(photoUrl: String){
        val drawable : Drawable?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            drawable = activity?.resources?.getDrawable(R.drawable.side_nav_bar)
        } else {
            // The two-argument getDrawable, which takes a theme, only exists from API 21.
            drawable = activity?.resources?.getDrawable(R.drawable.side_nav_bar, null)
        }

        val options = RequestOptions()
                .error(drawable)

        val appContext = activity?.applicationContext
        // When the fragment is detached, activity is null and nothing is loaded.
        appContext?.let {
            Glide
                    .with(it)
                    .applyDefaultRequestOptions(options)
                    .load(photoUrl)
                    .into(rootView.findViewById<View>(R.id.imageViewForCity) as ImageView)
        }
    }

    private fun setupBannerAds() {

        if (UserPreference.isUserUpgrade(activity)) return

        mAdView = rootView.findViewById(R.id.adView3)
        // The banner stays hidden until onAdLoaded, so a failed load leaves no empty space.
        mAdView?.visibility = View.GONE

        val adRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)
        mAdView?.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                mAdView?.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: Int) {}

            override fun onAdOpened() {
                // Hides the banner once the user opens the ad.
                mAdView?.visibility = View.GONE
            }

            override fun onAdLeftApplication() {}

            override fun onAdClosed() {}
        })

    }


    /**
     * The database write runs off the main thread on a new single-thread executor, which ends
     * after it. The caller does not wait for it.
     */
    private fun updateLocation(locations: MyLocations) {
        val mExecutor = Executors.newSingleThreadExecutor()
        mExecutor.execute {
            MainActivity.db.daoAccess().updateRecord(locations)
        }
        mExecutor.shutdown()
    }

    /**
     * Loads the photo, then saves the URL on the location this screen shows and persists it, so
     * displayData reads it locally next time.
     */
    override fun cityPhotoUrl(url: String) {
        loadImage(url)
        Log.d(TAG, url)

        // save the url to the location object
        shownLocation.favoriteLocation.cityImageUrl = url

        // update the database
        updateLocation(shownLocation)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // shared element transition name for the flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shared element transitions match views by this name.
            requireView().findViewById<ImageView>(R.id.imageView_flag)?.transitionName = "flagView"

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host does not implement the listener, rather than later at
        // first use.
        if (context is OnClockClickListener) {
            listener = context
        } else {
            throw ClassCastException(context.toString() + " must implement OnClockClickListener.")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the view itself.
        rootView = inflater.inflate(R.layout.fragment_location_detail, container, false)
        // This is required for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true)

        val theme = UserPreference.getTheme(activity)
        // Only the "dark" theme changes anything: the clock, temperature and name text turn white.
        // Any other value keeps the layout's colours.
        when (theme) {
            "dark" -> {
                val clock = rootView.findViewById<TextClock>(R.id.main_textClock)
                val color: Int?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // getColor with a theme argument only exists from API 23.
                    color = activity?.resources?.getColor(R.color.white, null)
                } else {
                    color = activity?.resources?.getColor(R.color.white)
                }
                if (color != null) {
                    clock?.setTextColor(color)
                    rootView.findViewById<AppCompatTextView>(R.id.textView2_temperature)?.setTextColor(color)
                    rootView.findViewById<AppCompatTextView>(R.id.textView_name)?.setTextColor(color)
                }
            }
            else -> {
            }
        }
        return rootView
    }

    fun onMapLoaded() {
    }

    /**
     * Reads the companion location, which displayData assigned before it requested the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // Add a marker at the city and move the camera
        val cityName = location.favoriteLocation.name
        val lat = location.favoriteLocation.latitude
        val lon =  location.favoriteLocation.longitude
        val cityLocation = LatLng(lat, lon)

        mMap.addMarker( MarkerOptions().position(cityLocation).title(cityName))
        mMap.moveCamera(CameraUpdateFactory.newLatLng(cityLocation))
        mMap.animateCamera( CameraUpdateFactory.newLatLng(cityLocation) );

        mMap.addMarker(MarkerOptions().position(cityLocation).title(cityName))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_location_detail, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_edit -> {
                activity?.let{
                    // The dialog is shown on the activity's fragment manager under the tag
                    // "dialog".
                    val fm = EditLocationDialogFragment.Companion.newInstance()
                    fm.show(it.supportFragmentManager, "dialog")
                }
                true
            }
            R.id.action_delete -> {
                // Deletes the companion location, the record most recently assigned by displayData
                // in any instance. It then leaves the screen without waiting for the delete to
                // finish.
                deleteLocation(location)

                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // displayData needs the inflated view, so it runs here rather than in onCreateView, and it
        // runs again whenever the view is recreated.
        displayData()
    }

}
