/*
 * Implements DaoAccess on a RoomDatabase for the MyLocations table, mapping each MyLocations and
 * its nested FavoriteLocation onto seventeen columns: slNo, name and fifteen clg-prefixed columns.
 * The constructor builds four entity adapters and one shared statement once. Each write method
 * wraps one of them in a transaction on __db, and that transaction commits only if the statement
 * finishes without throwing. The two readers bind a RoomSQLiteQuery, walk a Cursor and rebuild
 * objects field by field. A row whose fifteen clg columns are all NULL reads back with no
 * FavoriteLocation, which mirrors how the writers store a null one. fetchAllData returns LiveData
 * that reruns its query whenever the MyLocations table is invalidated, while getSingleRecord runs
 * once on the calling thread.
 */
package com.zendalia.usclock.Data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.model.MyLocations;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Column order is fixed across all SQL in this class, so a new MyLocations column must go into
 * both insert queries, the update query and every bind method at the same parameter position, and
 * into both cursor readers.
 */
public final class DaoAccess_Impl implements DaoAccess {
  /**
   * Database that owns every statement here; its transaction calls bracket each write, and its
   * invalidation tracker drives fetchAllData.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter used by insertMultipleRecord and insertMultipleListRecord, so a row
   * that clashes with an existing one on a unique constraint replaces it instead of failing.
   */
  private final EntityInsertionAdapter<MyLocations> __insertionAdapterOfMyLocations;

  /**
   * INSERT OR ABORT adapter used only by insertOnlySingleRecord: a constraint clash aborts the
   * statement and the insert throws, so the caller sees the failure.
   */
  private final EntityInsertionAdapter<MyLocations> __insertOnlyAdapterOfMyLocations;

  /**
   * Deletes by slNo alone; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<MyLocations> __deletionAdapterOfMyLocations;

  /**
   * Rewrites all seventeen columns of the row whose slNo matches the passed object.
   */
  private final EntityDeletionOrUpdateAdapter<MyLocations> __updateAdapterOfMyLocations;

