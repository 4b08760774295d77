/*
 * Writes a version-1 database file by hand with plain SQLite, using the old clg-prefixed column
 * names, then opens it through AppDatabase and reads the row back. Opening through AppDatabase
 * applies the migrations from version 1 up to the current schema. Columns that already existed
 * must carry their values across. Fields added by later versions must come back null.
 */
package com.zendalia.usclock.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zendalia.usclock.Datasource.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Executors;

/** A version-1 database from an old install opens through the 1→4 migrations with its rows kept. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void versionOneRowSurvivesTheMigrationsWithNewColumnsEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("location-db");
        // A fresh application may have no databases directory yet, and openOrCreateDatabase cannot
        // create the file without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE IF NOT EXISTS `MyLocations` (`slNo` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, "
                + "`clgid` TEXT, `clgname` TEXT, `clgnickName` TEXT, `clgcountry` TEXT, `clgdateString` TEXT, `clgtimeZone` TEXT, "
                + "`clglocationId` TEXT, `clgdstOffset` TEXT, `clgrawOffset` TEXT, `clgstatus` TEXT, `clglatitude` REAL, `clglongitude` REAL)");
        // Only some columns are filled; slNo is 3 while clgid is '9', so the two ids differ.
        old.execSQL("INSERT INTO MyLocations (slNo, name, clgid, clgname, clgnickName, clgcountry, clglocationId, clglatitude, clglongitude) "
                + "VALUES (3, 'Tokyo', '9', 'Tokyo', 'Home', 'JP', 'Asia/Tokyo', 35.68, 139.69)");
        // setVersion writes SQLite's user_version, which is how the opener knows the file is at
        // version 1 and needs migrating.
        old.setVersion(1);
        old.close();

        LocationDatabase database = AppDatabase.getAppDatabase(context);
        // The DAO call runs on its own single-thread executor and the test blocks on the future.
        // The lookup uses 9, the clgid value, yet the row returned has slNo 3, so the record is
        // found by that column and not by the primary key.
        MyLocations row = Executors.newSingleThreadExecutor().submit(() -> database.daoAccess().getSingleRecord(9)).get();
        assertEquals(3, row.getSlNo());
        assertEquals("Tokyo", row.getName());
        assertEquals("Home", row.getFavoriteLocation().getNickName());
        assertEquals("Asia/Tokyo", row.getFavoriteLocation().getLocationId());
        assertEquals(139.69, row.getFavoriteLocation().getLongitude(), 1e-9);
        // These three fields have no column in the version-1 table and so stay null after the
        // migrations.
        assertNull(row.getFavoriteLocation().getCityName());
        assertNull(row.getFavoriteLocation().getStateName());
        assertNull(row.getFavoriteLocation().getCityImageUrl());
    }
}
