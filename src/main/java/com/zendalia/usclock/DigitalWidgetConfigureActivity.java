/*
 * Lets the user pick a saved location for a newly placed home-screen widget and reports the choice
 * back to the launcher. onCreate first marks the result as cancelled, then opens the Room database
 * and reads the widget id from the launching intent; when the id is non-zero it starts observing
 * all stored locations, and each change rebuilds the list with the locations sorted. A tap on a
 * list entry arrives at onAddLocationToWidgetClicked, which draws the widget and returns its id
 * with an OK result. The companion's static state and per-widget preference helpers are shared by
 * every instance and by any caller outside the activity.
 */
package com.zendalia.usclock;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.zendalia.usclock.Data.WidgetLocationAdapter;
import com.zendalia.usclock.Datasource.AppDatabase;
import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.model.LocationDatabase;
import com.zendalia.usclock.model.MyLocations;
import com.zendalia.usclock.service.OnClockClickListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DigitalWidgetConfigureActivity extends AppCompatActivity implements OnClockClickListener {

  /**
   * Helpers over the shared static fields and the preference file. A widget's location name is
   * kept under PREF_PREFIX_KEY plus the widget id, and its location id under PREF_PREFIX_KEY2 plus
   * the id; for widget 7 the keys are appwidget_7 and appwidget2_7.
   */
  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Removes both keys of one widget in a single edit. apply() writes in the background, so the
     * removal may not yet be on disk when this returns. Removing a key that was never saved does
     * no harm.
     */
    public final void deletePref(Context context, int appWidgetId) {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences.Editor edit = context.getSharedPreferences(DigitalWidgetConfigureActivity.PREFS_NAME, 0).edit();
      edit.remove(DigitalWidgetConfigureActivity.PREF_PREFIX_KEY + appWidgetId);
      edit.remove(DigitalWidgetConfigureActivity.PREF_PREFIX_KEY2 + appWidgetId);
      edit.apply();
    }


    /**
     * Throws if read before onCreate of this activity or setLocationDatabase has set the field.
     */
    public final LocationDatabase getLocationDatabase() {
      LocationDatabase locationDatabase = DigitalWidgetConfigureActivity.locationDatabase;
      if (locationDatabase == null) {
        Intrinsics.throwUninitializedPropertyAccessException("locationDatabase");
      }
      return locationDatabase;
    }

    public final int getMAppWidgetId() {
      return DigitalWidgetConfigureActivity.mAppWidgetId;
    }

    public final MyLocations getMMylocation() {
      return DigitalWidgetConfigureActivity.mMylocation;
    }

    /**
     * Rebuilds a location from the two stored strings. A key that was never saved yields null, so
     * the returned object always exists, but its name or location id may be null.
     */
    public final MyLocations loadTitlePref(Context context, int appWidgetId) {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences sharedPreferences = context.getSharedPreferences(DigitalWidgetConfigureActivity.PREFS_NAME, 0);
      String string = sharedPreferences.getString(DigitalWidgetConfigureActivity.PREF_PREFIX_KEY + appWidgetId, (String) null);
      String string2 = sharedPreferences.getString(DigitalWidgetConfigureActivity.PREF_PREFIX_KEY2 + appWidgetId, (String) null);
      MyLocations myLocations = new MyLocations();
      myLocations.setFavoriteLocation(new FavoriteLocation());
      com.zendalia.usclock.model.FavoriteLocation favoriteLocation = myLocations.getFavoriteLocation();
      favoriteLocation.setName(string);
      com.zendalia.usclock.model.FavoriteLocation favoriteLocation2 = myLocations.getFavoriteLocation();
      favoriteLocation2.setLocationId(string2);
      return myLocations;
    }

    /**
     * Overwrites any earlier location id for this widget; the text must not be null, and the write
     * happens asynchronously through apply().
     */
    public final void saveTimeZonePref(Context context, int appWidgetId, String text) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(text, "text");
      SharedPreferences.Editor edit = context.getSharedPreferences(DigitalWidgetConfigureActivity.PREFS_NAME, 0).edit();
      edit.putString(DigitalWidgetConfigureActivity.PREF_PREFIX_KEY2 + appWidgetId, text);
      edit.apply();
    }

    public final void saveTitlePref(Context context, int appWidgetId, String text) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(text, "text");
      SharedPreferences.Editor edit = context.getSharedPreferences(DigitalWidgetConfigureActivity.PREFS_NAME, 0).edit();
      edit.putString(DigitalWidgetConfigureActivity.PREF_PREFIX_KEY + appWidgetId, text);
      edit.apply();
    }

    public final void setLocationDatabase(LocationDatabase locationDatabase) {
      Intrinsics.checkNotNullParameter(locationDatabase, "<set-?>");
      DigitalWidgetConfigureActivity.locationDatabase = locationDatabase;
    }

    public final void setMAppWidgetId(int i) {
      DigitalWidgetConfigureActivity.mAppWidgetId = i;
    }

    public final void setMMylocation(MyLocations myLocations) {
      Intrinsics.checkNotNullParameter(myLocations, "<set-?>");
      DigitalWidgetConfigureActivity.mMylocation = myLocations;
    }
  }


  /**
   * Prefixes that are joined with the widget id: the first holds a location name, the second its
   * location id.
   */
  private static final String PREF_PREFIX_KEY = "appwidget_";
  private static final String PREF_PREFIX_KEY2 = "appwidget2_";

  public static final Companion Companion = new Companion(null);
  /**
   * Replaced by a freshly built database on each onCreate; the companion getter fails while it is
   * still null.
   */
  public static LocationDatabase locationDatabase;
  private static MyLocations mMylocation = new MyLocations();
  /**
   * 0 means no widget. This is the value of AppWidgetManager.INVALID_APPWIDGET_ID, and onCreate
   * closes the screen when it sees it.
   */
  private static int mAppWidgetId = 0;
  private static final String PREFS_NAME = "com.zendalia.usclock.DigitalWidget";
  private RecyclerView recyclerView;
  private RoomDatabase.Callback roomDatabaseCallback = new DigitalWidgetConfigureActivity$roomDatabaseCallback$1();


  /**
   * Observes every stored location for as long as this activity's lifecycle allows. On each change
   * the list is copied and sorted in the locations' natural order, and a new adapter with this
   * activity as its click listener replaces the old one. A null list leaves the current adapter in
   * place.
   */
  private final void getData() {
    LocationDatabase appDatabase = AppDatabase.getAppDatabase(DigitalWidgetConfigureActivity.this);
    appDatabase.daoAccess().fetchAllData().observe(DigitalWidgetConfigureActivity.this, new Observer<List<MyLocations>>() {
      @Override
      public final void onChanged(List<MyLocations> objects) {
        if (objects != null) {
          List<MyLocations> arrayList = new ArrayList();
          for (MyLocations myLocations : objects) {
            arrayList.add(myLocations);
          }
          WidgetLocationAdapter adapter = new WidgetLocationAdapter(CollectionsKt.sorted(arrayList), DigitalWidgetConfigureActivity.this);
          recyclerView.setAdapter(adapter);
        }
      }
    });
  }

  public void onAddLocationToWidgetClicked(MyLocations myLocations) {
    Intrinsics.checkNotNullParameter(myLocations, "location");
    DigitalWidgetConfigureActivity myContext = this;
    // Draws the widget with the chosen location, then returns its id with result -1 (RESULT_OK) so
    // the launcher keeps the widget. Finishing afterwards closes the picker.
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance((Context) myContext);
    DigitalWidget.Companion companion = DigitalWidget.Companion;
    companion.updateAppWidget(myContext, appWidgetManager, mAppWidgetId, myLocations);
    Intent intent = new Intent();
    intent.putExtra("appWidgetId", mAppWidgetId);
    setResult(-1, intent);
    finish();
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Result 0 is RESULT_CANCELED, so if the user leaves before choosing, the launcher discards
    // the widget.
    setResult(0);

    setContentView(R.layout.digital_widget_configure);

    // Builds a database named location-db with a callback that does nothing on create or open, and
    // stores it in the shared static field.
    RoomDatabase build = androidx.room.Room.databaseBuilder(getApplicationContext(), LocationDatabase.class, "location-db").addCallback(roomDatabaseCallback).build();
    locationDatabase = (LocationDatabase) build;
    View findViewById = findViewById(R.id.digital_clock_recyclerView_widget);
    recyclerView = (RecyclerView) findViewById;
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(linearLayoutManager);
    // A fixed size lets the list skip measuring itself again when its items change.
    recyclerView.setHasFixedSize(true);
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    // A start without extras names no widget, whatever an earlier start left here.
    mAppWidgetId = 0;
    if (extras != null) {
      mAppWidgetId = extras.getInt("appWidgetId", 0);
    }
    // An id of 0 means the launcher named no widget, for example when the activity starts with no
    // extras, so there is nothing to configure.
    if (mAppWidgetId == 0) {
      finish();
    } else {
      getData();
    }
  }

  /**
   * Only checks the argument; taps to edit a location or open a place do nothing on this screen.
   */
  public void onEditLocatoinClicked(MyLocations myLocations) {
    Intrinsics.checkNotNullParameter(myLocations, "location");
  }

  public void onPlaceClicked(MyLocations myLocations) {
    Intrinsics.checkNotNullParameter(myLocations, "location");
  }
}
