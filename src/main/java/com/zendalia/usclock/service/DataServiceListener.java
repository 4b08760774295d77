/*
 * Callback that delivers a city photo URL to whoever implements it.
 */
package com.zendalia.usclock.service;

public interface DataServiceListener {
    void cityPhotoUrl(String cityPhotoUrl);
}
