package com.zendalia.usclock.model;

import androidx.room.j;

import com.zendalia.usclock.Data.DaoAccess;

public abstract class LocationDatabase extends j {

    public abstract DaoAccess daoAccess();

     /**
      * Runs no SQL. It exists so a version 1 database still has a path up to 4.
      */
     public static final androidx.room.a.a_2 MIGRATION_1_2 = new androidx.room.a.a_2(1, 2) {
         @Override
         public final void migrate(androidx.k.a.b_2 database) {

        }
    };

    public static final androidx.room.a.a_2 MIGRATION_2_3 = new androidx.room.a.a_2(2, 3) {
        @Override
        public final void migrate(androidx.k.a.b_2 database) {
            // Each column is added as nullable TEXT, so existing rows read NULL for it. The names
            // must match createAllTables and validateMigration exactly.
            database.c("ALTER TABLE " + "MyLocations"
                    + "  ADD COLUMN "+"clgcityName"+" TEXT");
            database.c("ALTER TABLE " + "MyLocations"
                    + "  ADD COLUMN "+"clgstateName"+" TEXT");
            }
    };
    public static final  androidx.room.a.a_2 MIGRATION_3_4 = new androidx.room.a.a_2(3, 4) {
        @Override
        public final void migrate(androidx.k.a.b_2 database) {
            // After this step the schema must equal the version 4 table, or validateMigration
            // throws on open.
            database.c("ALTER TABLE " + "MyLocations"
                    + "  ADD COLUMN "+"clgcityImageUrl"+" TEXT");
        }
    };
}
