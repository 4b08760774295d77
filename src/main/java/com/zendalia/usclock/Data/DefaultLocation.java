/*
 * Builds the fixed starter list of six US time-zone locations, one FavoriteLocation per zone, each
 * with a zone ID such as "US/Eastern", a string id and a pair of coordinates. Every call creates a
 * new list and new objects, so changes a caller makes to the result never show up in later calls.
 */
package com.zendalia.usclock.Data;

import com.zendalia.usclock.model.FavoriteLocation;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultLocation {
    /**
     * Returns a new mutable ArrayList in west-to-east order: Hawaii, Alaska, Pacific, Mountain,
     * Central, Eastern. The ids "1" through "6" follow that same order.
     */
    public static List<FavoriteLocation> get() {
        FavoriteLocation hawaii = new FavoriteLocation();
        hawaii.setName("Hawaii");
        // The nickname is set to the empty string, the same default the no-arg constructor gives.
        // Fields not set here (timeZone, offsets, status, date, city and state names, image URL)
        // stay null.
        hawaii.setNickName("");
        hawaii.setId("1");
        hawaii.setCountry("US");
        // locationId holds a tz database zone name in Area/Location form, here US/Hawaii.
        hawaii.setLocationId("US/Hawaii");
        hawaii.setLatitude(19.8967662);
        hawaii.setLongitude(-155.58278180000002);




        FavoriteLocation alaska = new FavoriteLocation();
        alaska.setName("Alaska");
        alaska.setNickName("");
        alaska.setId("2");
        alaska.setCountry("US");
        alaska.setLocationId("US/Alaska");
        alaska.setLatitude(64.2008413);
        alaska.setLongitude(-149.4936733);




        FavoriteLocation pacific = new FavoriteLocation();
        pacific.setName("Pacific");
        pacific.setNickName("");
        pacific.setId("3");
        pacific.setCountry("US");
        pacific.setLocationId("US/Pacific");
        pacific.setLatitude(36.778261);
        pacific.setLongitude(-119.41793239999998);




        FavoriteLocation mountain = new FavoriteLocation();
        mountain.setName("Mountain");
        mountain.setNickName("");
        mountain.setId("4");
        mountain.setCountry("US");
        mountain.setLocationId("US/Mountain");
        mountain.setLatitude(39.7392358);
        mountain.setLongitude(-104.990251);




        FavoriteLocation central = new FavoriteLocation();
        central.setName("Central");
        central.setNickName("");
        central.setId("5");
        central.setCountry("US");
        central.setLocationId("US/Central");
        central.setLatitude(30.9842977);
        central.setLongitude(-91.96233269999999);




        FavoriteLocation eastern = new FavoriteLocation();
        eastern.setName("Eastern");
        eastern.setNickName("");
        eastern.setId("6");
        eastern.setCountry("US");
        eastern.setLocationId("US/Eastern");
        eastern.setLatitude(40.741895);
        eastern.setLongitude(-73.989308);




        List<FavoriteLocation> locations = new ArrayList<>();
        locations.add(hawaii);
        locations.add(alaska);
        locations.add(pacific);
        locations.add(mountain);
        locations.add(central);
        locations.add(eastern);


        return locations;
    }
}
