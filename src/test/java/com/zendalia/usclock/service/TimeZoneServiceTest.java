/*
 * Tests two things on TimeZoneService: the Fahrenheit-to-Celsius conversion and the weather
 * request. The weather case asks for Miami's coordinates and waits for the task's text.
 */
package com.zendalia.usclock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.zendalia.usclock.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather card's Celsius: Fahrenheit converted and truncated toward zero; the weather's place. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneServiceTest {

    @Test
    public void fahrenheitToCelsiusTruncatesTowardZero() {
        assertEquals(Integer.valueOf(37), TimeZoneService.convertFahrenheitToCelcius(100f));
        // 31 °F gives (31 − 32) × 5/9 ≈ −0.56, which truncation turns into 0 rather than −1.
        assertEquals(Integer.valueOf(0), TimeZoneService.convertFahrenheitToCelcius(31f));
        assertEquals(Integer.valueOf(0), TimeZoneService.convertFahrenheitToCelcius(32f));
        // 0 °F gives ≈ −17.8, which truncates toward zero to −17.
        assertEquals(Integer.valueOf(-17), TimeZoneService.convertFahrenheitToCelcius(0f));
        assertEquals(Integer.valueOf(-40), TimeZoneService.convertFahrenheitToCelcius(-40f));
        assertEquals(Integer.valueOf(100), TimeZoneService.convertFahrenheitToCelcius(212f));
    }

    @Test
    public void weatherIsAskedForTheGivenLatitudeAndLongitude() {
        Task<String> miami = TimeZoneService.getWeatherData(RuntimeEnvironment.getApplication(), 25.7617, -80.1918);
        // Task.getResult throws if the task has not completed, hence the wait first.
        TestSupport.waitFor("the weather", miami::isComplete);
        // The whole reply is the assertion message, so a failure shows what came back.
        assertTrue(miami.getResult(), miami.getResult().contains("summary=Thunderstorms"));
    }
}
