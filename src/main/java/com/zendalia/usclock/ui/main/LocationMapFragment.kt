/*
 * Shows the user's saved locations as markers on a Google map and reports taps on a marker's info
 * window to the host activity through OnClockClickListener. A tap or long tap on the map passes
 * its coordinates to TimeZoneService.getAddress. The lifecycle sets the order: onAttach checks the
 * listener, onCreateView builds the lookup maps, and onActivityCreated asks for the map
 * asynchronously. onMapReady then installs the listeners and starts observing the database.
 * markerMap ties the observer to the info-window listener, keyed by each location's slNo.
 */
package com.zendalia.usclock.ui.main

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.calrinix.view.ShowcaseView
import com.zendalia.usclock.R
import com.zendalia.usclock.model.MyLocations
import com.zendalia.usclock.service.OnClockClickListener
import com.zendalia.usclock.service.TimeZoneService
import com.zendalia.usclock.service.UserPreference
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class LocationMapFragment : Fragment(), OnMapReadyCallback {

    private lateinit var viewModel: LocationMapViewModel
    private lateinit var rootView: View
    private lateinit var mapFragment: SupportMapFragment
    private var marker: Marker? = null
    private lateinit var locationLiveData: LiveData<List<MyLocations>>
    private lateinit var mMap: GoogleMap
    /**
     * Grows by one for every marker drawn and is never reset, so positions keep counting up across
     * later database emissions.
     */
    private var itemPosition = 0
    private lateinit var mapItemPosition: HashMap<Any, Any>
    /**
     * Maps slNo to its MyLocations, filled while drawing markers and read when an info window is
     * tapped.
     */
    private lateinit var markerMap: HashMap<Any, Any>
    private lateinit var listener: OnClockClickListener
    /**
     * After each redraw, holds the last location in the list, which decides whether the camera
     * moves.
     */
    lateinit var mLocation: MyLocations
    /**
     * After the loop, holds the position of the last marker drawn, which becomes the camera
     * target.
     */
    private lateinit var locationLatLng:LatLng

    companion object {
        fun newInstance() = LocationMapFragment()

    }

    private fun loadInfoOnMap() {
        // Runs from onMapReady, so mMap is already set when the observer first fires; every
        // emission redraws all markers from scratch.
        locationLiveData = viewModel.database!!.daoAccess().fetchAllData()
        locationLiveData.observe(this,
                Observer { locations ->
                    locations?.let {
                        var listLocations = ArrayList<MyLocations>()
                        for (loc in locations) {
                            listLocations.add(loc)
                        }

                        /**
                         * For Marking the Existing
                         * Locations to Google Maps
                         */
                        mMap.clear()

                        // With an empty list the map stays cleared, with no UI settings change and
                        // no camera move.
                        if (listLocations!!.size > 0) {
                            /**
                             * For Settings of The Map
                             */
                            val uiSettings: UiSettings = mMap.uiSettings
                            // These settings are applied only when at least one saved location
                            // exists.
                            uiSettings.setZoomControlsEnabled(true)
                            uiSettings.setCompassEnabled(true)
                            uiSettings.setScrollGesturesEnabled(true)
                            uiSettings.setZoomGesturesEnabled(true)
                            uiSettings.setRotateGesturesEnabled(true)
                            uiSettings.setTiltGesturesEnabled(true)

                            /**
                             * For Creating and marking the saved locations
                             */
                            for (loc in listLocations) {
                                // slNo must be non-null for every location, or the !! throws
                                // inside the observer.
                                mapItemPosition.put(loc.slNo!!, itemPosition)
                                itemPosition++
                                val nickName: String = if (loc.favoriteLocation!!.nickName!!.isNotEmpty()) loc.favoriteLocation!!.nickName!!
                                else loc.favoriteLocation!!.name!!
                                // The nickname is used as the title when non-empty; otherwise the
                                // location's name is used.
                                locationLatLng = LatLng(loc.favoriteLocation!!.latitude, loc.favoriteLocation!!.longitude)

                                /**
                                 * Marking the saved location.
                                 */
                                val marker = mMap.addMarker(MarkerOptions().position(locationLatLng)
                                        .title(nickName))
                                // The tag carries slNo so the info-window listener can find the
                                // location, e.g. tag 5 looks up markerMap entry 5.
                                marker.setTag(loc.slNo)
                                markerMap.put(loc.slNo!!, loc)
                                marker.setIcon(BitmapDescriptorFactory
                                        .defaultMarker())
                                // Overwritten each pass, so only the final list element remains
                                // once the loop ends.
                                mLocation = loc
                            }

                            // The camera moves only when the last location has a non-empty
                            // country, flying to it at zoom 4 with no bearing or tilt.
                            if (mLocation.favoriteLocation!!.country!!.isNotEmpty()) {
                                /**
                                 * For Moving to the last marked location.
                                 */
                                val cameraPosition = CameraPosition.Builder()
                                        .target(locationLatLng).zoom(4f).bearing(0f)
                                        .tilt(0f).build()
                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

                            }
                        }

                    } }
        )
    }

    /**
     * Highlights the given view with a ShowcaseView, using the map heading and subheading strings;
     * time turns the reveal animation on or off.
     */
    fun showOnboarding(view : View, time:Boolean, activity: Activity) {
        val calendar : Calendar = Calendar.getInstance()
        // The current time in milliseconds is the usage id, so each call passes a different id.
        val id = calendar.timeInMillis
        ShowcaseView.Builder(activity).performClick(true).enableRevealAnimation(time)
            .introAnimationDuration(400)
            .fadeinTextDuration(400)
            .headingTvColor(Color.parseColor("#eb273f")).headingTvSize(30).headingTvText(resources.getString(R.string.add_cities_map)).subHeadingTvColor(Color.parseColor("#ffffff"))
            .subHeadingTvSize(16)
            .subHeadingTvText(resources.getString(R.string.on_boarding_sub_heading_map)).maskColor(Color.parseColor("#dc000000"))
            .target(view)
            .lineAnimDuration(400).lineAndArcColor(Color.parseColor("#eb273f")).dismissOnTouch(true).dismissOnBackPress(true)
            .enableDismissAfterShown(true).usageId(id.toString()).show()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Replaces the instance created in onCreateView with one scoped to this fragment, before
        // the map callback can use it.
        viewModel = ViewModelProviders.of(this).get(LocationMapViewModel::class.java)
        // The layout must contain a SupportMapFragment with this id; otherwise the cast throws.
        mapFragment = childFragmentManager.findFragmentById(R.id.location_map)  as SupportMapFragment
        // The map arrives later in onMapReady, which starts everything that needs mMap.
        mapFragment.getMapAsync(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener makes attachment fail with
        // ClassCastException.
        if(context is OnClockClickListener)
             listener = context
        else{
            throw ClassCastException(context.toString()+" must implement OnClockClickListener.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.location_map_fragment, container,false)
        // Both maps are created anew for each view, dropping lookups from any earlier view.
        viewModel = LocationMapViewModel()
        mapItemPosition = HashMap()
        markerMap = HashMap()
        return rootView
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.mMap = googleMap

        /**
         * For Listening the Map Click
         */
        mMap.setOnMapClickListener(object: GoogleMap.OnMapClickListener{

            // A single tap and a long tap do the same thing: a toast, then an address lookup for
            // the touched point.
            override fun onMapClick(lng: LatLng?) {
                showToastMessage("Adding location...")
                val latitude: Double? = lng?.latitude
                val longitude: Double? = lng?.longitude
                // A null LatLng would make the !! throw here.
                TimeZoneService.getAddress(activity, latitude!!, longitude!!)

            }
        })

        /**
         * For Listening the Map Long Click
         */
        mMap.setOnMapLongClickListener(object: GoogleMap.OnMapLongClickListener{

            override fun onMapLongClick(lng: LatLng?) {
                showToastMessage("Adding location...")
                val latitude : Double? = lng?.latitude
                val longitude: Double? = lng?.longitude
                TimeZoneService.getAddress(activity, latitude!!, longitude!!)
            }
        })

        /**
         * For Displaying the Location of the Marker
         * on the appropriate Fragment
         */
        mMap.setOnInfoWindowClickListener(object: GoogleMap.OnInfoWindowClickListener{
            override fun onInfoWindowClick(marker: Marker?) {
                if (marker != null) {
                    // The marker tag must match a key in markerMap; a missing entry makes this
                    // cast throw.
                    val loc: MyLocations = markerMap.get(marker.tag) as MyLocations
                    listener.onPlaceClicked(loc)
                }
            }
        })
        loadInfoOnMap()
        val activity: Activity?= getActivity()
        if (activity!= null) {
            // The onboarding is shown only while the "map_onBoarding" flag says it is still due.
            if(UserPreference.shouldOnBoardingShown(activity,"map_onBoarding")){
                val targetTextViewForOnboarding = requireView().findViewById<View>(R.id.targetTextViewForOnboarding) as TextView?
                targetTextViewForOnboarding?.post(Runnable {
                    // The flag is set before the showcase appears, so it is not shown again even
                    // if it gets dismissed at once.
                    UserPreference.setOnBoardingShown(activity,"map_onBoarding")
                    val targetView = requireView().findViewById<View>(R.id.targetTextViewForOnboarding) as TextView
                    showOnboarding(targetView,true,activity) })
            }
        }

    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onStart() {
        super.onStart()

    }

    fun showToastMessage(message: String) {
        // Uses the host activity as the context and shows the message for the long duration.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    }
