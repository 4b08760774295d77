/*
 * Keeps one process-wide LocationDatabase, built with Room under the name locations-db, and
 * forwards Room's create and open callbacks to a listener taken from the caller's Context.
 * getLocationData must run first, because it sets the listener and builds the database once;
 * getLocationDatabase returns null before that. When Room first creates the file, onCreate starts
 * AddListToDatabaseAsync. That task reads the database from this singleton and inserts the
 * DefaultLocation entries in reversed order.
 */
package com.zendalia.usclock.Data;

import android.content.Context;
import android.os.AsyncTask;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zendalia.usclock.model.FavoriteLocation;
import com.zendalia.usclock.model.LocationDatabase;
import com.zendalia.usclock.model.MyLocations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSource {

    private LocationDatabase locationDatabase;

    private static final DataSource ourInstance = new DataSource();

    public static DataSource getInstance() {
        return ourInstance;
    }

    public interface DataSourceListener{
        void databaseCreated();
        void databaseOpen();
    }
    private DataSourceListener dataSourceListener;

    private DataSource() {

    }

    public LocationDatabase getLocationData(Context context){
        // The Context must implement DataSourceListener or this cast throws ClassCastException.
        // The listener is replaced on every call, even when the database already exists, so
        // callbacks go to the latest caller.
        dataSourceListener = (DataSourceListener)context;
        // The database object is built on the first call and reused by every later one.
        if (locationDatabase != null) return locationDatabase;
        locationDatabase = Room.databaseBuilder(context,LocationDatabase.class,"locations-db")
                .addCallback(new RoomDatabase.Callback() {
                    // Room opens the database lazily, so onCreate fires on the first real access,
                    // after locationDatabase has been assigned; the seeding task relies on that to
                    // find it.
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        //add default locations
                        addDefaultLocations();
                        if(dataSourceListener!=null){
                            dataSourceListener.databaseCreated();
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        if(dataSourceListener!=null){
                            dataSourceListener.databaseOpen();
                        }
                    }
                }).build();

        return locationDatabase;
    }

    private void addDefaultLocations() {
        try{
            AddListToDatabaseAsync addListToDatabaseAsync = new AddListToDatabaseAsync();
            addListToDatabaseAsync.execute();
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    static class AddListToDatabaseAsync extends AsyncTask<Void,Void,Void> {
        List<FavoriteLocation> favoriteLocations = DefaultLocation.get();
        List<MyLocations> myLocationsList = new ArrayList<>();
        private LocationDatabase locationDatabase;


        private AddListToDatabaseAsync() {
            // Reads the singleton's database at construction, so the task must be created only
            // after getLocationData has assigned it.
            DataSource dataSource = DataSource.getInstance();
            this.locationDatabase = dataSource.locationDatabase;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reverses the list from DefaultLocation.get() in place, so the defaults are inserted
            // last-first; each MyLocations takes its name from its FavoriteLocation.
            Collections.reverse(favoriteLocations);
            for(FavoriteLocation fmLcation : favoriteLocations){
                MyLocations myLocations = new MyLocations();
                myLocations.setName(fmLcation.getName());
                myLocations.setFavoriteLocation(fmLcation);
                myLocationsList.add(myLocations);
            }

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Without a database, nothing is inserted and no error is raised.
            if(locationDatabase !=null){
                locationDatabase.daoAccess().insertMultipleListRecord(myLocationsList);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    public LocationDatabase getLocationDatabase(){
        return  this.locationDatabase;
    }
}