  /**
   * Parameterless table-wide delete, acquired and released around each call to the no-argument
   * deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapters; each compiles its SQL from createQuery when first used and reuses
   * the compiled statement afterwards.
   */
  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyLocations = new EntityInsertionAdapter<MyLocations>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an slNo of 0 into NULL, so an object whose slNo was never set is
        // inserted without a key value, while slNo 5 is stored as 5; the other sixteen
        // placeholders take their values as bound.
        return "INSERT OR REPLACE INTO `MyLocations`(`slNo`,`name`,`clgid`,`clgname`,`clgnickName`,`clgcountry`,`clgdateString`,`clgtimeZone`,`clglocationId`,`clgdstOffset`,`clgrawOffset`,`clgstatus`,`clglatitude`,`clglongitude`,`clgcityName`,`clgstateName`,`clgcityImageUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLocations value) {
        stmt.bindLong(1, value.getSlNo());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final FavoriteLocation _tmpFavoriteLocation = value.getFavoriteLocation();
        if (_tmpFavoriteLocation != null) {
          if (_tmpFavoriteLocation.getId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpFavoriteLocation.getId());
          }
          if (_tmpFavoriteLocation.getName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpFavoriteLocation.getName());
          }
          if (_tmpFavoriteLocation.getNickName() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpFavoriteLocation.getNickName());
          }
          if (_tmpFavoriteLocation.getCountry() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpFavoriteLocation.getCountry());
          }
          if (_tmpFavoriteLocation.getDateString() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpFavoriteLocation.getDateString());
          }
          if (_tmpFavoriteLocation.getTimeZone() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpFavoriteLocation.getTimeZone());
          }
          if (_tmpFavoriteLocation.getLocationId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpFavoriteLocation.getLocationId());
          }
          if (_tmpFavoriteLocation.getDstOffset() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpFavoriteLocation.getDstOffset());
          }
          if (_tmpFavoriteLocation.getRawOffset() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpFavoriteLocation.getRawOffset());
          }
          if (_tmpFavoriteLocation.getStatus() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpFavoriteLocation.getStatus());
          }
          // Latitude and longitude are bound without a null check, so a present FavoriteLocation
          // always writes non-NULL values here, even 0.0. That keeps the readers from mistaking it
          // for an absent one when all its strings are null.
          stmt.bindDouble(13, _tmpFavoriteLocation.getLatitude());
          stmt.bindDouble(14, _tmpFavoriteLocation.getLongitude());
          if (_tmpFavoriteLocation.getCityName() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpFavoriteLocation.getCityName());
          }
          if (_tmpFavoriteLocation.getStateName() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpFavoriteLocation.getStateName());
          }
          if (_tmpFavoriteLocation.getCityImageUrl() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpFavoriteLocation.getCityImageUrl());
          }
        } else {
          // A null FavoriteLocation leaves all fifteen clg columns NULL, which the readers turn
          // back into a null FavoriteLocation. Every placeholder is still bound explicitly so
          // values from an earlier object on the reused statement cannot land in this row.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    // Same bindings as the REPLACE adapter above; only the conflict clause differs, so the two
    // bind methods must be changed together.
    this.__insertOnlyAdapterOfMyLocations = new EntityInsertionAdapter<MyLocations>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MyLocations`(`slNo`,`name`,`clgid`,`clgname`,`clgnickName`,`clgcountry`,`clgdateString`,`clgtimeZone`,`clglocationId`,`clgdstOffset`,`clgrawOffset`,`clgstatus`,`clglatitude`,`clglongitude`,`clgcityName`,`clgstateName`,`clgcityImageUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLocations value) {
        stmt.bindLong(1, value.getSlNo());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final FavoriteLocation _tmpFavoriteLocation = value.getFavoriteLocation();
        if (_tmpFavoriteLocation != null) {
          if (_tmpFavoriteLocation.getId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpFavoriteLocation.getId());
          }
          if (_tmpFavoriteLocation.getName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpFavoriteLocation.getName());
          }
          if (_tmpFavoriteLocation.getNickName() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpFavoriteLocation.getNickName());
          }
          if (_tmpFavoriteLocation.getCountry() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpFavoriteLocation.getCountry());
          }
          if (_tmpFavoriteLocation.getDateString() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpFavoriteLocation.getDateString());
          }
          if (_tmpFavoriteLocation.getTimeZone() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpFavoriteLocation.getTimeZone());
          }
          if (_tmpFavoriteLocation.getLocationId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpFavoriteLocation.getLocationId());
          }
          if (_tmpFavoriteLocation.getDstOffset() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpFavoriteLocation.getDstOffset());
          }
          if (_tmpFavoriteLocation.getRawOffset() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpFavoriteLocation.getRawOffset());
          }
          if (_tmpFavoriteLocation.getStatus() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpFavoriteLocation.getStatus());
          }
          stmt.bindDouble(13, _tmpFavoriteLocation.getLatitude());
          stmt.bindDouble(14, _tmpFavoriteLocation.getLongitude());
          if (_tmpFavoriteLocation.getCityName() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpFavoriteLocation.getCityName());
          }
          if (_tmpFavoriteLocation.getStateName() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpFavoriteLocation.getStateName());
          }
          if (_tmpFavoriteLocation.getCityImageUrl() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpFavoriteLocation.getCityImageUrl());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
    this.__deletionAdapterOfMyLocations = new EntityDeletionOrUpdateAdapter<MyLocations>(__db) {
      @Override
      public String createQuery() {
        // Matches on slNo only; an object whose slNo matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `MyLocations` WHERE `slNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLocations value) {
        // Binds the single WHERE placeholder.
        stmt.bindLong(1, value.getSlNo());
      }
    };
    this.__updateAdapterOfMyLocations = new EntityDeletionOrUpdateAdapter<MyLocations>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders: 1 to 17 set the columns in insert order, and 18 selects the row
        // by slNo. Unlike the inserts there is no nullif, so slNo 0 matches only a row actually
        // stored with 0.
        return "UPDATE OR ABORT `MyLocations` SET `slNo` = ?,`name` = ?,`clgid` = ?,`clgname` = ?,`clgnickName` = ?,`clgcountry` = ?,`clgdateString` = ?,`clgtimeZone` = ?,`clglocationId` = ?,`clgdstOffset` = ?,`clgrawOffset` = ?,`clgstatus` = ?,`clglatitude` = ?,`clglongitude` = ?,`clgcityName` = ?,`clgstateName` = ?,`clgcityImageUrl` = ? WHERE `slNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyLocations value) {
        stmt.bindLong(1, value.getSlNo());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final FavoriteLocation _tmpFavoriteLocation = value.getFavoriteLocation();
        if (_tmpFavoriteLocation != null) {
          if (_tmpFavoriteLocation.getId() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpFavoriteLocation.getId());
          }
          if (_tmpFavoriteLocation.getName() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpFavoriteLocation.getName());
          }
          if (_tmpFavoriteLocation.getNickName() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpFavoriteLocation.getNickName());
          }
          if (_tmpFavoriteLocation.getCountry() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpFavoriteLocation.getCountry());
          }
          if (_tmpFavoriteLocation.getDateString() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpFavoriteLocation.getDateString());
          }
          if (_tmpFavoriteLocation.getTimeZone() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpFavoriteLocation.getTimeZone());
          }
          if (_tmpFavoriteLocation.getLocationId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpFavoriteLocation.getLocationId());
          }
          if (_tmpFavoriteLocation.getDstOffset() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpFavoriteLocation.getDstOffset());
          }
          if (_tmpFavoriteLocation.getRawOffset() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpFavoriteLocation.getRawOffset());
          }
          if (_tmpFavoriteLocation.getStatus() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpFavoriteLocation.getStatus());
          }
          stmt.bindDouble(13, _tmpFavoriteLocation.getLatitude());
          stmt.bindDouble(14, _tmpFavoriteLocation.getLongitude());
          if (_tmpFavoriteLocation.getCityName() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpFavoriteLocation.getCityName());
          }
          if (_tmpFavoriteLocation.getStateName() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpFavoriteLocation.getStateName());
          }
          if (_tmpFavoriteLocation.getCityImageUrl() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpFavoriteLocation.getCityImageUrl());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // The WHERE key reuses the object's own slNo, so placeholder 1 rewrites slNo to the value
        // it already has and the key cannot change through this update; for slNo 7, both 1 and 18
        // are 7.
        stmt.bindLong(18, value.getSlNo());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: removes every row of the table.
        final String _query = "DELETE FROM MyLocations";
        return _query;
      }
    };
  }

  @Override
  public void insertOnlySingleRecord(final MyLocations myLocations) {
    // Room's check that this blocking write is not being run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because this adapter uses INSERT OR ABORT, a constraint clash throws here and nothing is
      // committed.
      __insertOnlyAdapterOfMyLocations.insert(myLocations);
      // Marking success before endTransaction is what commits. If the insert throws, the finally
      // block ends the transaction unmarked, rolling it back, and the exception reaches the
      // caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultipleRecord(final MyLocations... myLocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs rows share one transaction, so either all are written or, if one fails, none
      // are; an empty call writes nothing.
      __insertionAdapterOfMyLocations.insert(myLocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultipleListRecord(final List<MyLocations> myLocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List counterpart of insertMultipleRecord with the same REPLACE behaviour; DataSource uses
      // it to seed the default locations.
      __insertionAdapterOfMyLocations.insert(myLocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final MyLocations myLocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so an update whose slNo
      // matches no row succeeds silently.
      __updateAdapterOfMyLocations.handle(myLocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final MyLocations myLocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with updateRecord, a delete that matches no row is not reported.
      __deletionAdapterOfMyLocations.handle(myLocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<MyLocations> myLocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes only the listed objects, each by its slNo, inside one transaction. Unlike the
      // no-argument overload it leaves other rows in place, and an empty list removes nothing.
      __deletionAdapterOfMyLocations.handleMultiple(myLocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MyLocations>> fetchAllData() {
    // No ORDER BY, so list order is whatever SQLite returns for a full scan.
    final String _sql = "SELECT * FROM MyLocations";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final InvalidationTracker _invalidationTracker = __db.getInvalidationTracker();
    // Only writes to MyLocations invalidate the LiveData and rerun the callable below.
    final String[] _tableNames = new String[]{"MyLocations"};
    final Callable<List<MyLocations>> _computeFunction = new Callable<List<MyLocations>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<MyLocations> call() throws Exception {
        // Runs on Room's background query executor each time the LiveData is active and the table
        // has been invalidated.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run rather than per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a
          // schema that drifts from these names fails loudly instead of reading the wrong columns.
          final int _cursorIndexOfSlNo = CursorUtil.getColumnIndexOrThrow(_cursor, "slNo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "clgid");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "clgname");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "clgnickName");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "clgcountry");
          final int _cursorIndexOfDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "clgdateString");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clgtimeZone");
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "clglocationId");
          final int _cursorIndexOfDstOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "clgdstOffset");
          final int _cursorIndexOfRawOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "clgrawOffset");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "clgstatus");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "clglatitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "clglongitude");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "clgcityName");
          final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "clgstateName");
          final int _cursorIndexOfCityImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "clgcityImageUrl");
          // An empty table gives an empty list, not null; the cursor's row count only sizes the
          // list.
          final List<MyLocations> _result = new ArrayList<MyLocations>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyLocations _item;
            _item = new MyLocations();
            final int _tmpSlNo;
            _tmpSlNo = _cursor.getInt(_cursorIndexOfSlNo);
            _item.setSlNo(_tmpSlNo);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final FavoriteLocation _tmpFavoriteLocation;
            // A FavoriteLocation is built only if at least one of the fifteen clg columns is
            // non-NULL, so a row stored with a null FavoriteLocation reads back as null. For
            // example, a row with only clgcityName set still yields an object, with every other
            // string null.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfDateString) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfDstOffset) && _cursor.isNull(_cursorIndexOfRawOffset) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfStateName) && _cursor.isNull(_cursorIndexOfCityImageUrl))) {
              _tmpFavoriteLocation = new FavoriteLocation();
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              _tmpFavoriteLocation.setId(_tmpId);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              _tmpFavoriteLocation.setName(_tmpName_1);
              final String _tmpNickName;
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
              _tmpFavoriteLocation.setNickName(_tmpNickName);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              _tmpFavoriteLocation.setCountry(_tmpCountry);
              final String _tmpDateString;
              _tmpDateString = _cursor.getString(_cursorIndexOfDateString);
              _tmpFavoriteLocation.setDateString(_tmpDateString);
              final String _tmpTimeZone;
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
              _tmpFavoriteLocation.setTimeZone(_tmpTimeZone);
              final String _tmpLocationId;
              _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
              _tmpFavoriteLocation.setLocationId(_tmpLocationId);
              final String _tmpDstOffset;
              _tmpDstOffset = _cursor.getString(_cursorIndexOfDstOffset);
              _tmpFavoriteLocation.setDstOffset(_tmpDstOffset);
              final String _tmpRawOffset;
              _tmpRawOffset = _cursor.getString(_cursorIndexOfRawOffset);
              _tmpFavoriteLocation.setRawOffset(_tmpRawOffset);
              final String _tmpStatus;
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              _tmpFavoriteLocation.setStatus(_tmpStatus);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              _tmpFavoriteLocation.setLatitude(_tmpLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              _tmpFavoriteLocation.setLongitude(_tmpLongitude);
              final String _tmpCityName;
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
              _tmpFavoriteLocation.setCityName(_tmpCityName);
              final String _tmpStateName;
              _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
              _tmpFavoriteLocation.setStateName(_tmpStateName);
              final String _tmpCityImageUrl;
              _tmpCityImageUrl = _cursor.getString(_cursorIndexOfCityImageUrl);
              _tmpFavoriteLocation.setCityImageUrl(_tmpCityImageUrl);
            }  else  {
              _tmpFavoriteLocation = null;
            }
            _item.setFavoriteLocation(_tmpFavoriteLocation);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws.
          _cursor.close();
        }
      }
    };
    // The tracker checks that every observed table is known before it builds the LiveData.
    return _invalidationTracker.createLiveData(_tableNames, false, _computeFunction);
  }

  /**
   * Looks up a row by clgid rather than slNo and runs synchronously on the calling thread.
   */
  @Override
  public MyLocations getSingleRecord(final int id) {
    final String _sql = "SELECT * FROM MyLocations WHERE clgid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as an integer to the single clgid placeholder.
    _statement.bindLong(_argIndex, id);
    // Room rejects blocking queries like this on the main thread unless the builder allowed them,
    // and the builder in DataSource does not.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSlNo = CursorUtil.getColumnIndexOrThrow(_cursor, "slNo");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "clgid");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "clgname");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "clgnickName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "clgcountry");
      final int _cursorIndexOfDateString = CursorUtil.getColumnIndexOrThrow(_cursor, "clgdateString");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "clgtimeZone");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "clglocationId");
      final int _cursorIndexOfDstOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "clgdstOffset");
      final int _cursorIndexOfRawOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "clgrawOffset");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "clgstatus");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "clglatitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "clglongitude");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "clgcityName");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "clgstateName");
      final int _cursorIndexOfCityImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "clgcityImageUrl");
      final MyLocations _result;
      // When no row matches, the method returns null; when several rows share the clgid, only the
      // first one the cursor yields is returned.
      if(_cursor.moveToFirst()) {
        _result = new MyLocations();
        final int _tmpSlNo;
        _tmpSlNo = _cursor.getInt(_cursorIndexOfSlNo);
        _result.setSlNo(_tmpSlNo);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final FavoriteLocation _tmpFavoriteLocation;
        // Same all-NULL rule as fetchAllData, so both readers agree on when FavoriteLocation is
        // null.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfDateString) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfDstOffset) && _cursor.isNull(_cursorIndexOfRawOffset) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfStateName) && _cursor.isNull(_cursorIndexOfCityImageUrl))) {
          _tmpFavoriteLocation = new FavoriteLocation();
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _tmpFavoriteLocation.setId(_tmpId);
          final String _tmpName_1;
          _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          _tmpFavoriteLocation.setName(_tmpName_1);
          final String _tmpNickName;
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
          _tmpFavoriteLocation.setNickName(_tmpNickName);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          _tmpFavoriteLocation.setCountry(_tmpCountry);
          final String _tmpDateString;
          _tmpDateString = _cursor.getString(_cursorIndexOfDateString);
          _tmpFavoriteLocation.setDateString(_tmpDateString);
          final String _tmpTimeZone;
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
          _tmpFavoriteLocation.setTimeZone(_tmpTimeZone);
          final String _tmpLocationId;
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          _tmpFavoriteLocation.setLocationId(_tmpLocationId);
          final String _tmpDstOffset;
          _tmpDstOffset = _cursor.getString(_cursorIndexOfDstOffset);
          _tmpFavoriteLocation.setDstOffset(_tmpDstOffset);
          final String _tmpRawOffset;
          _tmpRawOffset = _cursor.getString(_cursorIndexOfRawOffset);
          _tmpFavoriteLocation.setRawOffset(_tmpRawOffset);
          final String _tmpStatus;
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          _tmpFavoriteLocation.setStatus(_tmpStatus);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _tmpFavoriteLocation.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _tmpFavoriteLocation.setLongitude(_tmpLongitude);
          final String _tmpCityName;
          _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
          _tmpFavoriteLocation.setCityName(_tmpCityName);
          final String _tmpStateName;
          _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
          _tmpFavoriteLocation.setStateName(_tmpStateName);
          final String _tmpCityImageUrl;
          _tmpCityImageUrl = _cursor.getString(_cursorIndexOfCityImageUrl);
          _tmpFavoriteLocation.setCityImageUrl(_tmpCityImageUrl);
        }  else  {
          _tmpFavoriteLocation = null;
        }
        _result.setFavoriteLocation(_tmpFavoriteLocation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike fetchAllData, this query object is used once, so it goes back to Room's pool right
      // after the cursor closes.
      _statement.release();
    }
  }
}
