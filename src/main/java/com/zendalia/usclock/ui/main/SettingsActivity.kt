package com.zendalia.usclock.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.zendalia.usclock.MainActivity
import com.zendalia.usclock.R
import com.zendalia.usclock.service.UserPreference

/**
 * Shows and changes the user's settings: theme, 24-hour clock, flags and city photos. Leaving it
 * starts MainActivity again, so the main screen comes back with the new settings.
 */
class SettingsActivity : AppCompatActivity() {

    // In the order of the theme radio buttons in activity_settings
    private val themes = arrayOf(UserPreference.DEFAULT_THEME, UserPreference.BLUE, UserPreference.DARK,
            UserPreference.RED, UserPreference.PINK, UserPreference.PURPLE, UserPreference.GREEN)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserPreference.setMyTheme(this)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val themeGroup = findViewById<RadioGroup>(R.id.themeRadioGroup)
        val current = themes.indexOf(UserPreference.getTheme(this)).coerceAtLeast(0)
        themeGroup.check(themeGroup.getChildAt(current).id)
        themeGroup.setOnCheckedChangeListener { group, checkedId ->
            UserPreference.setTheme(this, themes[group.indexOfChild(group.findViewById(checkedId))])
            // The theme applies only to a new activity, so this screen is made again in it.
            recreate()
        }
        bindSwitch(R.id.clockFormatSwitch, UserPreference.is24HourFormat(this)) { UserPreference.set24HourFormat(this, it) }
        bindSwitch(R.id.showFlagSwitch, UserPreference.shouldShowFlag(this)) { UserPreference.setShowFlag(this, it) }
        bindSwitch(R.id.showPhotoSwitch, UserPreference.shouldShowLocationPhoto(this)) { UserPreference.setShowLocationPhoto(this, it) }
    }

    private fun bindSwitch(id: Int, checked: Boolean, save: (Boolean) -> Unit) {
        val switch = findViewById<SwitchCompat>(id)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener { _, isChecked -> save(isChecked) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
