/*
 * Shows one saved location's detail screen with a close icon on the toolbar and a floating button
 * that opens EditLocationDialogFragment. Callbacks from that fragment and from
 * OnClockClickListener act on either the shared LocationDetailActivityFragment.location or the
 * location passed in. They write the change to MainActivity.db on a short-lived background
 * executor and then go back. A rename comes through onEditCompleted or through the AlertDialog in
 * showEditNameDialog, and is copied into the location's name plus its favoriteLocation name and
 * nickName. On the first visit, a ShowcaseView hint is posted onto the floating button.
 */
package com.zendalia.usclock.ui.main

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.calrinix.view.ShowcaseView
import com.zendalia.usclock.EditLocationDialogFragment
import com.zendalia.usclock.MainActivity
import com.zendalia.usclock.R
import com.zendalia.usclock.model.MyLocations
import com.zendalia.usclock.service.OnClockClickListener
import com.zendalia.usclock.service.UserPreference

import java.util.Calendar
import java.util.concurrent.Executors

class LocationDetailActivity : AppCompatActivity(), EditLocationDialogFragment.Listener, OnClockClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be applied before setContentView so the inflated layout picks it up.
        UserPreference.setMyTheme(this)
        setContentView(R.layout.activity_location_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        // The two-argument getDrawable taking a Theme exists from API 21; older devices use the
        // one-argument overload and a different drawable.
        if (Build.VERSION.SDK_INT >= 21) {
            if (ab != null) {
                ab.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_clear_white_24dp, null))
            }
        }
        else {
            if (ab != null) {
                ab.setHomeAsUpIndicator(resources.getDrawable(R.drawable.baseline_clear_white_24dp))
            }
        }
        // The title is emptied so the toolbar shows only the close icon.
        supportActionBar!!.title = ""

        val fabAddButton = findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.editLocationFloatingActionButton)

        fabAddButton?.setOnClickListener {
            EditLocationDialogFragment.Companion.newInstance().show(supportFragmentManager, "dialog")
        }

        // The hint is posted so it runs after the button is laid out and ShowcaseView can measure
        // it. The flag is saved first, so the hint shows at most once even if it is dismissed
        // early.
        if (UserPreference.shouldOnBoardingShown(this, "detail_onBoarding")) {
            val btnBrowse = findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.editLocationFloatingActionButton)

            btnBrowse?.post {
                UserPreference.setOnBoardingShown(this, "detail_onBoarding")
                val btnBrowseDownScreen = findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.editLocationFloatingActionButton)
                showOnboarding(btnBrowseDownScreen, true, this)
            }
        }

    }

    /**
     * The delete is only queued on a background thread, and the screen closes without waiting for
     * it to finish.
     */
    override fun onDeleteLocation() {
        deleteLocation(LocationDetailActivityFragment.location)
        onBackPressed()
    }
    override fun onEditLocatoinClicked(location: MyLocations) {
        showEditNameDialog(location)
    }
    /**
     * Unlike the dialog in showEditNameDialog, this path stores newText without trimming it.
     */
    override fun onEditCompleted(newText: String) {
        LocationDetailActivityFragment.location.name = newText
        LocationDetailActivityFragment.location.favoriteLocation.name = newText
        LocationDetailActivityFragment.location.favoriteLocation.nickName = newText
        updateLocation(LocationDetailActivityFragment.location)
        onBackPressed()
    }
    /**
     * This screen takes no action for widget or place clicks.
     */
    override fun onAddLocationToWidgetClicked(location: MyLocations) {
    }
    override fun onPlaceClicked(location: MyLocations) {
    }

    /**
     * The toolbar close icon acts the same as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Each call makes its own single-thread executor, so the DAO call runs off the UI thread.
     * Calling shutdown still lets the queued task run before the thread ends.
     */
    private fun deleteLocation(myLocations: MyLocations) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(Runnable {
            MainActivity.db.daoAccess().deleteRecord(myLocations)
        })
        executor.shutdown()
    }
    private fun updateLocation(myLocations: MyLocations) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(Runnable {
            MainActivity.db.daoAccess().updateRecord(myLocations)
        })
        executor.shutdown()
    }
    /**
     * The name is limited to one line of at most 30 characters. Only non-blank input is saved,
     * after which the screen closes.
     */
    fun showEditNameDialog(location: MyLocations) {
        val builder = AlertDialog.Builder(this)
        val inflater =  this@LocationDetailActivity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_new_title, null)
        val newName = dialogView.findViewById(R.id.dialogEditText) as EditText
        newName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        newName.maxLines = 1
        with(builder) {
            setPositiveButton(android.R.string.ok) { dialog, which ->
                var validation = true
                // Input that is empty or only spaces shows the validation error on the field and
                // saves nothing.
                if (newName.text.isBlank()) {
                    newName.error = getString(R.string.validation_empty)
                    validation = false
                }
                if (validation) {
                    // Each stored copy is trimmed, so "  Home " is saved as "Home" in all three
                    // fields.
                    location.name = newName.text.toString().trim()
                    location.favoriteLocation.name = newName.text.toString().trim()
                    location.favoriteLocation.nickName = newName.text.toString().trim()
                    updateLocation(location)
                    onBackPressed()
                }
                if (validation) {
                    dialog.dismiss()
                }
            }.setNegativeButton(android.R.string.cancel) { dialog, which ->
                dialog.cancel()
            }
            show()
        }
    }

    // Shows the onboarding hint pointing at the anchor view
    private fun showOnboarding(anchorView: View, showToTop: Boolean, activity: Activity) {
        // The current time in milliseconds is used as the showcase usageId, so each call passes a
        // different id.
        val c = Calendar.getInstance()
        val mTimeInMills = c.timeInMillis
        ShowcaseView.Builder(activity)
            .performClick(true)
            .enableRevealAnimation(showToTop)
            .introAnimationDuration(400)
            .fadeinTextDuration(400)
            .headingTvColor(Color.parseColor("#eb273f"))
            .headingTvSize(32)
            .headingTvText(resources.getString(R.string.action_edit))
            .subHeadingTvColor(Color.parseColor("#ffffff"))
            .subHeadingTvSize(16)
            .subHeadingTvText(resources.getString(R.string.on_boarding_sub_heading_detail_location))
            .maskColor(Color.parseColor("#dc000000"))
            .target(anchorView)
            .lineAnimDuration(400)
            .lineAndArcColor(Color.parseColor("#eb273f"))
            .dismissOnTouch(true)
            .dismissOnBackPress(true)
            .enableDismissAfterShown(true)
            .usageId(mTimeInMills.toString()).show()
    }
}
