package com.zendalia.usclock.ui.main

import androidx.lifecycle.ViewModel
import com.zendalia.usclock.MainActivity
import com.zendalia.usclock.model.LocationDatabase

/**
 * Holds the app's database for the map tab.
 */
class LocationMapViewModel : ViewModel() {
    var database: LocationDatabase? = MainActivity.db
}
