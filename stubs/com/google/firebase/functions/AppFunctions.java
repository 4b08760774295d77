// Stand-in for the app's Firebase Cloud Functions, run in process: time zone lookup (timeshape and
// the JDK's zone rules), city photo URL, and weather from the nearest place in weather.csv.
package com.google.firebase.functions;

import net.iakovlev.timeshape.TimeZoneEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.zone.ZoneRules;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class AppFunctions {
    private static TimeZoneEngine engine;

    private AppFunctions() {
    }

    /**
     * Exceptions thrown here reach the task as they are, whereas a real callable fails only with
     * FirebaseFunctionsException.
     */
    static Object call(String name, Object data) throws Exception {
        Map<?, ?> args = (Map<?, ?>) data;
        switch (name) {
            case "getTimezoneCallFromApp":
                return timeZone(Double.parseDouble(arg(args, "lat")), Double.parseDouble(arg(args, "lon")),
                        Long.parseLong(arg(args, "timestamp")));
            case "getCityPhotoCallFromApp":
            case "getCityPhotoCallFromApp2":
            case "getCityPhotoCallFromApp3":
            case "getCityPhotoCallFromApp4":
                return cityPhoto(arg(args, "city"));
            case "getWeatherInfo":
                return weather(Double.parseDouble(arg(args, "latitude")), Double.parseDouble(arg(args, "longitude")));
            default:
                throw new IllegalArgumentException("Unknown function: " + name);
        }
    }

    private static String arg(Map<?, ?> args, String key) {
        return String.valueOf(args.get(key));
    }

    // Loading the zone polygons takes seconds and much memory, so it is done once, on first use.
    private static synchronized TimeZoneEngine engine() {
        if (engine == null) {
            engine = TimeZoneEngine.initialize();
        }
        return engine;
    }

    private static HashMap<String, Object> timeZone(double lat, double lon, long timestamp) throws Exception {
        ZoneId zone = engine().query(lat, lon).orElseThrow(() -> new Exception("No time zone at " + lat + "," + lon));
        ZoneRules rules = zone.getRules();
        Instant instant = Instant.ofEpochSecond(timestamp);
        boolean daylight = rules.isDaylightSavings(instant);
        HashMap<String, Object> reply = new HashMap<>();
        reply.put("timeZoneId", zone.getId());
        reply.put("timeZoneName", TimeZone.getTimeZone(zone).getDisplayName(daylight, TimeZone.LONG, Locale.ENGLISH));
        reply.put("rawOffset", rules.getStandardOffset(instant).getTotalSeconds());
        reply.put("dstOffset", (int) rules.getDaylightSavings(instant).getSeconds());
        reply.put("status", "OK");
        return reply;
    }

    // No photo search is possible here: the URL only names the query.
    private static HashMap<String, Object> cityPhoto(String city) {
        HashMap<String, Object> reply = new HashMap<>();
        reply.put("regular", "https://photos.usclock.example/search?query=" + URLEncoder.encode(city, StandardCharsets.UTF_8));
        return reply;
    }

    // Answers the reading of the place in weather.csv nearest to the point.
    private static HashMap<String, Object> weather(double lat, double lon) throws IOException {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AppFunctions.class.getResourceAsStream("weather.csv"), StandardCharsets.UTF_8))) {
            reader.readLine(); // header
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] row = line.split(",", 6);
                double distance = distance(lat, lon, Double.parseDouble(row[1]), Double.parseDouble(row[2]));
                if (distance < best) {
                    best = distance;
                    nearest = row;
                }
            }
        }
        HashMap<String, Object> reply = new HashMap<>();
        reply.put("temperature", Double.valueOf(nearest[3]));
        reply.put("icon", nearest[4]);
        reply.put("summary", nearest[5]);
        return reply;
    }

    // Great-circle distance in radians.
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.asin(Math.sqrt(h));
    }
}
