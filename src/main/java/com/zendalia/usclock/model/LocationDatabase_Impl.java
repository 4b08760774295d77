package com.zendalia.usclock.model;

import android.content.Context;
import android.database.Cursor;

import androidx.room.g;

import com.zendalia.usclock.Data.DaoAccess;
import com.zendalia.usclock.Data.DaoAccess_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocationDatabase_Impl extends LocationDatabase {
  private volatile DaoAccess _daoAccess;

  @Override
  public final androidx.k.a.c_2 createOpenHelper(androidx.room.a_2 configuration) {
    // Version 4 here must equal the highest endVersion among the registered migrations.
    final androidx.room.l _openCallback = new androidx.room.l(configuration, new androidx.room.l.a_2(4) {
      @Override
      public void createAllTables(androidx.k.a.b_2 _db) {
        // Fresh installs get the full version 4 table here. Any column change must also go in
        // validateMigration and in a new migration.
        _db.c("CREATE TABLE IF NOT EXISTS `MyLocations` (`slNo` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `clgid` TEXT, `clgname` TEXT, `clgnickName` TEXT, `clgcountry` TEXT, `clgdateString` TEXT, `clgtimeZone` TEXT, `clglocationId` TEXT, `clgdstOffset` TEXT, `clgrawOffset` TEXT, `clgstatus` TEXT, `clglatitude` REAL, `clglongitude` REAL, `clgcityName` TEXT, `clgstateName` TEXT, `clgcityImageUrl` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 stores the identity hash. It must equal the first hash passed to this
        // callback.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae68e183c3e47e6f02a2fb14e013c0e5')");
      }

      @Override
      public void dropAllTables(androidx.k.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `MyLocations`");
      }

      @Override
      public void onCreate(androidx.k.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.k.a.b_2 _db) {
        // mDatabase is set before the invalidation tracker and user callbacks run, since both may
        // use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.k.a.b_2 _db) {
        // Drop the FTS content sync triggers before migrating
        final List<String> _triggers = new ArrayList<String>();
        // Trigger names are collected and the cursor is closed before any trigger is dropped, so
        // the schema is not changed while sqlite_master is being read.
        final Cursor _cursor = _db.b("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.c("DROP TRIGGER IF EXISTS ".concat(_trigger));
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.k.a.b_2 _db) {
      }

      @Override
      public void validateMigration(androidx.k.a.b_2 _db) {
        // Capacity 17 matches the 17 columns. slNo is the only primary-key column (position 1) and
        // the only one marked true. All others are 0 and false.
        final HashMap<String, androidx.room.b.c_2.a_2> _columnsMyLocations = new HashMap<String, androidx.room.b.c_2.a_2>(17);
        _columnsMyLocations.put("slNo", new androidx.room.b.c_2.a_2("slNo", "INTEGER", true, 1));
        _columnsMyLocations.put("name", new androidx.room.b.c_2.a_2("name", "TEXT", false, 0));
        _columnsMyLocations.put("clgid", new androidx.room.b.c_2.a_2("clgid", "TEXT", false, 0));
        _columnsMyLocations.put("clgname", new androidx.room.b.c_2.a_2("clgname", "TEXT", false, 0));
        _columnsMyLocations.put("clgnickName", new androidx.room.b.c_2.a_2("clgnickName", "TEXT", false, 0));
        _columnsMyLocations.put("clgcountry", new androidx.room.b.c_2.a_2("clgcountry", "TEXT", false, 0));
        _columnsMyLocations.put("clgdateString", new androidx.room.b.c_2.a_2("clgdateString", "TEXT", false, 0));
        _columnsMyLocations.put("clgtimeZone", new androidx.room.b.c_2.a_2("clgtimeZone", "TEXT", false, 0));
        _columnsMyLocations.put("clglocationId", new androidx.room.b.c_2.a_2("clglocationId", "TEXT", false, 0));
        _columnsMyLocations.put("clgdstOffset", new androidx.room.b.c_2.a_2("clgdstOffset", "TEXT", false, 0));
        _columnsMyLocations.put("clgrawOffset", new androidx.room.b.c_2.a_2("clgrawOffset", "TEXT", false, 0));
        _columnsMyLocations.put("clgstatus", new androidx.room.b.c_2.a_2("clgstatus", "TEXT", false, 0));
        _columnsMyLocations.put("clglatitude", new androidx.room.b.c_2.a_2("clglatitude", "REAL", false, 0));
        _columnsMyLocations.put("clglongitude", new androidx.room.b.c_2.a_2("clglongitude", "REAL", false, 0));
        _columnsMyLocations.put("clgcityName", new androidx.room.b.c_2.a_2("clgcityName", "TEXT", false, 0));
        _columnsMyLocations.put("clgstateName", new androidx.room.b.c_2.a_2("clgstateName", "TEXT", false, 0));
        _columnsMyLocations.put("clgcityImageUrl", new androidx.room.b.c_2.a_2("clgcityImageUrl", "TEXT", false, 0));
        final HashSet<androidx.room.b.c_2.b_2> _foreignKeysMyLocations = new HashSet<androidx.room.b.c_2.b_2>(0);
        final HashSet<androidx.room.b.c_2.d_2> _indicesMyLocations = new HashSet<androidx.room.b.c_2.d_2>(0);
        final androidx.room.b.c_2 _infoMyLocations = new androidx.room.b.c_2("MyLocations", _columnsMyLocations, _foreignKeysMyLocations, _indicesMyLocations);
        final Map<String, androidx.room.b.c_2.a_2> _existingColumns = androidx.room.b.c_2.b(_db, "MyLocations");
        final Set<androidx.room.b.c_2.b_2> _existingForeignKeys = androidx.room.b.c_2.a(_db, "MyLocations");
        final Set<androidx.room.b.c_2.d_2> _existingIndices = androidx.room.b.c_2.c(_db, "MyLocations");
        final androidx.room.b.c_2 _existingMyLocations = new androidx.room.b.c_2("MyLocations", _existingColumns, _existingForeignKeys, _existingIndices);
        // Any difference in columns, foreign keys or indices from the expected table aborts the
        // open, and the message shows both schemas.
        if (! _infoMyLocations.equals(_existingMyLocations)) {
          throw new IllegalStateException("Migration didn't properly handle MyLocations(com.zendalia.usclock.model.MyLocations).\n"
                  + " Expected:\n" + _infoMyLocations + "\n"
                  + " Found:\n" + _existingMyLocations);
        }
      }
    }, "ae68e183c3e47e6f02a2fb14e013c0e5", "56dcf619d3ecc4c98aae47b820625f03");
    final Context _context = configuration.b;
    final androidx.k.a.c_2.b_2.a_2 _sqliteConfigBuilder = new androidx.k.a.c_2.b_2.a_2(_context);
    _sqliteConfigBuilder.b = configuration.c;
    _sqliteConfigBuilder.c = _openCallback;
    // Both checks guard the configuration object that is built next. A null context or callback
    // fails here rather than later.
    if (_sqliteConfigBuilder.c == null) {
      throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }
    if (_sqliteConfigBuilder.a == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final androidx.k.a.c_2.b_2 _sqliteConfig = new androidx.k.a.c_2.b_2(_sqliteConfigBuilder.a, _sqliteConfigBuilder.b, _sqliteConfigBuilder.c);
    final androidx.k.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final g createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, _shadowTablesMap, _viewTables, "MyLocations");
  }

  @Override
  public final void clearAllTables() {
    // Blocks calls from the main thread, because deleting and vacuuming can take a long time.
    super.assertNotMainThread();
    final androidx.k.a.b_2 _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `MyLocations`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run after endTransaction, since SQLite refuses VACUUM inside a
      // transaction. They run even if the delete failed.
      super.endTransaction();
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when _db.d() returns false.
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public final DaoAccess daoAccess() {
    // Double-checked creation. The volatile field lets the unlocked read skip the lock once the
    // DAO exists.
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
