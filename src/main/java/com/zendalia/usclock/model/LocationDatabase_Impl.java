/*
 * Implements LocationDatabase for Room at schema version 4. createOpenHelper sets up a
 * RoomOpenHelper whose delegate creates, drops and validates the single MyLocations table and
 * forwards onCreate and onOpen to the registered callbacks; this is how AppDatabase's onCreate
 * callback runs. createInvalidationTracker watches only MyLocations, clearAllTables deletes its
 * rows, and daoAccess lazily creates one DaoAccess_Impl per database.
 */
package com.zendalia.usclock.model;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zendalia.usclock.Data.DaoAccess;
import com.zendalia.usclock.Data.DaoAccess_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LocationDatabase_Impl extends LocationDatabase {
  private volatile DaoAccess _daoAccess;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to the delegate is the schema version. The migration chain must end at this
    // same number, as MIGRATION_3_4 does.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must equal the ones listed in validateMigration. Upgraded databases reach
        // the same set through MIGRATION_2_3 and MIGRATION_3_4, which add clgcityName,
        // clgstateName and clgcityImageUrl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyLocations` (`slNo` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `clgid` TEXT, `clgname` TEXT, `clgnickName` TEXT, `clgcountry` TEXT, `clgdateString` TEXT, `clgtimeZone` TEXT, `clglocationId` TEXT, `clgdstOffset` TEXT, `clgrawOffset` TEXT, `clgstatus` TEXT, `clglatitude` REAL, `clglongitude` REAL, `clgcityName` TEXT, `clgstateName` TEXT, `clgcityImageUrl` TEXT)");
        // room_master_table stores the schema identity hash, which Room checks on open to catch a
        // schema change made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae68e183c3e47e6f02a2fb14e013c0e5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MyLocations`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added through the builder, such as the one in
        // AppDatabase. When it is null, no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and change tracking starts before any callbacks run, so the
        // callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop the FTS content sync triggers before migrating
        final List<String> _triggers = new ArrayList<String>();
        // All trigger names are collected, and the cursor is closed, before any trigger is
        // dropped, so the schema does not change while sqlite_master is still being read.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS ".concat(_trigger));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected version 4 layout: slNo is the only primary-key column (position 1). Every other
        // column is nullable and outside the key (position 0). The capacity of 17 matches the
        // column count.
        final HashMap<String, TableInfo.Column> _columnsMyLocations = new HashMap<String, TableInfo.Column>(17);
        _columnsMyLocations.put("slNo", new TableInfo.Column("slNo", "INTEGER", true, 1));
        _columnsMyLocations.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMyLocations.put("clgid", new TableInfo.Column("clgid", "TEXT", false, 0));
        _columnsMyLocations.put("clgname", new TableInfo.Column("clgname", "TEXT", false, 0));
        _columnsMyLocations.put("clgnickName", new TableInfo.Column("clgnickName", "TEXT", false, 0));
        _columnsMyLocations.put("clgcountry", new TableInfo.Column("clgcountry", "TEXT", false, 0));
        _columnsMyLocations.put("clgdateString", new TableInfo.Column("clgdateString", "TEXT", false, 0));
        _columnsMyLocations.put("clgtimeZone", new TableInfo.Column("clgtimeZone", "TEXT", false, 0));
        _columnsMyLocations.put("clglocationId", new TableInfo.Column("clglocationId", "TEXT", false, 0));
        _columnsMyLocations.put("clgdstOffset", new TableInfo.Column("clgdstOffset", "TEXT", false, 0));
        _columnsMyLocations.put("clgrawOffset", new TableInfo.Column("clgrawOffset", "TEXT", false, 0));
        _columnsMyLocations.put("clgstatus", new TableInfo.Column("clgstatus", "TEXT", false, 0));
        _columnsMyLocations.put("clglatitude", new TableInfo.Column("clglatitude", "REAL", false, 0));
        _columnsMyLocations.put("clglongitude", new TableInfo.Column("clglongitude", "REAL", false, 0));
        _columnsMyLocations.put("clgcityName", new TableInfo.Column("clgcityName", "TEXT", false, 0));
        _columnsMyLocations.put("clgstateName", new TableInfo.Column("clgstateName", "TEXT", false, 0));
        _columnsMyLocations.put("clgcityImageUrl", new TableInfo.Column("clgcityImageUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyLocations = new TableInfo("MyLocations", _columnsMyLocations, _foreignKeysMyLocations, _indicesMyLocations);
        // Compares the table as it exists after migrating with the expected layout. Any difference
        // in columns, types, nullability, keys or indices makes opening throw, and the message
        // shows both layouts; for example, a migration that skipped clgcityImageUrl fails here.
        final TableInfo _existingMyLocations = TableInfo.read(_db, "MyLocations");
        if (! _infoMyLocations.equals(_existingMyLocations)) {
          throw new IllegalStateException("Migration didn't properly handle MyLocations(com.zendalia.usclock.model.MyLocations).\n"
                  + " Expected:\n" + _infoMyLocations + "\n"
                  + " Found:\n" + _existingMyLocations);
        }
      }
    }, "ae68e183c3e47e6f02a2fb14e013c0e5", "56dcf619d3ecc4c98aae47b820625f03");
    final Context _context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder's configuration creates the SQLite helper, using this
    // database's file name and the callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyLocations");
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed in the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes the rows inside a transaction. The AUTOINCREMENT counter for slNo is not reset, so
      // new rows keep numbering from where they left off.
      _db.execSQL("DELETE FROM `MyLocations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main
      // database file, so the VACUUM that follows can shrink that file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when _db.inTransaction() returns false.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final DaoAccess daoAccess() {
    // Fast path without locking. The synchronized block checks again, so two threads never create
    // two DaoAccess_Impl objects.
    if (_daoAccess != null) {
      return _daoAccess;
    } else {
      synchronized(this) {
        if(_daoAccess == null) {
          _daoAccess = new DaoAccess_Impl(this);
        }
        return _daoAccess;
      }
    }
  }
}
