/*
 * Lets the user pick a saved location for a newly placed widget of the second kind, drawn through
 * DigitalWidget2, and reports the choice to the launcher. The flow is: mark the result cancelled,
 * open the database, read the widget id, then observe stored locations and show them sorted
 * through WidgetLocationAdapter2. A tap calls onAddLocationToWidgetClicked, which draws the widget
 * and returns OK. The companion keeps per-widget strings in the same preference file, under the
 * appwidget2_ and appwidget22_ prefixes.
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

import com.zendalia.usclock.Data.WidgetLocationAdapter2;
import com.zendalia.usclock.Datasource.AppDatabase;
import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.model.LocationDatabase;
import com.zendalia.usclock.model.MyLocations;
import com.zendalia.usclock.service.OnClockClickListener2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DigitalWidgetConfigureActivity2
  extends AppCompatActivity
  implements OnClockClickListener2
{
  /**
   * Preference file and key prefixes. The companion methods repeat these values as literals, so a
   * change here must be made there too.
   */
  private static final String PREFS_NAME2 = "com.zendalia.usclock.DigitalWidget";
  private static final String PREF_PREFIX_KEY2 = "appwidget2_";
  private static final String PREF_PREFIX_KEY22 = "appwidget22_";
  /**
   * Set by each onCreate; the companion getter throws until it has been set.
   */
  public static LocationDatabase locationDatabase;
  /**
   * Shared by all instances; 0 means no widget has been named.
   */
  private static int mAppWidgetId;
  public static final Companion Companion = new Companion(null);
  private static MyLocations mMylocation = new MyLocations();
  private RecyclerView recyclerView;
  private RoomDatabase.Callback roomDatabaseCallback = new DigitalWidgetConfigureActivity2$roomDatabaseCallback$1();
  
  private final void getData()
  {
    // Each change to the stored locations, delivered while this activity's lifecycle allows, is
    // copied into a new list, sorted in natural order and shown through a fresh adapter. A null
    // list is ignored and the old adapter stays.
    AppDatabase.getAppDatabase(this).daoAccess().fetchAllData().observe(this, new Observer<List<MyLocations>>()
    {
      @Override
      public final void onChanged(List<MyLocations> list)
      {
        if (list != null)
        {
          ArrayList<MyLocations> locations = new ArrayList<>();
          Iterator<MyLocations> iterator = list.iterator();
          while (iterator.hasNext())
          {
            MyLocations location = iterator.next();
            locations.add(location);
          }
          WidgetLocationAdapter2 adapter = new WidgetLocationAdapter2(CollectionsKt.sorted(locations), DigitalWidgetConfigureActivity2.this);
          recyclerView.setAdapter(adapter);
        }
      }
    });
  }
  
  public void onAddLocationToWidgetClicked(MyLocations location)
  {
    Intrinsics.checkNotNullParameter(location, "location");
    Context context = (Context)this;
    // Draws the chosen location on the widget, then returns the widget id with result -1
    // (RESULT_OK) so the launcher keeps it.
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    DigitalWidget2.Companion companion = DigitalWidget2.Companion;
    companion.updateAppWidget(context, appWidgetManager, mAppWidgetId, location);
    Intent intent = new Intent();
    intent.putExtra("appWidgetId", mAppWidgetId);
    setResult(-1, intent);
    finish();
  }
  
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Cancelled by default, so leaving without a choice discards the widget.
    setResult(0);
    setContentView(R.layout.digital_widget_configure);
    // The callback does no work on create or open; the built database replaces any earlier one in
    // the static field.
    RoomDatabase database = androidx.room.Room.databaseBuilder(getApplicationContext(), LocationDatabase.class, "location-db").addCallback(roomDatabaseCallback).build();
    locationDatabase = (LocationDatabase)database;
    View view = findViewById(R.id.digital_clock_recyclerView_widget);
    recyclerView = ((RecyclerView)view);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    recyclerView.setHasFixedSize(true);
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    // A start without extras names no widget, whatever an earlier start left here.
    mAppWidgetId = 0;
    if (extras != null) {
      mAppWidgetId = extras.getInt("appWidgetId", 0);
    }
    // A start without a usable widget id closes at once, and the return keeps getData from
    // running.
    if (mAppWidgetId == 0)
    {
      finish();
      return;
    }
    getData();
  }
  
  /**
   * Only checks the argument; this screen takes no action on these taps.
   */
  public void onEditLocatoinClicked(MyLocations location)
  {
    Intrinsics.checkNotNullParameter(location, "location");
  }
  
  public void onPlaceClicked(MyLocations location)
  {
    Intrinsics.checkNotNullParameter(location, "location");
  }
  
  /**
   * Static helpers over the shared fields and the preference file. Widget 7's name is stored under
   * appwidget2_7 and its location id under appwidget22_7.
   */
  public static final class Companion
  {
    private Companion()
    {
    }
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    /**
     * Removes both of the widget's keys in one edit, written asynchronously; missing keys are
     * simply skipped.
     */
    public final void deletePref(Context context, int appWidgetId)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences.Editor editor = context.getSharedPreferences("com.zendalia.usclock.DigitalWidget", 0).edit();
      editor.remove("appwidget2_" + appWidgetId);
      editor.remove("appwidget22_" + appWidgetId);
      editor.apply();
    }
    
    /**
     * Throws if read before the field has been set by onCreate or setLocationDatabase.
     */
    public final LocationDatabase getLocationDatabase()
    {
      LocationDatabase database = DigitalWidgetConfigureActivity2.locationDatabase;
      if (database == null) {
        Intrinsics.throwUninitializedPropertyAccessException("locationDatabase");
      }
      return database;
    }
    
    public final int getMAppWidgetId()
    {
      return DigitalWidgetConfigureActivity2.mAppWidgetId;
    }
    
    public final MyLocations getMMylocation()
    {
      return DigitalWidgetConfigureActivity2.mMylocation;
    }
    
    /**
     * Keys that were never saved come back as null, so the returned location may carry a null name
     * or id.
     */
    public final MyLocations loadTitlePref(Context context, int appWidgetId)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences preferences = context.getSharedPreferences("com.zendalia.usclock.DigitalWidget", 0);
      String name = preferences.getString("appwidget2_" + appWidgetId, null);
      String locationId = preferences.getString("appwidget22_" + appWidgetId, null);
      MyLocations location = new MyLocations();
      location.setFavoriteLocation(new FavoriteLocation());
      location.getFavoriteLocation().setName(name);
      location.getFavoriteLocation().setLocationId(locationId);
      return location;
    }
    
    /**
     * Overwrites this widget's location id; the text must not be null.
     */
    public final void saveTimeZonePref(Context context, int appWidgetId, String text)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(text, "text");
      SharedPreferences.Editor editor = context.getSharedPreferences("com.zendalia.usclock.DigitalWidget", 0).edit();
      editor.putString("appwidget22_" + appWidgetId, text);
      editor.apply();
    }
    
    /**
     * Overwrites this widget's stored name; the text must not be null.
     */
    public final void saveTitlePref(Context context, int appWidgetId, String text)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(text, "text");
      SharedPreferences.Editor editor = context.getSharedPreferences("com.zendalia.usclock.DigitalWidget", 0).edit();
      editor.putString("appwidget2_" + appWidgetId, text);
      editor.apply();
    }
    
    public final void setLocationDatabase(LocationDatabase database)
    {
      Intrinsics.checkNotNullParameter(database, "<set-?>");
      DigitalWidgetConfigureActivity2.locationDatabase = database;
    }
    
    public final void setMAppWidgetId(int appWidgetId)
    {
      DigitalWidgetConfigureActivity2.mAppWidgetId = appWidgetId;
    }
    
    public final void setMMylocation(MyLocations location)
    {
      Intrinsics.checkNotNullParameter(location, "<set-?>");
      DigitalWidgetConfigureActivity2.mMylocation = location;
    }
  }
}
