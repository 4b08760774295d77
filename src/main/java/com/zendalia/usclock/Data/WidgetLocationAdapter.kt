/*
 * Binds saved locations into clock rows for the widget configuration screen. It uses the same row
 * layout, preferences and per-row time-zone setup as the main clock list. It differs in showing
 * the full time-zone name and defaulting the label to "name, country". A click hands the chosen
 * location to DigitalWidgetConfigureActivity. As in the main list, one pattern string and one
 * Calendar are shared and overwritten by every bind.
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
import com.zendalia.usclock.DigitalWidgetConfigureActivity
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

class WidgetLocationAdapter(private val items: List<MyLocations>, val context: Context) : RecyclerView.Adapter<WidgetLocationAdapter.ViewHolder>() {

    /**
     * Rewritten from the 24-hour preference on each bind before the clocks read it.
     */
    private var mainFormat = "hh:mm"
    var calendar: Calendar? = Calendar.getInstance(Locale.getDefault())
    var dateFormat: SimpleDateFormat = SimpleDateFormat("EEEE, MMM dd")

    companion object {
        lateinit var mItems: List<MyLocations>
    }

    /**
     * timeDifference and textViewForTime both resolve R.id.textViewForTime, so they refer to the
     * same view.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val locationName = view.findViewById<AppCompatTextView>(R.id.name_textView)
        val timeZone = view.findViewById<AppCompatTextView>(R.id.timezone_textView)
        val timeDifference = view.findViewById<AppCompatTextView>(R.id.textViewForTime)
        val textClock = view.findViewById<TextClock>(R.id.digital_textClock)
        val amPmTextView = view.findViewById<TextClock>(R.id.digital_textClock_AM)
        val textViewForTime = view.findViewById<AppCompatTextView>(R.id.textViewForTime)
        val flagImageView = view.findViewById<ImageView>(R.id.imageView4_flag)

        val rootView = view
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Static reference shared by all instances; it holds the list of the adapter attached
        // last.
        mItems = items
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {

        val myLocations = items[pos]
        val favoriteLocations = myLocations.favoriteLocation
        // favoriteLocation and its country must be non-null, or the !! throws before the row is
        // filled.
        val country = favoriteLocations?.country!!
        val drawableFlag = Flag().getFlagImageByCountryName(country)

        val showFlag = UserPreference.shouldShowFlag(context)
        if (showFlag) {
            holder.flagImageView.visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                Glide.with(context).load(context.getDrawable(drawableFlag)).into(holder.flagImageView)
            else
                Glide.with(context).load(context.resources.getDrawable(drawableFlag)).into(holder.flagImageView)
        } else
            holder.flagImageView.visibility = View.GONE

        dateFormat.timeZone =(TimeZone.getTimeZone(favoriteLocations.locationId))
        // The zone must be set before the TimeZoneHelper calls below read this shared calendar.
        calendar!!.timeZone =(TimeZone.getTimeZone(favoriteLocations.locationId))

        val boolean = UserPreference.is24HourFormat(context)
        if (boolean) {
            // INVISIBLE, unlike GONE in the main list, keeps the marker's space, so rows keep the
            // same layout in both modes.
            holder.amPmTextView.visibility = View.INVISIBLE
            mainFormat = "HH:mm"
        } else {
            holder.amPmTextView.visibility = View.VISIBLE
            mainFormat = "hh:mm"
        }

        holder.textClock.setFormat24Hour(mainFormat)
        holder.textClock.setFormat12Hour(mainFormat)

        holder.amPmTextView.setFormat24Hour("a")
        holder.amPmTextView.setFormat12Hour("a")

        // The long zone name fills the timeZone view in place of state and country, and neither
        // text is trimmed.
        val timeDifference = TimeZoneHelper.displayTimeZone(calendar, TimeZone.LONG)
        val displayHourDifference = TimeZoneHelper.displayHourDifference(context, calendar)
        holder.textClock.setTimeZone(favoriteLocations.locationId)
        holder.amPmTextView.setTimeZone(favoriteLocations.locationId)


        //init all texts
        var location = favoriteLocations.name + ", " + favoriteLocations.country
        // Name "Austin" in "USA" shows "Austin, USA" unless a nickname is set, in which case the
        // nickname is shown. When name equals country, only the name is shown, avoiding
        // "Singapore, Singapore".
        if (!favoriteLocations.country.equals(favoriteLocations.name)) {
            if (favoriteLocations.nickName.length > 0)
                location = favoriteLocations.nickName
        } else
            location = favoriteLocations.name

        holder.locationName.text = location
        holder.timeZone.text = timeDifference
        holder.textViewForTime.text = displayHourDifference


        holder.rootView.setOnClickListener(object : View.OnClickListener {
            // The position is fixed at bind time, and context must be a
            // DigitalWidgetConfigureActivity or the cast throws on click.
            override fun onClick(v: View?) {
                (context as DigitalWidgetConfigureActivity).onAddLocationToWidgetClicked(items[pos])
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // initialise viewholder and main data
        val view = LayoutInflater.from(context).inflate(R.layout.digital_clock_layout_item, viewGroup, false)
        return ViewHolder(view)
    }
}
