/*
 * Reads and writes the app's settings in the default SharedPreferences through static getters and
 * setters. The settings cover the theme, card color, 24-hour clock, flag and photo visibility,
 * per-screen onboarding flags, upgrade state, product id, first launch, and two counters. Every
 * write uses apply, so later reads see the new value at once while the disk write happens in the
 * background. The theme string stored by setTheme drives both setMyTheme, which picks an Activity
 * style, and getCurrentTheme, which picks an accent color.
 */
package com.zendalia.usclock.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.zendalia.usclock.R;

public abstract class UserPreference {
    /**
     * MY_THEME is the key. The names below it are theme values compared by setMyTheme and
     * getCurrentTheme.
     */
    public static final String MY_THEME = "my_theme";
    public static final String BLUE = "blue";
    public static final String DARK = "dark";
    public static final String DEFAULT_THEME = "default";
    public static final String RED = "red";
    public static final String PINK = "pink";
    public static final String PURPLE = "purple";
    public static final String GREEN = "green";
    /**
     * Key for the interstitial spacing counter that AdsManager reads and resets.
     */
    private static final String COUNTER = "counter";
    public static final String SHOW_FLAG = "show_flag";
    public static final String SHOW_LOCATION_PHOTO = "show_location_photo";
    /**
     * Keys for the per-screen onboarding flags, passed to shouldOnBoardingShown and
     * setOnBoardingShown.
     */
    public static final String MAIN_ONBOARDING = "main_onBoarding";
    public static final String MAP_ONBOARDING = "map_onBoarding";
    public static final String DETAIL_ONBOARDING = "detail_onBoarding";

    private static String SHOW_USER_UPGRADE_DIALOG = "show_user_upgrade_option";
    public static final String CARD_COLOR = "card_color";
    /**
     * These are values stored under CARD_COLOR, and getCardColor returns CARD_COLOR2 when nothing
     * has been saved.
     */
    public static final String CARD_COLOR1 = "color1";
    public static final String CARD_COLOR2 = "color2";
    public static final String IS_FIRST_USE = "is_first_launch";
    public static final String USER_UPGRADE = "user_upgrade";
    public static final String PRODUCT_ID = "product_id";


