/*
 * Keeps one eagerly created, shared instance of in-memory state: the current FavoriteLocation, the
 * current MyLocations and a list of MyLocations. Getters return the stored objects themselves, so
 * a caller that mutates one changes the shared state.
 */
package com.zendalia.usclock.Data;

import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.model.MyLocations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StateDataHolder {
    private static final StateDataHolder ourInstance = new StateDataHolder();
    FavoriteLocation favoriteLocation= new FavoriteLocation();
    MyLocations myLocations = new MyLocations();
    List<MyLocations> myLocationsList = new ArrayList<>();

    private StateDataHolder() {
    }

    public static StateDataHolder getInstance() {
        return ourInstance;
    }

    public FavoriteLocation getFavoriteLocation() {
        return favoriteLocation;
    }

    public MyLocations getMyLocations() {
        return myLocations;
    }

    public List<MyLocations> getMyLocationsList() {
        return myLocationsList;
    }

    public void setFavoriteLocation(FavoriteLocation favoriteLocation) {
        this.favoriteLocation = favoriteLocation;
    }

    public void setMyLocations(MyLocations myLocations) {
        this.myLocations = myLocations;
    }

    /**
     * Reverses the caller's own list in place before storing it, so the caller sees the change
     * too; for example, [a, b, c] is stored and left as [c, b, a]. A null list throws here.
     */
    public void setMyLocationsList(List<MyLocations> myLocationsList) {
        Collections.reverse(myLocationsList);
        this.myLocationsList = myLocationsList;
    }


}
