package com.zendalia.usclock.Datasource;

import android.content.Context;

import androidx.room.g;
import androidx.room.i;
import androidx.room.j;

import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.model.LocationDatabase;

import java.util.HashSet;

public class AppDatabase extends j {
    private static final AppDatabase ourInstance = new AppDatabase();
    /**
     * Builds a new database handle on every call, on the application context, with the file name
     * "location-db".
     */
    public static LocationDatabase getAppDatabase(Context context) {
        j.a_2 builder = i.a(context.getApplicationContext(),

                LocationDatabase.class, "location-db");
        // Upgrade chain 1→2→3→4. Together these must reach version 4, the version the generated
        // open helper declares.
        androidx.room.a.a_2[] migrations = {LocationDatabase.MIGRATION_1_2, LocationDatabase.MIGRATION_2_3, LocationDatabase.MIGRATION_3_4};
        if (builder.b == null) {
            builder.b = new HashSet<>();
        }
        // Records every start and end version covered by the migrations in builder.b.
        for (androidx.room.a.a_2 migration : migrations) {
            builder.b.add(migration.startVersion);
            builder.b.add(migration.endVersion);
        }
        builder.a.a(migrations);

        return (LocationDatabase) builder.a(new j.b_2() {
                                 @Override
                                 public final void onOpen(androidx.k.a.b_2 db) {
                                 }

                                 @Override
                                 public final void onCreate(androidx.k.a.b_2 db) {

                                     // Runs only when the database file is first created, not on
                                     // upgrade.
                                     MainActivity.Companion.addDefaultLocation();

                                 }


                             }
                )
                .a();
    }
    private AppDatabase() {
    }

    public static AppDatabase getInstance() {
        return ourInstance;
    }

    @Override
    public void clearAllTables() {
    }

    @Override
    public g createInvalidationTracker() {
        return null;
    }

    @Override
    public androidx.k.a.c_2 createOpenHelper(androidx.room.a_2 configuration) {
        return null;
    }
}
