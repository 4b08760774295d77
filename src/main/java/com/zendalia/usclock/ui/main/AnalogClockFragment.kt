/*
 * Shows every stored location as a two-column grid of clocks and, in portrait, a banner ad.
 * onCreateView inflates the layout and observes the database query. Each emission copies and sorts
 * the rows, installs a fresh AnalogListAdaptor, and tells the host activity through
 * FragmentInteractionListener when the table is empty. onAttach must run first to set that
 * listener. onStart, which follows onCreateView, reuses the stored rootView to find the ad view.
 */
package com.zendalia.usclock.ui.main

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendalia.usclock.Data.FragmentInteractionListener
import com.zendalia.usclock.Data.AnalogListAdaptor
import com.zendalia.usclock.MainActivity
import com.zendalia.usclock.R
import com.zendalia.usclock.model.MyLocations
import com.zendalia.usclock.service.UserPreference
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class AnalogClockFragment : Fragment() {

    companion object {
        fun newInstance() = AnalogClockFragment()
    }

    private lateinit var viewModel: AnalogClockViewModel

    private var mAdView: AdView? = null
    private lateinit var fragmentInteractionListener: FragmentInteractionListener
    /**
     * Kept from onCreateView so setupBannerAds can look up the ad view without going through the
     * fragment's view property.
     */
    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.anolog_clock_fragment, container, false)

        viewModel = AnalogClockViewModel()

        val clockRecyclerView = rootView.findViewById(R.id.analog_clock_recyclerView) as RecyclerView
        clockRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        // The observer is bound to this fragment's lifecycle, so updates stop once it is
        // destroyed; each change to the table replaces the whole adapter rather than updating
        // single items.
        viewModel.database!!.daoAccess().fetchAllData().observe(this,
            Observer<List<MyLocations>> { list ->
                if (list != null) {
                    val data = ArrayList<MyLocations>()
                    for (country in list) {
                        data.add(country)
                    }

                    // sorted() returns a new list in MyLocations' own compareTo order: rows
                    // arriving as A, C, B with A < B < C come out as A, B, C, and data is left
                    // unchanged.
                    val categories = data.sorted()
                    val context = activity as MainActivity
                    clockRecyclerView.adapter = AnalogListAdaptor(categories, context)

                    // The adapter is installed even for an empty list, so the grid is cleared
                    // before the host is notified; a null list changes nothing.
                    if (list.isEmpty()) {
                        fragmentInteractionListener.onEmptyList()
                    }
                }
            })

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AnalogClockViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()

        val orientation = this.resources.configuration.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

        // All three must hold: the flag on MainActivity, no upgrade, and portrait orientation.
        if (MainActivity.showBannerAdsOnMain && !UserPreference.isUserUpgrade(activity) && !isLandscape) {
            setupBannerAds()
        }
    }

    private fun setupBannerAds() {
        if (UserPreference.isUserUpgrade(activity)) {
            return
        }

        mAdView = rootView.findViewById(R.id.adView)
        // The ad starts hidden and only appears, together with cardView3, after onAdLoaded fires.
        mAdView?.visibility = View.GONE
        val adRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)
        mAdView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mAdView?.visibility = View.VISIBLE
                view?.findViewById<CardView>(R.id.cardView3)?.visibility = View.VISIBLE
            }

            override fun onAdClosed() {

            }

            override fun onAdFailedToLoad(errorCode: Int) {

            }

            override fun onAdLeftApplication() {

            }

            override fun onAdOpened() {
                // Only the ad view is hidden when the ad opens; cardView3 keeps its visibility.
                mAdView?.visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        super.onAttach(context)
        val activity = context as MainActivity
        // The host must be a MainActivity implementing FragmentInteractionListener, or these casts
        // throw ClassCastException.
        fragmentInteractionListener = activity as FragmentInteractionListener
    }
}
