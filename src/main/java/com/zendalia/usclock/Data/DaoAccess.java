/*
 * Declares the data-access operations for saved MyLocations records: single, varargs and list
 * inserts, an observable LiveData query for all rows, lookup by row id, update and deletes.
 */
package com.zendalia.usclock.Data;

import androidx.lifecycle.LiveData;

import com.zendalia.usclock.model.MyLocations;

import java.util.List;

public interface DaoAccess {
    void insertOnlySingleRecord(MyLocations locations);

    void insertMultipleRecord(MyLocations... locations);

    void insertMultipleListRecord(List<MyLocations> locations);

    LiveData<List<MyLocations>> fetchAllData();

    MyLocations getSingleRecord(final int rowID);

    void updateRecord(final MyLocations locations);

    void deleteRecord(final MyLocations locations);

    void deleteAll(List<MyLocations> locations);

    void deleteAll();
}
