/*
 * Shows each saved location as a row with a live clock, an AM/PM marker, an optional flag, the
 * zone's long name, the hour difference and a display name, and hands the tapped item to the
 * hosting configure activity. One calendar and one date format are shared by every row, and each
 * bind resets their time zone before the calendar is passed to TimeZoneHelper, so that order
 * inside onBindViewHolder matters. Attaching the adapter publishes its list through the companion
 * field mItems.
 */
package com.zendalia.usclock.Data

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextClock

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zendalia.usclock.DigitalWidgetConfigureActivity2
import com.zendalia.usclock.R
import com.zendalia.usclock.customCity.Flag
import com.zendalia.usclock.model.MyLocations
import com.zendalia.usclock.service.TimeZoneHelper
import com.zendalia.usclock.service.UserPreference
import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class WidgetLocationAdapter2(
    private val items: List<MyLocations>,
    val context: Context
) :
    RecyclerView.Adapter<WidgetLocationAdapter2.ViewHolder>() {
    /**
     * Overwritten on every bind, so this starting value only matters before the first row is
     * bound.
     */
    private var mainFormat: String = "hh:mm"
    /**
     * Shared by all rows; its zone holds whichever row was bound last.
     */
    var calendar: Calendar? = Calendar.getInstance(Locale.getDefault())
    var dateFormat = SimpleDateFormat("EEEE, MMM dd")


    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        /**
         * Reading this before any adapter is attached throws UninitializedPropertyAccessException,
         * and the last adapter attached replaces the list.
         */
        lateinit var mItems: List<MyLocations>
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mItems = items
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val locationFromDatabase = item.favoriteLocation
        // Throws NullPointerException if favoriteLocation or its country is null.
        val countryName = locationFromDatabase?.country!!
        val flagImageResId = Flag().getFlagImageByCountryName(countryName)
        if (!UserPreference.shouldShowFlag(context)) {
            // GONE, not INVISIBLE, so the row collapses the space the flag would use.
            holder.flagImageView.visibility = View.GONE
        } else {
            holder.flagImageView.visibility = View.VISIBLE
            // Context.getDrawable(int) exists only from API 21, so older versions go through
            // Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Glide.with(context)
                    .load(context.getDrawable(flagImageResId))
                    .into(holder.flagImageView)
            } else {
                Glide.with(context)
                    .load(context.resources.getDrawable(flagImageResId))
                    .into(holder.flagImageView)
            }
        }
        // locationId is used as a time zone ID; TimeZone.getTimeZone falls back to GMT when the ID
        // is not recognised.
        dateFormat.timeZone = TimeZone.getTimeZone(locationFromDatabase.locationId)
        calendar!!.timeZone = TimeZone.getTimeZone(locationFromDatabase.locationId)
        // Both patterns are "a", so this clock shows only the AM/PM marker whatever the system
        // setting is.
        holder.amPmTextView.format24Hour = "a"
        holder.amPmTextView.format12Hour = "a"
        val is24HoourFormat = UserPreference.is24HourFormat(context)

        // For 14:05, "HH:mm" shows 14:05 with the marker hidden, while "hh:mm" shows 02:05 next to
        // "PM". INVISIBLE still keeps the marker's space.
        if (is24HoourFormat) {
            // 2 options for hour format
            mainFormat = "HH:mm"
            holder.amPmTextView.visibility = View.INVISIBLE
        } else {
            mainFormat = "hh:mm"

            holder.amPmTextView.visibility = View.VISIBLE
        }
        // The same pattern goes into both formats, so the app preference decides the display, not
        // the system 24-hour setting.
        holder.textClock.format24Hour = mainFormat
        holder.textClock.format12Hour = mainFormat
        // Both helper calls read the calendar zone that was set above.
        val timeZoneName = TimeZoneHelper.displayTimeZone(calendar, TimeZone.LONG)
        val hourDifference =
            TimeZoneHelper.displayHourDifference(context, calendar)
        holder.textClock.setTimeZone(locationFromDatabase.locationId)
        holder.amPmTextView.setTimeZone(locationFromDatabase.locationId)
        // If name is "Singapore" and country is "Singapore", the row shows just "Singapore".
        // Otherwise a non-empty nickname wins, and the fallback is "Paris, France".
        var nickNameOrCityName = "${locationFromDatabase.name}, ${locationFromDatabase.country}"
        if (locationFromDatabase.country.contains(locationFromDatabase.name)) {
            nickNameOrCityName = locationFromDatabase.name
        } else {
            if (locationFromDatabase.nickName.isNotEmpty()) {
                nickNameOrCityName = locationFromDatabase.nickName
            }
        }
        holder.locationName.text = nickNameOrCityName
        holder.timeZone.text = timeZoneName
        holder.timeDifference.text = hourDifference
        holder.rootView.setOnClickListener {
            // add zone to configuration
            (context as DigitalWidgetConfigureActivity2).onAddLocationToWidgetClicked(
                items[position]
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.digital_clock_layout_item, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val locationName: AppCompatTextView = view.findViewById(R.id.name_textView)
        val timeZone: AppCompatTextView = view.findViewById(R.id.timezone_textView)
        /**
         * Uses the same ID as textViewForTime, so both fields refer to one view.
         */
        val timeDifference: AppCompatTextView = view.findViewById(R.id.textViewForTime)
        val textClock: TextClock = view.findViewById(R.id.digital_textClock)
        val amPmTextView: TextClock = view.findViewById(R.id.digital_textClock_AM)
        val textViewForTime: AppCompatTextView = view.findViewById(R.id.textViewForTime)
        val flagImageView: ImageView = view.findViewById(R.id.imageView4_flag)
        val rootView = view
    }

}
