/*
 * Builds drop-down rows for City suggestions. Each row shows a fixed location icon, the city name
 * and either "admin_name, country" or just the country. Count and items come from the adapter's
 * own copy of the list made at construction, so later changes to the caller's list are not
 * reflected.
 */
package com.zendalia.usclock.customCity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.zendalia.usclock.R

class AutoCompleteAdaptor(context: Context, objects : List<City>) : ArrayAdapter<City>(context, 0, objects){
    private var cityList: List<City> = ArrayList<City>(objects)


    override fun getCount(): Int {
        return cityList.size
    }

    override fun getItem(position: Int): City? {
        return cityList[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView1 = convertView
        // Inflates a new row only when no recycled view is supplied. Otherwise the old view is
        // refilled.
        if (convertView1 == null) {
            convertView1 = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.city_item_layout, parent, false)
        }
        val city = getItem(position)
        val cityNameTextView = convertView1?.findViewById<TextView>(R.id.cityNameTextView)
        val stateCountryTextView = convertView1?.findViewById<TextView>(R.id.stateCountryTextView)
        val imageView = convertView1?.findViewById<ImageView>(R.id.locationImageView)
        imageView?.setImageResource(R.drawable.ic_location_on_black_24dp)

        cityNameTextView?.text = city?.city
        stateCountryTextView?.text = city?.country
        if (city != null) {
            // For admin_name "Ontario" and country "Canada", this gives "Ontario, Canada". When
            // admin_name is empty, the country alone stays.
            if (!city.admin_name.isNullOrEmpty()){
                val adminName = city.admin_name
                stateCountryTextView?.text = "$adminName, ${city.country}"

            }
        }
        return convertView1!!
    }
}
