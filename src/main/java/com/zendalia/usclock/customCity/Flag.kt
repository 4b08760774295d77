package com.zendalia.usclock.customCity

import com.zendalia.usclock.R

/**
 * Flags by the ISO 3166 alpha-2 code that the app stores as a location's country, e.g. "US".
 * Any other country gets the plain placeholder flag.
 */
class Flag {
    fun getFlagImageByCountryName(country: String?): Int {
        return when (country) {
            "US" -> R.drawable.flag_us
            "CA" -> R.drawable.flag_ca
            "MX" -> R.drawable.flag_mx
            "BR" -> R.drawable.flag_br
            "GB" -> R.drawable.flag_gb
            "FR" -> R.drawable.flag_fr
            "DE" -> R.drawable.flag_de
            "IN" -> R.drawable.flag_in
            "JP" -> R.drawable.flag_jp
            "AU" -> R.drawable.flag_au
            "ZA" -> R.drawable.flag_za
            "AE" -> R.drawable.flag_ae
            else -> R.drawable.flag_placeholder
        }
    }
}
