package com.zendalia.usclock.Data;

import com.zendalia.usclock.model.MyLocations;

import java.util.List;

/**
 * Implementers handle three requests: clear every stored location, insert a batch of them, or
 * react to a list that has become empty.
 */
public interface FragmentInteractionListener {
    void deleteAllData();
    void insertMultipleRecords(List<MyLocations> myLocations);
    void onEmptyList();
}
