/*
 * Declares the Room database type that exposes DaoAccess, and holds the schema migrations for the
 * MyLocations table. Each migration moves the schema up one version. After the last one, the table
 * must match the version 4 layout that Room validates.
 */
package com.zendalia.usclock.model;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zendalia.usclock.Data.DaoAccess;

public abstract class LocationDatabase extends RoomDatabase {

    public abstract DaoAccess daoAccess();

     /**
      * Runs no SQL, so an upgrade from version 1 only moves the version number to 2.
      */
     public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
         @Override
         public final void migrate(SupportSQLiteDatabase database) {

        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE " + "MyLocations"
                    + "  ADD COLUMN "+"clgcityName"+" TEXT");
            database.execSQL("ALTER TABLE " + "MyLocations"
                    + "  ADD COLUMN "+"clgstateName"+" TEXT");
            }
    };
    public static final  Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE " + "MyLocations"
                    + "  ADD COLUMN "+"clgcityImageUrl"+" TEXT");
        }
    };
}
