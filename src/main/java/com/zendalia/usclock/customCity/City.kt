/*
 * Plain city record; every field has a default, allowing no-argument construction.
 */
package com.zendalia.usclock.customCity

data class City(var id : Long = 0, var city: String = "",
                var admin_name : String = "",
                var iso2: String = "", var iso3: String = "",
                var country: String = "", var lat: Double = 0.0, var lng : Double = 0.0)
