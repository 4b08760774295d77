/*
 * Fills a RecyclerView with one analog clock row per saved location. onCreateViewHolder picks a
 * dark or light row layout from the stored theme preference, and the ViewHolder looks up its
 * labels and clock once per row. onBindViewHolder treats the location's id as a time zone id, sets
 * the clock hands to the current time there and fills the name, zone and hour-difference labels.
 * Tapping a row hands its item to the hosting activity.
 */
package com.zendalia.usclock.Data;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.R;
import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.model.MyLocations;
import com.zendalia.usclock.service.OnClockClickListener;
import com.zendalia.usclock.service.TimeZoneHelper;
import com.zendalia.usclock.service.UserPreference;
import com.github.anastr.flattimelib.FlatClockView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class AnalogListAdaptor extends RecyclerView.Adapter<AnalogListAdaptor.ViewHolder> {
    /**
     * Shared by every row; each bind overwrites its time zone with that row's zone, so it holds
     * the zone of the row bound last.
     */
    private SimpleDateFormat dateFormat;
    private final MainActivity context;
    private final List<MyLocations> items;
    private final String mainFormat;

    public final MainActivity getContext() {
        return this.context;
    }

    public final SimpleDateFormat getDateFormat() {
        return this.dateFormat;
    }

    public final void setDateFormat(SimpleDateFormat simpleDateFormat) {
        this.dateFormat = simpleDateFormat;
    }

    public AnalogListAdaptor(List<MyLocations> list, MainActivity context) {
        this.items = list;
        this.context = context;
        this.mainFormat = "hh:mm";
        this.dateFormat = new SimpleDateFormat("EEEE, MMM dd");
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, final int n) {
        // The location id doubles as a time zone id; TimeZone.getTimeZone returns GMT for an id it
        // does not recognise.
        final FavoriteLocation myLocations = this.items.get(n).getFavoriteLocation();
        final Calendar instance = Calendar.getInstance(Locale.getDefault());
        this.dateFormat.setTimeZone(TimeZone.getTimeZone(myLocations.getLocationId()));
        instance.setTimeZone(TimeZone.getTimeZone(myLocations.getLocationId()));
        // HOUR is the 12-hour field (0–11), so 15:42:07 in that zone sets the hands to 3, 42 and
        // 7.
        final int value = instance.get(Calendar.HOUR);
        final int value2 = instance.get(Calendar.MINUTE);
        final int value3 = instance.get(Calendar.SECOND);
        viewHolder.getTextClock().setTime(value, value2, value3);
        final String displayTimeZone = TimeZoneHelper.displayTimeZone(instance, TimeZone.LONG);
        final String displayHourDifference = TimeZoneHelper.displayHourDifference(this.context, instance);
        String text = myLocations.getName() + ", " + myLocations.getCountry();
        // Show only the name when it already equals the country, or only the nickname when one is set
        if (!TextUtils.equals(myLocations.getCountry(), myLocations.getName())) {
            final String nickName = myLocations.getNickName();
            // An empty nickname keeps the combined label, e.g. name "Paris" and country "France"
            // show "Paris, France".
            if (nickName.length() > 0) {
                text = nickName;
            }
        }
        else {
            text = myLocations.getName();
        }
        viewHolder.getLocationName().setText(text);
        viewHolder.getTimeZone().setText(displayTimeZone);
        viewHolder.getTimeDifference().setText(displayHourDifference);
        // Each bind attaches a new listener, replacing the one left on a recycled row; the context
        // must implement OnClockClickListener, otherwise the cast throws ClassCastException on
        // tap.
        viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((OnClockClickListener)AnalogListAdaptor.this.getContext()).onPlaceClicked(AnalogListAdaptor.this.items.get(n));
            }
        });
        // Applied on every bind so the second hand, small marks and minute hand are white in both
        // layouts.
        final int c = ContextCompat.getColor(this.context, R.color.white);
        viewHolder.getTextClock().setSecIndicatorColor(c);
        viewHolder.getTextClock().setSmallMarkColor(c);
        viewHolder.getTextClock().setMinIndicatorColor(c);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // Any other theme value, including null, falls through to the light layout.
        if ("dark".equals(UserPreference.getTheme(this.context))) {
            return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.analog_clock_dark_list_item, viewGroup, false));
        }
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.analog_clock_list_item, viewGroup, false));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView locationName;
        private final View rootView;
        private final FlatClockView textClock;
        private final TextView timeDifference;
        private final TextView timeZone;

        /**
         * Both row layouts must contain these ids, since the same holder serves either one.
         */
        public ViewHolder(View view) {
            super(view);
            this.rootView = view;
            TextView locationName = (TextView)view.findViewById(R.id.name_textView2);
            this.locationName = locationName;
            locationName = (TextView)view.findViewById(R.id.timezone_textView2);
            this.timeZone = locationName;
            locationName = (TextView)view.findViewById(R.id.time_difference_textView2);
            this.timeDifference = locationName;
            final FlatClockView textClock = (FlatClockView)view.findViewById(R.id.flatClock);
            this.textClock = textClock;
        }

        public final TextView getLocationName() {
            return this.locationName;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final FlatClockView getTextClock() {
            return this.textClock;
        }

        public final TextView getTimeDifference() {
            return this.timeDifference;
        }

        public final TextView getTimeZone() {
            return this.timeZone;
        }
    }
}
