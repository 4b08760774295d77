package com.zendalia.usclock.Data;

import com.zendalia.usclock.model.MyLocations;

import java.util.List;

/**
 * Implementers handle two requests: clear every stored location, or insert a batch of them.
 */
public interface FragmentInteractionListener {
    void deleteAllData();
    void insertMultipleRecords(List<MyLocations> myLocations);
}