    /**
     * Returns an empty string when no product id has been saved.
     */
    public static String igetProductIde(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PRODUCT_ID, "");
    }

    public static void setProductId(Context context,String id){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PRODUCT_ID,id).apply();
    }

    /**
     * Returns true until setFirstLaunch stores false.
     */
    public static boolean isFirstLaunch(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(IS_FIRST_USE, true);
    }

    public static void setFirstLaunch(Context context){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(IS_FIRST_USE,false).apply();
    }

    public static void setUserUpgrade(Context context,boolean isUserUpgrade){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(USER_UPGRADE,isUserUpgrade).apply();
    }

    public static boolean isUserUpgrade(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(USER_UPGRADE, false);
    }

    public static String getCardColor(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(CARD_COLOR, CARD_COLOR2);
    }

    /**
     * Works as a read-once flag: it returns the stored value (true if never set) and then stores
     * false. A second call therefore returns false until setShowUserUpgradeOption(context, true)
     * runs again.
     */
    public static boolean isShowUserUpgradeOption(Context context) {
        boolean isShow = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(SHOW_USER_UPGRADE_DIALOG, true);
        setShowUserUpgradeOption(context,false);
        return isShow;
    }

    public static void setShowUserUpgradeOption(Context context,boolean isShowUserUpgradeOption) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(SHOW_USER_UPGRADE_DIALOG,isShowUserUpgradeOption).apply();
    }

    public static void setCardColor(Context context,String color){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CARD_COLOR,color).apply();
    }

    /**
     * The key is the caller's onboarding key. The result stays true until setOnBoardingShown
     * stores false under that same key.
     */
    public static boolean shouldOnBoardingShown(Context context,String onBoarding){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(onBoarding, true);
    }

    public static void saveCounter(Context context,int counter){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(COUNTER,counter).apply();
    }

    /**
     * Returns 0 before the first saveCounter.
     */
    public static int getCounter(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(COUNTER, 0);
    }


    public static void setOnBoardingShown(Context context,String onBoarding){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(onBoarding, false).apply();
    }

    public static void setShowFlag(Context context, boolean showFlag){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(SHOW_FLAG,showFlag).apply();
    }

    public static void setShowLocationPhoto(Context context, boolean showLocationPhoto){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(SHOW_LOCATION_PHOTO,showLocationPhoto).apply();
    }

    /**
     * The flag and the location photo are both shown by default, because each getter returns true
     * until it is set otherwise.
     */
    public static boolean shouldShowFlag(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(SHOW_FLAG, true);
    }

    public static boolean shouldShowLocationPhoto(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(SHOW_LOCATION_PHOTO, true);
    }

    public static void setTheme(Context context, String theme){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MY_THEME,theme).apply();
    }

    /**
     * Counts calls under app-launches and returns true from the fifth call on. Stored values 0
     * through 3 each return false and are incremented, so 3 becomes 4. Once 4 is stored, every
     * call returns true and nothing more is written.
     */
    public static Boolean shouldRequestLocationPermission(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int appLaunches = preferences.getInt("app-launches",0);
        if (appLaunches > 3){
            return true;
        }
        preferences.edit().putInt("app-launches",++appLaunches).apply();
        return false;
    }

    /**
     * Uses a case-sensitive switch. The stored default value and any unrecognised string fall
     * through to the pink style, and purple maps to AppTheme_NoActionBar. Activity.setTheme
     * affects only views inflated afterwards, so this must run before the layout is set.
     */
    public static void setMyTheme(Activity activity){
        String theme = getTheme(activity);
        switch (theme){
            case "dark":
                activity.setTheme(R.style.AppThemeDark_NoActionBar);
                break;
            case "blue":
                activity.setTheme(R.style.AppTheme);
                break;
            case "green":
                activity.setTheme(R.style.AppThemeGreen);
                break;
            case "red":
                activity.setTheme(R.style.AppThemeRed_NoActionBar);
                break;
            case "pink":
                activity.setTheme(R.style.AppThemePink_NoActionBar);
                break;
            case "purple":
                activity.setTheme(R.style.AppTheme_NoActionBar);
                break;
            default:
                activity.setTheme(R.style.AppThemePink_NoActionBar);
                break;
        }
    }

    public static String getTheme(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(MY_THEME,DEFAULT_THEME);
    }

    public static void set24HourFormat(Context context,boolean isClockTimeFormat24){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("clock_format",isClockTimeFormat24).apply();
    }

    /**
     * The 24-hour clock stays off until set24HourFormat stores true under the clock_format key.
     */
    public static Boolean is24HourFormat(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("clock_format",false);
    }

    /**
     * Matches the theme case-insensitively, unlike setMyTheme. The values default, red and any
     * unrecognised string all use the same color literal, so the method never returns 0.
     */
    public static int getCurrentTheme(Context context){
        int color = 0;
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString(MY_THEME,DEFAULT_THEME);
        if (theme.equalsIgnoreCase(DEFAULT_THEME)){
            color =  Color.parseColor("#fa315b");
        }else if (theme.equalsIgnoreCase(BLUE)){
            color = Color.parseColor("#2B2D5C");
        }else if (theme.equalsIgnoreCase(PINK)){
            color = Color.parseColor("#dc2797");
        }else if (theme.equalsIgnoreCase(RED)){
            color = Color.parseColor("#fa315b");
        }else if (theme.equalsIgnoreCase(DARK)){
            color = Color.parseColor("#2D324E");
        }else if (theme.equalsIgnoreCase(PURPLE)){
            color = Color.parseColor("#4527a0");
        }else if (theme.equalsIgnoreCase(GREEN)){
            color = Color.parseColor("#008577");
        }else{
            color = Color.parseColor("#fa315b");
        }
        return color;
    }
}
