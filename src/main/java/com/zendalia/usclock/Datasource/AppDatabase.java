/*
 * getAppDatabase builds the Room LocationDatabase in the file "location-db" on the application
 * context. It registers migrations covering versions 1 to 4 and a callback whose onCreate calls
 * MainActivity.Companion.addDefaultLocation when the database file is first created. The
 * AppDatabase type itself is a private-constructor singleton whose RoomDatabase overrides do
 * nothing or return null; callers query the LocationDatabase returned by getAppDatabase, not this
 * type.
 */
package com.zendalia.usclock.Datasource;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zendalia.usclock.MainActivity;
import com.zendalia.usclock.model.LocationDatabase;

public class AppDatabase extends RoomDatabase {
    private static final AppDatabase ourInstance = new AppDatabase();
    public static LocationDatabase getAppDatabase(Context context) {
        RoomDatabase.Builder<LocationDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),

                LocationDatabase.class, "location-db");
        // Room chains these migrations step by step on upgrade. An installed schema version with
        // no chain leading to 4 makes opening fail.
        Migration[] migrations = {LocationDatabase.MIGRATION_1_2, LocationDatabase.MIGRATION_2_3, LocationDatabase.MIGRATION_3_4};
        builder.addMigrations(migrations);

        return (LocationDatabase) builder.addCallback(new RoomDatabase.Callback() {
                                 @Override
                                 public final void onOpen(SupportSQLiteDatabase db) {
                                 }

                                 @Override
                                 public final void onCreate(SupportSQLiteDatabase db) {

                                     MainActivity.Companion.addDefaultLocation();

                                 }


                             }
                )
                .build();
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
    public InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return null;
    }
}
