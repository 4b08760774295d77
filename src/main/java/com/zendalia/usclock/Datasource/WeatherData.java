package com.zendalia.usclock.Datasource;

/**
 * One weather reading for a location: the temperature in Fahrenheit, the icon name and a short
 * summary, as the weather function returns them.
 */
public class WeatherData {
    private float temperature;
    private String icon;
    private String summary;

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
