package com.zendalia.usclock

import android.os.Bundle
import androidx.appcompat.app.e_2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.b_2
import com.google.android.gms.maps.c_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.d_2

class MapsActivity : e_2(), com.google.android.gms.maps.e_2 {

    private lateinit var mMap: c_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        val mapFragment = supportFragmentManager.a(R.id.map) as SupportMapFragment
        // Registers this activity as the map callback; mMap is assigned only in onMapReady, so
        // nothing may read it before that callback has run.
        mapFragment.a(this)
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * In this case, we just add a marker near Sydney, Australia and move the camera there.
     */
    override fun onMapReady(googleMap: c_2) {
        mMap = googleMap
        // Add a marker in Sydney and move the camera
        val sydney = LatLng(-34.0, 151.0)
        mMap.a(d_2()
                .a(sydney)
                .a("Marker in Sydney"))
        // The marker is added first, then the camera moves to the same point so the marker is on
        // screen.
        mMap.a(b_2.a(sydney))
    }
}
