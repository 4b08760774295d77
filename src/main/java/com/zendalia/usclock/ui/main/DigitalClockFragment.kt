/*
 * Shows the stored locations as a vertical, drag-reorderable list of digital clocks with an
 * optional banner ad. getData observes the database query and rebuilds ClockListAdaptor from a
 * sorted copy. A timer started in onResume calls getData again every two minutes on the main
 * thread. Dragging swaps items directly in ClockListAdaptor.mItems, and when the drag ends the
 * table is rewritten in the new order through the host's FragmentInteractionListener. While the
 * shared flag didPerformingDragAndDrop is true, both observer updates and timer refreshes are
 * skipped, so a reload cannot overwrite the dragged order.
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendalia.usclock.Data.FragmentInteractionListener
import com.zendalia.usclock.Data.ClockListAdaptor
import com.zendalia.usclock.MainActivity
import com.zendalia.usclock.R
import com.zendalia.usclock.model.MyLocations
import com.zendalia.usclock.service.UserPreference
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.util.Collections
import java.util.Timer
import java.util.TimerTask

class DigitalClockFragment : Fragment() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and survives fragment
         * recreation; the timer thread reads it as well as the main thread.
         */
        var didPerformingDragAndDrop = false

        fun newInstance() = DigitalClockFragment()
    }

    private lateinit var viewModel: DigitalClockViewModel

    private lateinit var fragmentInteractionListener: FragmentInteractionListener
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private var mAdView: AdView? = null
    private lateinit var reorderedList: MutableList<MyLocations>
    /**
     * Recreated in each onResume because a cancelled Timer cannot schedule new tasks.
     */
    private lateinit var timer: Timer
    // The list that getData observes; a later call stops observing the one before.
    private var locations: LiveData<List<MyLocations>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.digital_clock_fragment, container, false)

        viewModel = DigitalClockViewModel()

        recyclerView = rootView.findViewById(R.id.digital_clock_recyclerView)

        val context = activity as MainActivity
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager

        // The touch helper is attached before any adapter exists; it acts on whichever adapter
        // getData installs later.
        setRecyclerViewItemTouchListener()

        reorderedList = mutableListOf()
        getData(recyclerView)

        return rootView
    }

    private fun getData(recyclerView: RecyclerView) {
        locations?.removeObservers(this)
        locations = viewModel.database!!.daoAccess().fetchAllData()
        locations!!.observe(this,
            Observer<List<MyLocations>> { list ->
                // don't refresh when you are drag and dropping.
                if (list != null && !didPerformingDragAndDrop) {
                    val data = ArrayList<MyLocations>()
                    for (country in list) {
                        data.add(country)
                    }
                    // Display order comes from MyLocations' compareTo, not from the order in which
                    // the query returns rows.
                    val categories = data.sorted()
                    val context = activity as MainActivity
                    recyclerView.adapter = ClockListAdaptor(categories, context)

                    if (list.isEmpty()) {
                        fragmentInteractionListener.onEmptyList()
                    }
                }
            })
    }

    private fun setRecyclerViewItemTouchListener() {
        // Drag directions are up and down; onMove returns true for every target, so each hovered
        // position is accepted and onMoved runs.
        val itemTouchCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.UP or ItemTouchHelper.DOWN) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                // Move item in `fromPos` to `toPos` in adapter.
                if (fromPos < toPos) {
                    // Shift the start up until we reach the end.
                    for (i in fromPos until toPos) {
                        Collections.swap(ClockListAdaptor.mItems, i, i + 1)
                    }
                } else {
                    // Shift the start down until we reach the end.
                    var i = fromPos
                    while (i > toPos) {
                        Collections.swap(ClockListAdaptor.mItems, i, i - 1)
                        i--
                    }
                }
                // The adapter's list is already rearranged, so only the move animation is
                // notified, not a full rebind.
                recyclerView.adapter!!.notifyItemMoved(fromPos, toPos)
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Reaching the idle state means the dragged item was released; setting the
                    // flag here lets clearView persist the order and blocks refreshes from the
                    // observer and timer.
                    didPerformingDragAndDrop = true
                }
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                if (didPerformingDragAndDrop) {
                    // map hands back the same objects with slNo set to 0, so the adapter's items
                    // are changed in place too; the result keeps the on-screen order.
                    val mapList = ClockListAdaptor.mItems.map {
                        it.slNo = 0
                        it
                    } as MutableList<MyLocations>
                    // Deleting first means the table afterwards holds only the reordered list,
                    // inserted in display order.
                    fragmentInteractionListener.deleteAllData()
                    fragmentInteractionListener.insertMultipleRecords(mapList)
                }
            }
        }

        ItemTouchHelper(itemTouchCallback).apply {
            attachToRecyclerView(recyclerView) // set swipe to recylcerview
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view-model is replaced by the lifecycle-scoped one; the ad view and cardView3 stay
        // hidden until an ad loads.
        viewModel = ViewModelProviders.of(this).get(DigitalClockViewModel::class.java)

        mAdView = rootView.findViewById(R.id.adView)
        mAdView?.visibility = View.GONE
        val cardView = requireView().findViewById<CardView>(R.id.cardView3)
        cardView?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        timer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // A daemon timer, so it does not keep the process alive; the first run and the period are
        // both 2 * 60 * 1000 = 120000 ms, two minutes.
        timer = Timer("schedule", true)
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                if (!didPerformingDragAndDrop) {
                    // An exception that escapes a TimerTask ends the Timer's thread. Catching it
                    // keeps later runs alive. LiveData is observed on the main thread only.
                    try {
                        // getData is posted to the UI thread because the timer runs on its own
                        // thread; when the fragment is detached, activity is null and nothing
                        // runs.
                        activity?.runOnUiThread { getData(recyclerView) }
                    } catch (ex: Exception) {

                    }
                }
            }
        }, 2 * 60 * 1000,2 * 60 * 1000)

        val orientation = this.resources.configuration.orientation
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

        // Runs on every resume, so each return to the screen issues a new ad request when the
        // conditions hold.
        if (MainActivity.showBannerAdsOnMain && !UserPreference.isUserUpgrade(activity) && !isLandscape) {
            setupBannerAds()
        }
    }

    private fun setupBannerAds() {
        if (UserPreference.isUserUpgrade(activity)) {
            return
        }

        mAdView = rootView.findViewById(R.id.adView)
        mAdView?.visibility = View.GONE
        val adRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)
        mAdView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mAdView?.visibility = View.VISIBLE
                val cardView = view?.findViewById<CardView>(R.id.cardView3)
                cardView?.visibility = View.VISIBLE
            }

            override fun onAdClosed() {

            }

            override fun onAdFailedToLoad(errorCode: Int) {

            }

            override fun onAdLeftApplication() {

            }

            override fun onAdOpened() {
                // Opening the ad hides cardView3 but leaves the ad view visible.
                val cardView = view?.findViewById<CardView>(R.id.cardView3)
                cardView?.visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        super.onAttach(context)
        val activity = context as MainActivity
        // The host must be a MainActivity that implements FragmentInteractionListener; either cast
        // throws otherwise.
        fragmentInteractionListener = activity as FragmentInteractionListener
    }
}
