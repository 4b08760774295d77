/*
 * Offers three static operations for location features: converting Fahrenheit to Celsius, calling
 * a Firebase function that fetches weather for coordinates, and reverse-geocoding coordinates. The
 * geocoding step pulls out a city, a region and a country code and hands them to
 * DataService.getTimezone. Results go through a TimeZoneServiceListener that is taken from the
 * calling Context and kept in a static field, and the same listener is passed on to DataService.
 * Every failure path in getAddress calls onTimeZoneServiceFailed.
 */
package com.zendalia.usclock.service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.zendalia.usclock.Datasource.WeatherData;
import com.zendalia.usclock.model.FavoriteLocation;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class TimeZoneService {

    public static Integer convertFahrenheitToCelcius(float tempFahrenheit) {
        // The cast truncates toward zero. For example, 100F gives 37.78 and returns 37, while 0F
        // gives -17.78 and returns -17.
        float tempCelcius = (tempFahrenheit - 32) * 5 / 9;
        return (int)tempCelcius;
    }

    /**
     * Calls the getWeatherInfo callable with latitude and longitude in a map. The returned task
     * resolves to String.valueOf of the callable's data.
     */
    public static Task<String> getWeatherData(Context context,double latitude,double longitude){
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        FirebaseFunctions weather = FirebaseFunctions.getInstance();
        return weather.getHttpsCallable("getWeatherInfo")
                .call(params)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) {
                        String result = String.valueOf(task.getResult().getData());

                        // The data must be a map with a temperature entry that parses as a float.
                        // If it is not, or if the call itself failed and getResult rethrows, the
                        // exception fails the returned task.
                        Map<String,Object> json = (Map<String, Object>) task.getResult().getData();
                        Log.d("weather",json.get("temperature").toString());
                        WeatherData weatherData = new WeatherData();
                        weatherData.setTemperature(Float.parseFloat(json.get("temperature").toString()));
                        weatherData.setIcon((String) json.get("icon"));
                        weatherData.setSummary((String) json.get("summary"));
                        int temperature = (int)weatherData.getTemperature();
                        String temp = String.valueOf(temperature);
                        return result;
                    }
                });

    }


    /**
     * All getAddress calls share this field, and each call overwrites it with its own context.
     */
    private static TimeZoneServiceListener listener;

    /**
     * The context must implement TimeZoneServiceListener, or the cast throws before any lookup.
     * Geocoder.getFromLocation blocks the calling thread while it resolves a single address.
     */
    public static void getAddress(Context context, double latitude,double longitude){
        listener = (TimeZoneServiceListener) context;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {

                // state holds the address's country code.
                String state = addresses.get(0).getCountryCode();
                // When a locality exists, city is the locality and place is the admin area.
                // Without a locality, both fall back to the country name.
                String city = (addresses.get(0).getLocality() != null)? addresses.get(0).getLocality() : addresses.get(0).getCountryName();
                String place = (addresses.get(0).getLocality() != null)? addresses.get(0).getAdminArea() : addresses.get(0).getCountryName();
                // If city or country code is null or empty, onTimeZoneServiceFailed is called.
                if (city != null && state != null) {
                    if (city.length() > 0 && state.length() > 0) {
                        DataService dataService = new DataService();
                        // city is passed in both the third and the fifth positions, along with the
                        // shared listener.
                        dataService.getTimezone(latitude,longitude,city,place,city,state, listener);
                    } else if (listener != null)
                        listener.onTimeZoneServiceFailed();
                } else if (listener != null)
                    listener.onTimeZoneServiceFailed();
            } else{
                if (listener != null)
                listener.onTimeZoneServiceFailed();
            }
        } catch (IOException e) {
            // A geocoder I/O failure, such as an unreachable service, is reported the same way as
            // a missing address.
            if (listener != null)
            listener.onTimeZoneServiceFailed();
            e.printStackTrace();
        }
    }

    /**
     * getAddress callers implement this interface. Only onTimeZoneServiceFailed is invoked in this
     * class.
     */
    public interface TimeZoneServiceListener{
        void onResponse(FavoriteLocation location);
        void onTimeZoneServiceWeatherData(WeatherData weatherData);
        void onTimeZoneServiceFailed();
    }
}
