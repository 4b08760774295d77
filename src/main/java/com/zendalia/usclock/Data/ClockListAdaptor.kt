/*
 * Binds a list of saved locations to clock rows in MainActivity's RecyclerView. Each bind reads
 * the user's 24-hour and flag preferences and points two TextClocks at the location's time zone.
 * It then fills the state/country, name and offset texts and forwards row clicks to the activity.
 * The adapter reuses one pattern string and one Calendar for every row, overwriting both on each
 * bind, so they only hold the values of the row bound last.
 */
package com.zendalia.usclock.Data

import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextClock
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendalia.usclock.MainActivity
import com.zendalia.usclock.R
import com.zendalia.usclock.customCity.Flag
import com.zendalia.usclock.model.MyLocations
import com.zendalia.usclock.service.OnClockClickListener
import com.zendalia.usclock.service.TimeZoneHelper
import com.zendalia.usclock.service.UserPreference
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class ClockListAdaptor(private val items: List<MyLocations>, val context: MainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val TAG = "clockListAdaptor"
    /**
     * Pattern for the main TextClock. It is rewritten from the 24-hour preference on every bind
     * before it is used.
     */
    private var mainFormat = "hh:mm"
    /**
     * One Calendar shared by all rows; each bind sets its time zone first, then passes it to
     * TimeZoneHelper.
     */
    var calendar: Calendar? = Calendar.getInstance(Locale.getDefault())
    var dateFormat: SimpleDateFormat = SimpleDateFormat("EEEE, MMM dd", Locale.getDefault())

    companion object {
        const val ADS_ITEM = 2
        const val CLOCK_ITEM = 0
        // Static copy of the list of whichever instance was most recently attached to a
        // RecyclerView, shared by all instances of this class.
        lateinit var mItems: List<MyLocations>
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        Companion.mItems = items
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports CLOCK_ITEM, so each row is created and bound as a clock row.
        return CLOCK_ITEM
    }

    class AdsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView = view.findViewById<FrameLayout>(R.id.ads_container)
    }

    /**
     * Looks up the row's views once per inflated layout so rebinding a recycled row needs no
     * further findViewById calls.
     */
    class ClockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val locationName = view.findViewById<AppCompatTextView>(R.id.name_textView)
        val timeZone = view.findViewById<AppCompatTextView>(R.id.timezone_textView)
        val textClock = view.findViewById<TextClock>(R.id.digital_textClock)
        val amPmTextView = view.findViewById<TextClock>(R.id.digital_textClock_AM)
        val textViewForTime = view.findViewById<AppCompatTextView>(R.id.textViewForTime)
        val flagImageView = view.findViewById<ImageView>(R.id.imageView4_flag)

        val rootView = view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {

        val v = getItemViewType(pos)
        if (v == CLOCK_ITEM) {

            val holder: ClockViewHolder = holder as ClockViewHolder

            // 24-hour mode removes the AM/PM clock (GONE frees its space) and uses HH, e.g. 15:05.
            // 12-hour mode shows the marker and uses hh, e.g. 03:05 with PM.
            val boolean = UserPreference.is24HourFormat(context)
            if (boolean) {
                holder.amPmTextView.visibility = View.GONE
                mainFormat = "HH:mm"
            } else {
                holder.amPmTextView.visibility = View.VISIBLE
                mainFormat = "hh:mm"
            }

            val myLocations = items[pos]
            val favoriteLocations = myLocations.favoriteLocation
            // favoriteLocation and its country must be non-null; the !! throws before any view in
            // the row is set.
            val country = favoriteLocations?.country!!
            val drawableFlag = Flag().getFlagImageByCountryName(country)
            val stateName = favoriteLocations.stateName
            // Whatever is set here is replaced by the branch below: state "Texas" with country
            // "USA" ends as "Texas, USA", and a null or blank state leaves just "USA".
            if (stateName != null) {
                Log.d(TAG, stateName)
                holder.timeZone.text = stateName.trim()
            }
            if (stateName == null || stateName.isBlank())
                holder.timeZone.text = favoriteLocations.country.trim()
            else {
                holder.timeZone.text = (favoriteLocations.stateName + ", " + favoriteLocations.country).trim()
            }

            val showFlag = UserPreference.shouldShowFlag(context)
            if (showFlag) {
                holder.flagImageView.visibility = View.VISIBLE
                // Context.getDrawable(int) needs API 21, so older devices go through Resources.
                // The flag view is recycled with the row, so its visibility is set on every bind.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    Glide.with(context).load(context.getDrawable(drawableFlag)).into(holder.flagImageView)
                else
                    Glide.with(context).load(context.resources.getDrawable(drawableFlag)).into(holder.flagImageView)
            } else
                holder.flagImageView.visibility = View.GONE

            dateFormat.timeZone = (TimeZone.getTimeZone(favoriteLocations.locationId))
            // This must precede the TimeZoneHelper calls below, which read the zone from this
            // shared calendar.
            calendar!!.timeZone = (TimeZone.getTimeZone(favoriteLocations.locationId))

            // Both patterns get the same value, so the clock follows the app preference whatever
            // the device's own 12/24-hour setting is.
            holder.textClock.setFormat24Hour(mainFormat)
            holder.textClock.setFormat12Hour(mainFormat)

            // The second clock renders only the AM/PM marker, in the same zone as the main clock.
            holder.amPmTextView.setFormat24Hour("a")
            holder.amPmTextView.setFormat12Hour("a")

            val timeDifference = TimeZoneHelper.displayTimeZone(calendar, TimeZone.SHORT).trim()
            val displayHourDifference = TimeZoneHelper.displayHourDifference(context, calendar).trim()
            holder.textClock.setTimeZone(favoriteLocations.locationId)
            holder.amPmTextView.setTimeZone(favoriteLocations.locationId)
            //init all texts
            var location = favoriteLocations.name.trim()
            // A nickname replaces the name only when name and country differ. Name "Paris" with
            // nickname "Home" shows "Home"; with an empty nickname it shows "Paris". A location
            // named like its country, such as "Singapore", always shows its name.
            if (!favoriteLocations.country.equals(favoriteLocations.name)) {
                if (favoriteLocations.nickName.length > 0)
                    location = favoriteLocations.nickName
            } else
                location = favoriteLocations.name

            holder.locationName.text = location.trim()

            // Short zone name and hour offset, joined by a box-drawing bar with no spaces.
            holder.textViewForTime.text = ("$timeDifference│$displayHourDifference").trim()

            // The listener keeps the position from bind time and casts context to
            // OnClockClickListener, so MainActivity must implement that interface or the click
            // throws ClassCastException.
            holder.rootView.setOnClickListener(object : View.OnClickListener {
                //callback to Main activity on click
                override fun onClick(v: View?) {
                    (context as OnClockClickListener).onPlaceClicked(items[pos])
                }
            })

        } else if (v == ADS_ITEM) {
            //show ADS !!

            val holder: AdsViewHolder = holder as AdsViewHolder
            val adView = AdView(context)
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER)
            adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id_main))
            if (holder.rootView.getChildCount() > 0) {
                holder.rootView.removeAllViews()
            }
            holder.rootView.addView(adView)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    holder.rootView.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // ADS_ITEM gets the ad container layout; any other type gets the clock layout.
        if (viewType == ADS_ITEM) {
            val view = LayoutInflater.from(context).inflate(R.layout.ads_layout, viewGroup, false)
            return AdsViewHolder(view)
        }
        // initialise viewholder and main data
        val view = LayoutInflater.from(context).inflate(R.layout.digital_clock_layout_item, viewGroup, false)
        return ClockViewHolder(view)
    }
}
