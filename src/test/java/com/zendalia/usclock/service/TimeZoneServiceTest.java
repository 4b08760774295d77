package com.zendalia.usclock.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather card's Celsius: Fahrenheit converted and truncated toward zero. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneServiceTest {

    @Test
    public void fahrenheitToCelsiusTruncatesTowardZero() {
        assertEquals(Integer.valueOf(37), TimeZoneService.convertFahrenheitToCelcius(100f));
        assertEquals(Integer.valueOf(0), TimeZoneService.convertFahrenheitToCelcius(31f));
        assertEquals(Integer.valueOf(0), TimeZoneService.convertFahrenheitToCelcius(32f));
        assertEquals(Integer.valueOf(-17), TimeZoneService.convertFahrenheitToCelcius(0f));
        assertEquals(Integer.valueOf(-40), TimeZoneService.convertFahrenheitToCelcius(-40f));
        assertEquals(Integer.valueOf(100), TimeZoneService.convertFahrenheitToCelcius(212f));
    }
}
