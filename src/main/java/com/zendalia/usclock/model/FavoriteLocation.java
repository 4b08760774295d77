/*
 * Mutable data holder for one clock location. It stores display and nick names, country, a zone
 * ID, date and time-zone strings, DST and raw offsets kept as strings, a status, city and state
 * names, a city image URL, and latitude and longitude. The offset strings are stored exactly as
 * given, with no parsing or checks.
 */
package com.zendalia.usclock.model;

public class FavoriteLocation {

    /**
     * Static and not final, so any reassignment of this key is seen by all code that reads it.
     */
    public static String FAVORITE_LOCATION = "location_pre";

    private String name,nickName,country,dateString,timeZone,id,locationId,dstOffset,rawOffset,status,cityImageUrl,cityName,stateName;
    private double latitude,longitude;
    /**
     * The dst and raw arguments fill dstOffset and rawOffset, and clgCityName and clgStateName
     * fill cityName and stateName. Latitude and longitude are not parameters and stay 0.0. Mind
     * the argument order: cityImageUrl comes last, after the state name.
     */
    public FavoriteLocation(String name,String nickName,String country,String dateString,String timeZone,String id,String locationId,String dst,String raw,String status,String clgCityName,String clgStateName,String cityImageUrl) {
        this.name = name;
        this.nickName = nickName;
        this.country = country;
        this.dateString = dateString;
        this.timeZone = timeZone;
        this.id = id;
        this.locationId = locationId;
        this.dstOffset = dst;
        this.rawOffset = raw;
        this.status = status;
        this.cityImageUrl=cityImageUrl;
        cityName=clgCityName;
        stateName=clgStateName;

    }

    public String getCityImageUrl() {
        return cityImageUrl;
    }

    public void setCityImageUrl(String cityImageUrl) {
        this.cityImageUrl = cityImageUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * DefaultLocation uses this no-arg form. Only nickName gets a value, the empty string, so
     * getNickName returns null only after an explicit setNickName(null). Every other String field
     * starts as null, and the coordinates start at 0.0.
     */
    public FavoriteLocation()
    {
        nickName= "";

    }
    public String getCountry() {
        return country;
    }

    public String getDateString() {
        return dateString;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getDstOffset() {
        return dstOffset;
    }

    public String getRawOffset() {
        return rawOffset;
    }

    public String getStatus() {
        return status;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setDstOffset(String dstOffset) {
        this.dstOffset = dstOffset;
    }

    public void setRawOffset(String rawOffset) {
        this.rawOffset = rawOffset;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationId() {
        return locationId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


}
