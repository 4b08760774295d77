/*
 * Wraps Firebase callable functions that return time-zone data for coordinates and photo data for
 * a city name. The private helpers send the request and cast the callable's result to a map. The
 * public methods attach success listeners and forward the results to caller-supplied listeners.
 * For time zones, the map is converted into a FavoriteLocation before it is delivered. The
 * functions field is reassigned on every call, and the photo function name is chosen from
 * MainActivity.cityImageFunction at call time.
 */
package com.zendalia.usclock.service

import android.util.Log

import com.zendalia.usclock.MainActivity
import com.zendalia.usclock.model.FavoriteLocation
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.Place
import com.google.firebase.functions.FirebaseFunctions

import java.util.Calendar
import java.util.HashMap

class DataService {
    val TAG = "dataService"
    private val firebaseFunction = "getTimezoneCallFromApp"
    private lateinit var functions : FirebaseFunctions

    /**
     * Maps 0, 1 and 2 to specific function names; any other value, such as 3 or -1, selects
     * "getCityPhotoCallFromApp4".
     */
    private fun getImageFunction () = when(MainActivity.cityImageFunction){
        1 -> "getCityPhotoCallFromApp2"
        2 -> "getCityPhotoCallFromApp3"
        0 -> "getCityPhotoCallFromApp"
        else -> "getCityPhotoCallFromApp4"
    }


    /**
     * Coordinates and the timestamp are sent as strings. If the call failed, it.result throws
     * inside continueWith, so the returned task fails as well.
     */
    private fun getTimezone(lat : Double, lon : Double): Task<HashMap<String,Any>>{
        // Create the arguments to the callable function
        val cal = Calendar.getInstance()
        // Whole seconds since the epoch; for example, 1700000000123 ms becomes 1700000000.
        val utcTimeInSeconds : Long = (cal.timeInMillis/1000)
        val data = hashMapOf(
                "lat" to lat.toString(),
                "lon" to lon.toString(),
                "timestamp" to utcTimeInSeconds.toString()
        )
        functions = FirebaseFunctions.getInstance()
        return functions
            .getHttpsCallable(firebaseFunction)
            .call(data).continueWith { val result = it.result?.data as HashMap<String,Any>
                result
            }
    }

    private fun getCityPhotoFromFireBase(city: String): Task<HashMap<String,Any>> {
        val cal = Calendar.getInstance()
        cal.timeInMillis
        functions = FirebaseFunctions.getInstance()
        val data = hashMapOf(
                "city" to city
        )
        val imageFunction = getImageFunction()
        return functions.getHttpsCallable(imageFunction)
                .call(data).continueWith { val result = it.result?.data as HashMap<String,Any>
                    result
                }
    }

    /**
     * Reads the "regular" entry as a String; the listener is called only on success, because no
     * failure handler is attached.
     */
    fun getCityImage(cityName: String, listener : DataServiceListener){
        Log.d(TAG, "getting image uri")
        getCityPhotoFromFireBase(cityName).addOnSuccessListener { message ->
            val url = message["regular"] as String
            listener?.cityPhotoUrl(url)
        }
    }

    /**
     * Each numeric offset is cast to Int and stored as a string. The country is the short name of
     * the address component whose first type is "country", and it stays empty when place is null
     * or no component matches. A failed call invokes onTimeZoneServiceFailed.
     */
    fun getTimezone(lat : Double, lon : Double, place: Place?, listener : TimeZoneService.TimeZoneServiceListener?){
        getTimezone(lat,lon).addOnSuccessListener{ message ->

            val timeZoneName = message["timeZoneName"] as String
            val timeZoneId = message["timeZoneId"] as String
            val dstOffset  = message["dstOffset"] as Int
            val rawOffset  = message["rawOffset"] as Int
            val status  = message["status"] as String
            val location = FavoriteLocation().apply {
                country = ""
                //find country of the new place added
                place?.addressComponents?.asList()?.forEach { addressComponent ->
                    if(addressComponent.types[0] == "country"){
                        this.country=addressComponent.shortName as String
                    }
                }
                dateString=""
                this.dstOffset=dstOffset.toString()
                this.rawOffset=rawOffset.toString()
                latitude=lat
                longitude=lon
                locationId=timeZoneId
                name=place?.name
                nickName=""
                this.status=status
                timeZone=timeZoneName
            }
            listener?.onResponse(location)
        }.addOnFailureListener { listener?.onTimeZoneServiceFailed() }
    }


    /**
     * Same mapping as the Place overload, but the caller supplies name and country, and cityName
     * and stateName are also filled in.
     */
    fun getTimezone(lat : Double, lon : Double, name: String, state: String, city: String, country: String, listener : TimeZoneService.TimeZoneServiceListener?){
        getTimezone(lat,lon).addOnSuccessListener{ message ->
            val timeZoneName = message["timeZoneName"] as String
            val timeZoneId = message["timeZoneId"] as String
            val dstOffset  = message["dstOffset"] as Int
            val rawOffset  = message["rawOffset"] as Int
            val status  = message["status"] as String
            val location = FavoriteLocation().apply {
                this.country=country
                dateString=""
                this.dstOffset=dstOffset.toString()
                this.rawOffset=rawOffset.toString()
                latitude=lat
                longitude=lon
                locationId=timeZoneId
                this.name=name
                nickName=""
                this.status=status
                timeZone=timeZoneName
                cityName = city
                stateName = state
            }
            listener?.onResponse(location)
        }.addOnFailureListener { listener?.onTimeZoneServiceFailed() }
    }


}
